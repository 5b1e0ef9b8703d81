/*
 * Maps eight row keys to eight views of item_fl by position, so key i fills view i. "img" holds a
 * drawable resource id for the image view, and the other keys fill text views.
 */
package com.bc.residentportal.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.bc.residentportal.R;

import java.util.List;
import java.util.Map;

/**
 * 福利机构列表，每行：图标（drawable id）、名称，以及地址、电话、工作时间各一行
 */
public class FlAdapter extends SimpleAdapter {

    public FlAdapter(Context context, List<Map<String, Object>> list) {
        super(context, list, R.layout.item_fl,
                new String[]{"img", "text", "title", "address", "lxdh", "number", "time", "gzsj"},
                new int[]{R.id.item_img, R.id.item_text, R.id.item_title, R.id.item_address,
                        R.id.item_lxdh, R.id.item_number, R.id.item_time, R.id.item_gzsj});
    }
}
