/*
 * Plays the media at the "path" extra in a JzvdStd. It loads the same path as the thumbnail
 * through Glide and starts playback immediately.
 */
package com.bc.residentportal.customView;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bc.residentportal.R;
import com.bumptech.glide.Glide;

public class VideoActivity extends AppCompatActivity {
    private JzvdStd jzvdStd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        jzvdStd=findViewById(R.id.vieo_jzvd);
        Bundle bundle=this.getIntent().getExtras();
        String path=bundle.getString("path");
        jzvdStd.setUp(path,"",0);
        Glide.with(this).load(path).into(jzvdStd.thumbImageView);
        jzvdStd.startVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player when the screen leaves the foreground, so playback stops.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When backPress returns true, the player has consumed the press and the activity stays
        // open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
