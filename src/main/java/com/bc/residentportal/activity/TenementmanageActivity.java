/*
 * Shows a paged list of property-management items for the user's community in a pull-to-refresh
 * list and opens a detail screen for a tapped row. init reads the community id from the local user
 * table or Constants.USER_SQID, binds listData to the adapter and loads page 1. Pull-down reloads
 * and pull-up asks for page morePage. GetRefreshDataTask posts a JSON request; its response
 * callback rewrites listData and morePage, then tenementmanageHandler redraws the list and ends
 * the refresh animation. initView uses mPullRefreshListView, so it must run after init has found
 * that view.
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
import com.bc.residentportal.adapter.TenementmanageAdapter;
import com.bc.residentportal.base.BaseActivity;
import com.bc.residentportal.http.HttpUtils;
import com.bc.residentportal.model.WebWygl;
import com.bc.residentportal.utils.Constants;
import com.bc.residentportal.utils.DBHelperUtils;
import com.bc.residentportal.utils.ThemeUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TenementmanageActivity extends BaseActivity {
    private TenementmanageAdapter mAdapter;
    private PullToRefreshListView mPullRefreshListView;
    /**
     * Rows hold wyglid, title and content. They are only cleared and appended, never reassigned,
     * so the adapter built in init keeps seeing them.
     */
    private List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
    private SweetAlertDialog pDialog;
    //    每次拉加载更多时页数
    private int morePage = 1;
    //    每次拉去刷新时页数
    private final int refreshPage = 1;
    /**
     * Created with the activity, so it runs on that thread; every message, whatever its what
     * value, redraws the rows and ends the pull-to-refresh animation.
     */
    private Handler tenementmanageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mAdapter.notifyDataSetChanged();
            mPullRefreshListView.onRefreshComplete();
        }
    };

    @Override
    protected void initTitle() {
        super.initTitle();
        Bundle b = getIntent().getExtras();
        setRightButtonVisible(View.GONE);
        setLeftButtonImageResource(R.drawable.back);
        setTopTitleTextResource(b.getString("title"));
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
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent();
                intent.setClass(view.getContext(), TenementmanageDetailActivity.class);
                // Subtracting one turns the list position into a listData index, e.g. position 1
                // reads row 0; the id is passed as a String, so a null id becomes the text null.
                String wyglid = listData.get(position - 1).get("wyglid") + "";
                // The detail screen gets this fixed title, not the one this screen was opened
                // with.
                intent.putExtra("title", "投票管理");
                intent.putExtra("wyglid", wyglid);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void init() {
        setContentView(R.layout.activity_home_tenementmanage);
        // Non-cancelable, and closed only by pDialog.cancel in the response or error callback, so
        // it covers the screen until the first load ends.
        pDialog = new SweetAlertDialog(TenementmanageActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setTitleText(null);
        pDialog.show();
        pDialog.setCancelable(false);

        mPullRefreshListView = findViewById(R.id.pullToRefreshListView1);
        //获取用户小区ID
        DBHelperUtils db = DBHelperUtils.getInstance(this);
        // Only the first stored user row is used; with none, the constant community id is sent.
        List<Map<String, String>> userList = db.query("user", new String[]{"sqId"}, null);
        final String sqId;
        if (userList.size() > 0) {
            sqId = userList.get(0).get("sqId");
        } else {
            sqId = Constants.USER_SQID;
        }

        mAdapter = new TenementmanageAdapter(mPullRefreshListView.getContext(), listData);
        mPullRefreshListView.setAdapter(mAdapter);
        // BOTH enables pull-down (reload from page 1) and pull-up (next page), which reach the two
        // callbacks below.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Do work to refresh the list here.
                GetRefreshDataTask(true, sqId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Do work to refresh the list here.
                GetRefreshDataTask(false, sqId);
            }
        });
        // The first load acts like a pull-down: it replaces the rows and sets morePage to 2.
        GetRefreshDataTask(true, sqId);
    }

    /**
     * flag true asks for refreshPage and replaces the rows; false asks for morePage and appends.
     * The body carries name, sqId and page.
     */
    private void GetRefreshDataTask(final boolean flag, String sqId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", "wygl");
            jsonObject.put("sqId", sqId);
            if (flag) {
                jsonObject.put("page", refreshPage);
            } else {
                jsonObject.put("page", morePage);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        HttpUtils.JsonObjectRequest("0f3693b0018635915890cf9dcad736c3", "http://203.0.113.10:10001/web/app", jsonObject, new HttpUtils.Listener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The wygl field is read as a string holding a JSON array; if it is absent,
                    // getString throws JSONException, which goes to onErrorResponse.
                    List<WebWygl> list = new Gson().fromJson(response.getString("wygl"),
                            new TypeToken<List<WebWygl>>() {
                            }.getType());
//                    当刷新的时候清空list
                    if (flag) {
                        // Cleared only after the new page has parsed, so a failed reload keeps the
                        // old rows.
                        listData.clear();
                    }
                    for (int i = 0; i < list.size(); i++) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        WebWygl web = list.get(i);
                        // Log.i gets each title as its message.
                        Log.i("007", web.getTitle());
                        map.put("wyglid", web.getWyglid());
                        map.put("title", web.getTitle());
                        map.put("content", web.getContent());
                        listData.add(map);
                    }
                    if (flag) {
                        // Example: after a refresh morePage is 2, so the next pull-up requests
                        // page 2 and then leaves morePage at 3.
                        morePage = 2;
                        tenementmanageHandler.sendEmptyMessage(0);
                    } else {
                        morePage++;
                        // tenementmanageHandler ignores what, so messages 0 and 1 do the same.
                        tenementmanageHandler.sendEmptyMessage(1);
                    }
                    pDialog.cancel();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failures reuse the error path, which closes the dialog, stops the
                    // refresh animation and shows the failure alert.
                    onErrorResponse(e);
                }
            }

            @Override
            public void onErrorResponse(Exception error) {
                pDialog.cancel();
                mPullRefreshListView.onRefreshComplete();
                new SweetAlertDialog(TenementmanageActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(null)
                        .setContentText("请求失败！")
                        .show();
                Log.d("TAG", error.toString());
            }
        });
    }

}
