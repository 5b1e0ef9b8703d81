/*
 * Fills the title and content views of item_tenementmanage from the same keys of each row map, in
 * the order the two arrays give.
 */
package com.bc.residentportal.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.bc.residentportal.R;

import java.util.List;
import java.util.Map;

/**
 * 物业管理列表，每行：标题、内容
 */
public class TenementmanageAdapter extends SimpleAdapter {

    public TenementmanageAdapter(Context context, List<Map<String, Object>> list) {
        super(context, list, R.layout.item_tenementmanage, new String[]{"title", "content"},
                new int[]{R.id.item_title, R.id.item_content});
    }
}
