/*
 * Each set...Url method records the path in photoUrl and sets videoOrImg. The click handler added
 * in the constructor reads videoOrImg to open PhotoViewActivity (0) or VideoActivity (1), passing
 * the path under "path". The image source differs by method: setPhotoUrl parses a URI,
 * setVideoPhotoUrl wraps a file path, and the net variants hand the string to Glide.
 */
package com.bc.residentportal.customView;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bc.residentportal.R;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Thumbnail for a picked or remote image, audio clip or video, with a delete badge. All views are
 * bound in the three-argument constructor, to which the others chain.
 */
public class PublishMomentImage extends RelativeLayout {
    View view;
    private ImageView rootImage;
    private ImageView deleteImage;
    /**
     * Holds the last path given to any setter; getPhotoUrl returns it whatever kind of media it
     * is.
     */
    private String photoUrl;
    private ImageView videoPlay;
    /**
     * This is boxed and stays null until a setter runs, so a tap before that throws when the
     * comparison unboxes it.
     */
    private Integer videoOrImg;
    private Context context;
    private DeleteImageInterface deleteImageInterface;
    public interface DeleteImageInterface{
        void deleteImage();
    }
    public void setDeleteImageInterface(DeleteImageInterface deleteImageInterface){
        this.deleteImageInterface=deleteImageInterface;
        // The delete badge does nothing until this installs a listener. A later call replaces it.
        deleteImage.setOnClickListener(v ->deleteImageInterface.deleteImage());
    }
    public PublishMomentImage(Context context) {
        this(context, null);
    }
    public PublishMomentImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public PublishMomentImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        view= LayoutInflater.from(context).inflate(R.layout.custom_publish_image,this);
        rootImage=view.findViewById(R.id.publish_image_root);
        deleteImage=view.findViewById(R.id.publish_delete_image);
        videoPlay=view.findViewById(R.id.video_play);
        // This listener covers the whole layout; the delete badge has its own listener.
        setOnClickListener(v -> {
            if(videoOrImg==0){
                Intent intent=new Intent(context, PhotoViewActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("path",photoUrl);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }else if(videoOrImg==1){
                Intent intent=new Intent(context, VideoActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("path",photoUrl);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }
    public String getPhotoUrl(){
        return photoUrl;
    }
    public void setPhotoUrl(String photoUrl){
        this.videoOrImg=0;
        this.photoUrl=photoUrl;
        videoPlay.setVisibility(View.GONE);
        rootImage.setImageURI(Uri.parse(photoUrl));
        rootImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
    public void setAudioUrl(String photoUrl){
        // The value 1 makes a tap play the clip in VideoActivity, but the play badge stays hidden
        // and a fixed audio icon is shown instead.
        this.videoOrImg=1;
        this.photoUrl=photoUrl;
        videoPlay.setVisibility(View.GONE);
        rootImage.setImageResource(R.drawable.vw_ic_audio);
        rootImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
    public void setNetUrl(String photoUrl) {
        this.videoOrImg=0;
        this.photoUrl=photoUrl;
        videoPlay.setVisibility(View.GONE);
        Glide.with(context).load(photoUrl).into(rootImage);
    }
    public void setVideoPhotoUrl(String photoUrl) {
        this.videoOrImg=1;
        this.photoUrl=photoUrl;
        videoPlay.setVisibility(View.VISIBLE);
        // The string is treated as a filesystem path; use setNetViedoUrl for a remote URL.
        Glide.with(context).load(Uri.fromFile(new File(photoUrl))).into(rootImage);
    }
    public void setNetViedoUrl(String photoUrl) {
        this.videoOrImg=1;
        this.photoUrl=photoUrl;
        videoPlay.setVisibility(View.VISIBLE);
        Glide.with(context).load(this.photoUrl).into(rootImage);
    }
    public void setNoDelete(){
        deleteImage.setVisibility(View.GONE);
    }
}
