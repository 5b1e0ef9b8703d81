/*
 * Shows one image in a PhotoView, loaded from the "path" extra that AppleaText and
 * PublishMomentImage put in the Intent. init sets the content first, because BaseActivity then
 * calls initView and initTitle, and both need its views. The left title button finishes the
 * activity.
 */
package com.bc.residentportal.customView;

import android.os.Bundle;
import android.view.View;

import com.bc.residentportal.R;
import com.bc.residentportal.base.BaseActivity;
import com.bc.residentportal.utils.ThemeUtil;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

public class PhotoViewActivity extends BaseActivity {
    @Override
    protected void init() {
        setContentView(R.layout.activity_photo_view);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        setRightButtonVisible(View.GONE);
        setLeftButtonImageResource(R.drawable.back);
        setTopTitleTextResource("查看图片");
    }

    @Override
    protected void initTheme() {
        ThemeUtil.onActivityCreateSetTheme(this);
    }

    @Override
    protected void leftButtonOnClickListener() {
       finish();
    }

    @Override
    protected void initView() {
        super.initView();
        Bundle bundle=this.getIntent().getExtras();
        // The Intent must carry extras; otherwise getExtras returns null and this line throws.
        String path=bundle.getString("path");

        PhotoView photoView=findViewById(R.id.photoview);
        Glide.with(PhotoViewActivity.this).load(path).into(photoView);
    }
}
