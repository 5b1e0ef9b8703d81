/*
 * Shows a fixed web page in a WebView, with the title taken from the "title" extra of the
 * launching intent. JavaScript and file access are turned on, while zoom and saved form data are
 * turned off. Links clicked inside the page load in the same WebView.
 */
package com.bc.residentportal.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bc.residentportal.R;
import com.bc.residentportal.base.BaseActivity;
import com.bc.residentportal.utils.ThemeUtil;

public class BmcsFoundActivity extends BaseActivity {
    @Override
    protected void init() {
        setContentView(R.layout.activity_foundation_map);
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
    protected void initTheme() {
        ThemeUtil.onActivityCreateSetTheme(this);
    }
    @SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
    @Override
    protected void initView() {
        // The settings below are applied before loadUrl, so they already hold for the first page.
        WebView wb = findViewById(R.id.bmcsweb);
        WebSettings webSettings = wb.getSettings();
        webSettings.setSupportZoom(false); //不支持缩放
        webSettings.setSaveFormData(false); //不保存表单数据
        webSettings.setJavaScriptEnabled(true);// 设置是否支持js脚本
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setBuiltInZoomControls(false);
        String url = "http://203.0.113.1:10001/web/html/zhuzhan/bmcsApp.html";
        wb.loadUrl(url);
        // Loading the url in the current view and returning true keeps navigation inside this
        // WebView instead of handing links to another app.
        wb.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);// 使用当前WebView加载新的url
                return true;
            }
        });
    }
}
