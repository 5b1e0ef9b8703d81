/*
 * Shows only each row map's "content" value, in item_content of item_sqfw; any other keys in the
 * map are ignored.
 */
package com.bc.residentportal.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.bc.residentportal.R;

import java.util.List;
import java.util.Map;

/**
 * 社区服务列表，每行：标题
 */
public class SqfwAdapter extends SimpleAdapter {

    public SqfwAdapter(Context context, List<Map<String, Object>> list) {
        super(context, list, R.layout.item_sqfw, new String[]{"content"},
                new int[]{R.id.item_content});
    }
}
