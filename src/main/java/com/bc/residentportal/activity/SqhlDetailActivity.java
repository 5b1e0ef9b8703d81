/*
 * Shows one matchmaking entry as a web page in a WebView. initTitle takes the title from the title
 * extra, and initView reads the sqhlid extra, looks up the user id and calls initWebView.
 * initWebView loads the entry page and keeps http and https links inside the same view.
 */
package com.bc.residentportal.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bc.residentportal.R;
import com.bc.residentportal.base.BaseActivity;
import com.bc.residentportal.utils.Constants;
import com.bc.residentportal.utils.DBHelperUtils;
import com.bc.residentportal.utils.ThemeUtil;

import java.util.List;
import java.util.Map;

public class SqhlDetailActivity extends BaseActivity {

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
    protected void initTheme() {
        ThemeUtil.onActivityCreateSetTheme(this);
    }

    @Override
    protected void init() {
        setContentView(R.layout.activity_sqhl__detail);
    }

    @Override
    protected void initView() {
        super.initView();
        Bundle b = getIntent().getExtras();
        String sqhlId = b.getString("sqhlid");
        DBHelperUtils db = DBHelperUtils.getInstance(this);
//        查询用户id
        List<Map<String, String>> userList = db.query("user", new String[]{"userId"}, null);
        String userId;
        if (userList.size() > 0) {
            userId = userList.get(0).get("userId");
        } else {
            userId = Constants.PERSON_USERID;
        }
        initWebView(sqhlId, userId);
    }

    private void initWebView(String sqhlId, String userId) {
        WebView webView = this.findViewById(R.id.webView1);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setSaveFormData(false);
        // JavaScript is on for the page, while file access, saved form data and zoom are off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(false);
        String url = "http://203.0.113.10:10001/web/sqhlList?sqhlid=" + sqhlId;
        webView.loadUrl(url);
        // Set after loadUrl, so it handles the links followed from the loaded page.
        webView.setWebViewClient(new WebViewClient() {
            //            当调用网页中的超链接时，回调该方法，在此处强制所有网页在当前view中显示
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String scheme = Uri.parse(url).getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    view.loadUrl(url);
                }
                // Returning true for every link means the WebView never follows one by itself;
                // http and https links are reloaded here and other schemes are not opened.
                return true;
            }
        });
    }
}
