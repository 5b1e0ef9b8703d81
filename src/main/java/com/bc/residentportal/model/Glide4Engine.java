/*
 * Lets the Matisse image picker show pictures through Glide, loading each Uri straight into the
 * view it is given.
 */
package com.bc.residentportal.model;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * 选图界面用 Glide 加载图片
 */
public class Glide4Engine implements ImageEngine {

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // override makes Glide decode the image at resizeX by resizeY pixels, not at the file's
        // full size.
        Glide.with(context).load(uri).override(resizeX, resizeY).into(imageView);
    }
}
