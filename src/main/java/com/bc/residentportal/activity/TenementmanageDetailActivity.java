/*
 * Sets up a WebView with zoom, form saving and file access turned off and JavaScript turned on. It
 * loads the detail page with the wyglid extra appended as a query value and keeps every followed
 * link inside the view.
 */
package com.bc.residentportal.activity;

import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bc.residentportal.R;
import com.bc.residentportal.base.BaseActivity;
import com.bc.residentportal.utils.ThemeUtil;

/**
 * Shows one property management item, chosen by the wyglid extra, as a web page.
 */
public class TenementmanageDetailActivity extends BaseActivity {

    @Override
    protected void initTheme() {
        ThemeUtil.onActivityCreateSetTheme(this);
    }

    @Override
    protected void init() {
        setContentView(R.layout.activity_tenementmanage_detail);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        setRightButtonVisible(View.GONE);
        setLeftButtonImageResource(R.drawable.back);
        setTopTitleTextResource(getIntent().getStringExtra("title"));
    }

    @Override
    protected void leftButtonOnClickListener() {
        finish();
    }

    @Override
    protected void initView() {
        super.initView();
        WebView webView = findViewById(R.id.webView1);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(false);
        // The extra is appended exactly as given; a missing extra becomes the text "null" in the
        // URL.
        webView.loadUrl("http://203.0.113.10:10001/web/wyglList?wyglid=" + getIntent().getStringExtra("wyglid"));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only http and https links load here; no link goes to another app.
                String scheme = Uri.parse(url).getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    view.loadUrl(url);
                }
                // True is returned for every URL, so the WebView never follows a link by itself;
                // only the loadUrl above loads accepted links.
                return true;
            }
        });
    }
}
