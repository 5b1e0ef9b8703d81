/*
 * Shows a paged list of a user's past events, fetched from the server with the request name
 * "sjsbls". The user id is the first userId row in the local "user" table, or
 * Constants.PERSON_USERID when that table is empty. Pulling down reloads page 1 and replaces the
 * list, and pulling up requests morePage and appends to it. Each response turns Sjdj records into
 * the maps in listData, which EventHistoryAdapter reads, then messages eventHistoryHandler to
 * refresh the adapter and end the pull animation. Tapping a row opens NewsDetailsActivity with
 * that row's bslcid.
 */
package com.bc.residentportal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bc.residentportal.R;
import com.bc.residentportal.adapter.EventHistoryAdapter;
import com.bc.residentportal.base.BaseActivity;
import com.bc.residentportal.http.HttpUtils;
import com.bc.residentportal.model.Sjdj;
import com.bc.residentportal.utils.Constants;
import com.bc.residentportal.utils.DBHelperUtils;
import com.bc.residentportal.utils.ThemeUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventHistoryActivity extends BaseActivity {

    private PullToRefreshListView mPullRefreshListView;
    private SweetAlertDialog pDialog;
    /**
     * This is the next page a pull-up asks for. It is reset to 2 after each successful refresh and
     * incremented after each successful load-more. For example, a refresh loads page 1 and sets it
     * to 2, and the next pull-up loads page 2 and sets it to 3.
     */
    private int morePage = 1;
    /**
     * A pull-down always requests this page.
     */
    private final int refreshPage=1;
    private EventHistoryAdapter mAdapter;
    /**
     * The adapter holds this same list, so it is changed in place and notifyDataSetChanged then
     * shows the changes.
     */
    private List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
    @Override
    protected void init() {
        setContentView(R.layout.activity_home_eventhistory);
        // A non-cancelable progress dialog covers the first load. Both the success path and the
        // error path cancel it.
        pDialog = new SweetAlertDialog(this,
                SweetAlertDialog.PROGRESS_TYPE).setTitleText(null);
        pDialog.show();
        pDialog.setCancelable(false);
        mPullRefreshListView = findViewById(R.id.eventHistoryListView);
        DBHelperUtils db = DBHelperUtils.getInstance(EventHistoryActivity.this);
        // The query gets only the userId column. When rows exist, the first row's value is used.
        List<Map<String, String>> userList = db.query("user",
                new String[] { "userId" }, null);
        String userId;
        if (userList.size() > 0) {
            userId = userList.get(0).get("userId");
        } else {
            userId = Constants.PERSON_USERID;
        }
        // The adapter is built before any data arrives, using the empty list that later responses
        // fill.
        mAdapter = new EventHistoryAdapter(mPullRefreshListView.getContext(), listData);
        mPullRefreshListView.setAdapter(mAdapter);

        // 设置Pulltofresh
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Do work to refresh the list here.
                // 下拉刷新监听
                String label = DateUtils.formatDateTime(
                        getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // A pull-down passes true, so page 1 is requested and the existing rows are
                // replaced.
                GetRefreshDataTask(true, userId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉监听
                GetRefreshDataTask(false, userId);
            }
        });
        // The first load runs as a refresh, so it also sets morePage to 2.
        GetRefreshDataTask(true, userId);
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
    protected void initTheme() {
        ThemeUtil.onActivityCreateSetTheme(this);
    }
    @Override
    protected void leftButtonOnClickListener() {
        finish();
    }

    @Override
    protected void initView() {
        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // A single Intent is created with the listener and reused for every click, so each
            // click overwrites its extras.
            Intent intent = new Intent();

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {

                intent.setClass(EventHistoryActivity.this,
                        NewsDetailsActivity.class);
                intent.putExtra("mark", Constants.NewsDetailsMark.SJLS.getNameNum());
                // The click position is shifted down by one before indexing listData, so the first
                // data row is expected at position 1. The stored bslcid, which holds the Sjbh
                // value, is parsed as an int.
                Integer id = Integer.parseInt(listData.get(position - 1).get(
                        "bslcid").toString());
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });


    }

    private void GetRefreshDataTask(final boolean flag, final String userId) {

        // 判断是否是刷新
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("name", "sjsbls");
            mJSONObject.put("userId", userId);
            if (flag) {
                mJSONObject.put("page", refreshPage);
            } else {
                mJSONObject.put("page", morePage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpUtils.JsonObjectRequest("9c8cb40e1b2064b73d196a28f1a8703e", "http://203.0.113.1:10001/web/app", mJSONObject, new HttpUtils.Listener() {
            @Override
            public void onResponse(JSONObject mJSONObject) {
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<Sjdj>>(){
                    }.getType();
                    List<Sjdj> list = gson.fromJson(mJSONObject.getString("sjsbls"), type);

                    // The list is cleared only after the response has parsed, so a failed refresh
                    // keeps the old rows on screen.
                    if (flag) {
                        listData.clear();
                    }

                    for (int i = 0; i < list.size(); i++) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        Sjdj sjdj = list.get(i);
                        map.put("content", sjdj.getSjmc());
                        map.put("bslcid", sjdj.getSjbh());
                        map.put("time", sjdj.getTimeString());

                        listData.add(map);
                    }
                    // morePage changes only on success, so a failed pull-up asks for the same page
                    // again next time.
                    if (flag) {
                        morePage = 2;
                        eventHistoryHandler.sendEmptyMessage(0);
                    } else {
                        morePage += 1;
                        eventHistoryHandler.sendEmptyMessage(1);
                    }

                    pDialog.cancel();

                } catch (JSONException e) {
                    e.printStackTrace();
                    // JSON errors take the same path as request errors, which also cancels the
                    // dialog and ends the pull animation.
                    onErrorResponse(e);
                }

            }

            @Override
            public void onErrorResponse(Exception arg0) {
                pDialog.cancel();
                mPullRefreshListView.onRefreshComplete();
                new SweetAlertDialog(EventHistoryActivity.this,
                        SweetAlertDialog.ERROR_TYPE).setTitleText(null)
                        .setContentText("请求失败！").show();
                Log.d("TAG", arg0.toString());
            }
        });

    }
    /**
     * Messages 0 and 1 are handled the same way, since what only marks a refresh or a load-more.
     * The adapter update runs on the thread that created this handler.
     */
    private Handler eventHistoryHandler = new Handler() {
        public void handleMessage(Message msg) {
            mAdapter.notifyDataSetChanged();
            // Call onRefreshComplete when the list has been refreshed.
            mPullRefreshListView.onRefreshComplete();
        }

        ;
    };
}
