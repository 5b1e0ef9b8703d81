/*
 * Shows the "title", "time" and "content" entries of each row map; these are the keys
 * MainActivity.loadNews builds for NewsListActivity.
 */
package com.bc.residentportal.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.bc.residentportal.R;

import java.util.List;
import java.util.Map;

/**
 * 新闻列表，每行：标题、时间、内容
 */
public class NewsListAdapter extends SimpleAdapter {

    public NewsListAdapter(Context context, List<Map<String, Object>> list) {
        super(context, list, R.layout.item_newslist, new String[]{"title", "time", "content"},
                new int[]{R.id.item_title, R.id.item_time, R.id.item_content});
    }
}
