/*
 * Lists community matchmaking entries in a pull-to-refresh list, loads each entry's picture in the
 * background and opens a detail page for a tapped row. init resolves the community id from the
 * local user table or Constants.USER_SQID and loads page 1; pull-down reloads and pull-up fetches
 * morePage. Each response rewrites listData and posts message 0 to sqhlHandler, which redraws and
 * starts one thread per row. Each thread gets a bitmap through getBitmap, or from a bundled
 * drawable when the row has no image path, and posts message 5. The handler then stores the bitmap
 * in that row and binds a new adapter.
 */
package com.bc.residentportal.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bc.residentportal.R;
import com.bc.residentportal.adapter.SqhlAdapter;
import com.bc.residentportal.base.BaseActivity;
import com.bc.residentportal.http.HttpUtils;
import com.bc.residentportal.model.WebSqhl;
import com.bc.residentportal.utils.Constants;
import com.bc.residentportal.utils.DBHelperUtils;
import com.bc.residentportal.utils.ThemeUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SqhlActivity extends BaseActivity {
    private SqhlAdapter mAdapter;
    private PullToRefreshListView mPullRefreshListView;
    /**
     * Rows hold img, title, info, sqhlid and tel from the response, plus bxssTX1 once a bitmap has
     * arrived for that row.
     */
    private List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
    private SweetAlertDialog pDialog;
    //    每次拉加载更多时页数
    private int morePage = 1;
    //    每次拉去刷新时页数
    private final int refreshPage = 1;
    /**
     * what 0 shows the rows, ends the refresh and starts image loading for every row, and what 5
     * carries one loaded bitmap back with its row. Other values are ignored.
     */
    private Handler sqhlHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mAdapter.notifyDataSetChanged();
                    mPullRefreshListView.onRefreshComplete();
                    // Every row gets a thread on each message 0, including rows kept from earlier
                    // pages during a load-more, so their images are fetched again.
                    for (int i = 0; i < listData.size(); i++) {
                        // Fixed when the thread is created, so the bitmap is returned for the row it
                        // was requested for, even if a later load has replaced the rows.
                        final Map<String, Object> map = listData.get(i);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap bitmap;
                                try {
                                    String imgPath = (String) map.get("img");
                                    // A null or empty path falls back to the bundled img_text
                                    // drawable.
                                    if (imgPath != null && !"".equals(imgPath)) {
                                        // getBitmap returns null for a non-200 reply, and that
                                        // null is still posted and stored in the row.
                                        bitmap = getBitmap(imgPath);
                                    } else {
                                        InputStream is = getResources().openRawResource(R.drawable.img_text);
                                        bitmap = new BitmapDrawable(is).getBitmap();
                                        is.close();
                                    }
                                    // Posting through the handler moves the row write and the
                                    // adapter update onto the handler's thread.
                                    Message msg = new Message();
                                    msg.what = 5;
                                    msg.obj = Pair.create(map, bitmap);
                                    sqhlHandler.sendMessage(msg);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                    break;
                case 5:
                    Pair<Map<String, Object>, Bitmap> row = (Pair<Map<String, Object>, Bitmap>) msg.obj;
                    // The row map the thread was started with; a row that a later load dropped
                    // takes it unseen.
                    row.first.put("bxssTX1", row.second);
                    // A new adapter is built and set for each bitmap that arrives, so a page of n
                    // rows rebinds the list n times.
                    mAdapter = new SqhlAdapter(mPullRefreshListView.getContext(), listData);
                    mPullRefreshListView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    mPullRefreshListView.onRefreshComplete();
                    break;
            }
        }
    };

    @Override
    protected void initTheme() {
        ThemeUtil.onActivityCreateSetTheme(this);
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
                intent.setClass(SqhlActivity.this, SqhlDetailActivity.class);
                // Concatenation turns the id into a String, so a null id becomes the text null;
                // the detail screen reads it with getString.
                String sqhlid = listData.get(position - 1).get("sqhlid") + "";
                // The detail screen takes its title from this extra.
                intent.putExtra("title", "社区婚恋");
                intent.putExtra("sqhlid", sqhlid);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void init() {
        setContentView(R.layout.activity_home_sqhl);
        // Non-cancelable, and closed only in the response or error callback, so it covers the
        // screen until the first load ends.
        pDialog = new SweetAlertDialog(SqhlActivity.this, SweetAlertDialog.PROGRESS_TYPE);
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

        mAdapter = new SqhlAdapter(mPullRefreshListView.getContext(), listData);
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
            jsonObject.put("name", "sqhl");
            jsonObject.put("sqId", sqId);
            if (flag) {
                jsonObject.put("page", refreshPage);
            } else {
                jsonObject.put("page", morePage);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        HttpUtils.JsonObjectRequest("27c628fadba542a6c1a01218be76048f", "http://203.0.113.10:10001/web/app", jsonObject, new HttpUtils.Listener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The sqhl field is read as a string holding a JSON array; if it is absent,
                    // getString throws JSONException, which goes to onErrorResponse.
                    List<WebSqhl> list = new Gson().fromJson(response.getString("sqhl"),
                            new TypeToken<List<WebSqhl>>() {
                            }.getType());
//                    当刷新的时候清空list
                    if (flag) {
                        // Cleared only after the new page has parsed, so a failed reload keeps the
                        // old rows.
                        listData.clear();
                    }
                    for (int i = 0; i < list.size(); i++) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        WebSqhl web = list.get(i);
                        map.put("img", web.getImagename());
                        // Example: an age of 28 gives the title 28岁.
                        map.put("title", web.getAge() + "岁");
                        map.put("info", web.getTitle());
                        map.put("sqhlid", web.getSqhlid());
                        map.put("tel", web.getTel());
                        listData.add(map);
                    }
                    if (flag) {
                        // Example: after a refresh morePage is 2, so the next pull-up requests
                        // page 2 and then leaves morePage at 3.
                        morePage = 2;
                        // Both branches send message 0, so a load-more also restarts image loading
                        // for all rows.
                        sqhlHandler.sendEmptyMessage(0);
                    } else {
                        morePage++;
                        sqhlHandler.sendEmptyMessage(0);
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
                new SweetAlertDialog(SqhlActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(null)
                        .setContentText("请求失败！")
                        .show();
                Log.d("TAG", error.toString());
            }
        });
    }

    /**
     * 根据URL下载图片，响应码不是200时返回null
     */
    public Bitmap getBitmap(String urlPath) throws IOException {
        Bitmap bitmap = null;

        // Blocks on the network, so it is called from the per-row threads started in sqhlHandler.
        URL url = new URL(urlPath);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Only the connect timeout is set, to 5 seconds.
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");

        if (conn.getResponseCode() == 200) {
            InputStream inputStream = conn.getInputStream();

            // 根据输入流构建bitmap
            bitmap = BitmapFactory.decodeStream(inputStream);
            // decodeStream returns null for data it cannot decode, so even a 200 reply can give
            // null.
            inputStream.close();
        }
        // Exceptions from opening or reading skip this line and reach the caller as IOException;
        // the row thread then drops the image.
        conn.disconnect();
        return bitmap;
    }
}
