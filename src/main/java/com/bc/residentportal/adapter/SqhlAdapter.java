/*
 * Binds bxssTX1, title, info and tel of each row to item_sqhl. A view binder sets the photo from a
 * Bitmap. The binder returns false for text views, so SimpleAdapter binds them as usual.
 */
package com.bc.residentportal.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.bc.residentportal.R;

import java.util.List;
import java.util.Map;

/**
 * 社区婚恋列表，每行：照片（bxssTX1，加载前为空）、年龄、标题、电话
 */
public class SqhlAdapter extends SimpleAdapter {

    public SqhlAdapter(Context context, List<Map<String, Object>> list) {
        super(context, list, R.layout.item_sqhl, new String[]{"bxssTX1", "title", "info", "tel"},
                new int[]{R.id.item_img, R.id.item_title, R.id.item_info, R.id.item_tel});
        // SimpleAdapter cannot show a Bitmap itself; an absent one clears the recycled row's image
        setViewBinder((view, data, text) -> {
            // Only item_img is an ImageView in this row, so its value must be a Bitmap or null, or
            // the cast fails.
            if (view instanceof ImageView) {
                ((ImageView) view).setImageBitmap((Bitmap) data);
                return true;
            }
            return false;
        });
    }
}
