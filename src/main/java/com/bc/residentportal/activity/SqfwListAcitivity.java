/*
 * Shows a paged list of community service entries in a pull-to-refresh list and opens a detail
 * screen for a tapped row. init reads the community id from the local user table (or
 * Constants.USER_SQID), binds listData to the adapter and starts the first load. Pulling down
 * reloads page 1 and pulling up asks for page morePage. GetRefreshDataTask posts a JSON request;
 * its response callback rewrites listData and morePage, then sqfwHandler redraws the list and ends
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
import com.bc.residentportal.adapter.SqfwAdapter;
import com.bc.residentportal.base.BaseActivity;
import com.bc.residentportal.http.HttpUtils;
import com.bc.residentportal.model.WebWzsyXxcxSqfw;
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

public class SqfwListAcitivity extends BaseActivity {
    private SqfwAdapter mAdapter;
    private PullToRefreshListView mPullRefreshListView;
    private SweetAlertDialog pDialog;
    /**
     * Rows are only cleared and appended in place, never reassigned. Every change is followed by
     * notifyDataSetChanged through sqfwHandler.
     */
    private List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
    //    每次拉加载更多时页数
    private int morePage = 1;
    //    每次拉去刷新时页数
    private final int refreshPage = 1;

    @Override
    protected void init() {
        setContentView(R.layout.activity_selfservice_sqfw);
        // Built non-cancelable and closed only by pDialog.cancel in the response or error
        // callback, so the screen stays covered until the first load ends either way.
        pDialog = new SweetAlertDialog(SqfwListAcitivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setTitleText(null);
        pDialog.show();
        pDialog.setCancelable(false);
        mPullRefreshListView = findViewById(R.id.sqfwListView);
        //获取用户小区ID
        DBHelperUtils db = DBHelperUtils.getInstance(this);
        // Only the first row of the user table is used; with no stored user the constant community
        // id is sent instead.
        List<Map<String, String>> userList = db.query("user", new String[]{"sqId"}, null);
        final String sqId;
        if (userList.size() > 0) {
            sqId = userList.get(0).get("sqId");
        } else {
            sqId = Constants.USER_SQID;
        }

        // The adapter is given listData, and the response callback only edits that same list
        // before notifyDataSetChanged, so no new adapter is needed per page.
        mAdapter = new SqfwAdapter(mPullRefreshListView.getContext(), listData);
        mPullRefreshListView.setAdapter(mAdapter);
        // BOTH enables the pull-down gesture (reload from page 1) and the pull-up gesture (next
        // page), which reach the two callbacks below.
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
        // The first load behaves like a pull-down: it replaces the rows and sets morePage to 2.
        GetRefreshDataTask(true, sqId);
    }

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
            // One Intent is created with the listener and reused on every tap; putExtra overwrites
            // the same keys each time.
            Intent intent = new Intent();

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到新闻详情页面
                intent.setClass(SqfwListAcitivity.this, NewsDetailsActivity.class);
                intent.putExtra("mark", Constants.NewsDetailsMark.SQFW.getNameNum());
                // Subtracting one turns the list position into a listData index, e.g. position 1
                // reads row 0; the id goes out as an Integer extra.
                Integer bslcid = (Integer) listData.get(position - 1).get("bslcid");
                intent.putExtra("id", bslcid);
                startActivity(intent);
            }
        });
    }

    /**
     * flag true asks for refreshPage and replaces the rows; false asks for morePage and appends.
     * The body carries name, sqId and page.
     */
    private void GetRefreshDataTask(final boolean flag, String sqId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", "sqfw");
            jsonObject.put("sqId", sqId);
            if (flag) {
                jsonObject.put("page", refreshPage);
            } else {
                jsonObject.put("page", morePage);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        HttpUtils.JsonObjectRequest("7c01636851092acedf06981568b0f028", "http://203.0.113.10:10001/web/app", jsonObject, new HttpUtils.Listener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The sqfw field is read as a string holding a JSON array; if it is absent,
                    // getString throws JSONException, which is sent to onErrorResponse.
                    List<WebWzsyXxcxSqfw> list = new Gson().fromJson(response.getString("sqfw"),
                            new TypeToken<List<WebWzsyXxcxSqfw>>() {
                            }.getType());
//                    当刷新的时候清空list
                    if (flag) {
                        // Cleared only after the new page has parsed, so a failed reload keeps the
                        // old rows.
                        listData.clear();
                    }
                    for (int i = 0; i < list.size(); i++) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        WebWzsyXxcxSqfw sqfw = list.get(i);
                        map.put("content", sqfw.getSqfwtitle());
                        map.put("bslcid", sqfw.getSqfwid());
                        listData.add(map);
                    }
                    if (flag) {
                        // Example: after a refresh morePage is 2, so the next pull-up requests
                        // page 2 and then leaves morePage at 3.
                        morePage = 2;
                        // sqfwHandler treats what 0 and 1 the same way.
                        sqfwHandler.sendEmptyMessage(0);
                    } else {
                        morePage++;
                        sqfwHandler.sendEmptyMessage(1);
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
                new SweetAlertDialog(SqfwListAcitivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(null)
                        .setContentText("请求失败！")
                        .show();
                Log.d("TAG", error.toString());
            }
        });
    }

    /**
     * Created with the activity, so it runs on that thread; every message, whatever its what
     * value, redraws the rows and ends the pull-to-refresh animation.
     */
    private Handler sqfwHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mAdapter.notifyDataSetChanged();
            mPullRefreshListView.onRefreshComplete();
        }
    };
}
