/*
 * Binds each row map's "content" and "time" values to the two text views of item_eventhistory; a
 * key missing from a row shows empty text.
 */
package com.bc.residentportal.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.bc.residentportal.R;

import java.util.List;
import java.util.Map;

/**
 * 事件历史列表，每行：事件名称、时间
 */
public class EventHistoryAdapter extends SimpleAdapter {

    public EventHistoryAdapter(Context context, List<Map<String, Object>> list) {
        super(context, list, R.layout.item_eventhistory, new String[]{"content", "time"},
                new int[]{R.id.item_content, R.id.item_time});
    }
}
