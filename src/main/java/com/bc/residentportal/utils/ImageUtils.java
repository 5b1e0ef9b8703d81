/*
 * Shrinks an image file for upload and returns it as Base64 text. getSmallBitmap decodes the
 * bounds, picks a sample size against a 480 by 800 target, then decodes the pixels. bitmapToString
 * compresses the result to JPEG at quality 40 before encoding it.
 */
package com.bc.residentportal.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;

/**
 * 图片处理工具类
 */

public class ImageUtils {
    /**
     * 压缩图片
     */

    public static Bitmap getSmallBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);

    }

    /**
     * Uses the smaller of the two rounded ratios, so neither side drops far below its target.
     * Example: 1920x1080 for 480x800 gives a width ratio of 4 and a height ratio of 1, so the
     * result is 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }


    /**
     * 将bitmap转成以base64字符串形式
     */
    public static String bitmapToString(String filePath) {
        Bitmap bm = getSmallBitmap(filePath);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        byte[] b = baos.toByteArray();
        //Base64 将字节数组转换为字符串
        Log.d("d", "压缩后的大小=" + b.length);
        // Base64.DEFAULT inserts line breaks into long output, so the returned text spans several
        // lines.
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

}
