/*
 * Shows eleven identical hard-coded entries through FlAdapter, each with an icon, name, address,
 * phone number and working hours. The title comes from the "title" extra of the launching intent,
 * and the list data involves no network or database access.
 */
package com.bc.residentportal.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.bc.residentportal.R;
import com.bc.residentportal.adapter.FlAdapter;
import com.bc.residentportal.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlActivity extends BaseActivity {
    @Override
    protected void init() {
        setContentView(R.layout.activity_home_foundation_bmcs_fljg);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        Bundle extra = this.getIntent().getExtras();
        setRightButtonVisible(View.GONE);
        setLeftButtonImageResource(R.drawable.back);
        setTopTitleTextResource(extra.getString("title"));
    }

    @Override
    protected void leftButtonOnClickListener() {
        finish();
    }

    @Override
    protected void initView() {
        ListView listView = findViewById(R.id.listView1);

        // A ColorDrawable with color 0 is fully transparent, so rows show no highlight when
        // pressed.
        listView.setSelector(new ColorDrawable(0));
        listView.setAdapter(new FlAdapter(listView.getContext(), getData()));
    }

    /**
     * Builds eleven maps with the same values. The keys "title", "lxdh" and "time" hold label
     * text, and "address", "number" and "gzsj" hold the matching values, so these keys must match
     * what FlAdapter reads.
     */
    private List<Map<String, Object>> getData() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < 11; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("img", R.drawable.icon_yy);
            map.put("text", "白城市第一人民医院");
            map.put("title","地理位置:");
            map.put("address","白城市要北区幸福街道1358号");
            map.put("lxdh","联系电话:");
            map.put("number", "0432——6433333");
            map.put("time", "工作时间:");
            map.put("gzsj", "08:30-17:00");
            list.add(map);
        }
        return list;
    }
}
