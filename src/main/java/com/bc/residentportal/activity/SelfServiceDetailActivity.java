/*
 * Shows a self-service web page chosen by the "param" extra. A value of "1" runs postFrom, which
 * asks the backend for the ordering address and loads it when the reply arrives. Any other value
 * is appended to the server's web base and loaded at once. Remote debugging of the WebView follows
 * the app's debuggable flag.
 */
package com.bc.residentportal.activity;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bc.residentportal.R;
import com.bc.residentportal.base.BaseActivity;
import com.bc.residentportal.http.HttpUtils;
import com.bc.residentportal.utils.ThemeUtil;

import org.json.JSONException;
import org.json.JSONObject;

//自助服务详情页
public class SelfServiceDetailActivity extends BaseActivity {
    /**
     * Kept as a field so the asynchronous reply in postFrom can load into the same view.
     */
    private WebView webView;

    @Override
    protected void initTitle() {
        super.initTitle();
        Bundle bundle=getIntent().getExtras();
        setRightButtonVisible(View.GONE);
        setLeftButtonImageResource(R.drawable.back);
        setTopTitleTextResource(bundle.getString("title"));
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
        setContentView(R.layout.activity_home_selfservicedetail);
    }
    @Override
    protected void initView() {
        super.initView();
        Bundle bundle=getIntent().getExtras();

        String param=bundle.getString("param");
        Log.i("TAG","--->参数:"+param);
        initWebView(param);
    }
    private void initWebView(String param){

        webView = findViewById(R.id.wv_selfservice);
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setSupportZoom(false); //是否可以缩放，默认true
        mWebSettings.setSaveFormData(false);//设置webview保存表单数据
        mWebSettings.setJavaScriptEnabled(true); //启用js
        mWebSettings.setAllowFileAccess(false);
        mWebSettings.setBuiltInZoomControls(false);//设置显示缩放按钮
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // setWebContentsDebuggingEnabled exists from API 19, hence the KITKAT guard. Debugging
            // is on only when the app is built debuggable.
            webView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);//设置是否开启调试模式
        }
        // Comparing from the literal is null-safe: a missing param takes the else branch and loads
        // the base path followed by "null".
        if ("1".equals(param)) {
            postFrom();
        } else {
            webView.loadUrl("http://203.0.113.10:10001/web/"+param);
        }
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Link clicks load inside this WebView instead of leaving for a browser.
                view.loadUrl(url);
                return true;
            }

        });
    }
    //订餐专用
    protected void postFrom() {
        Log.i("TAG","===");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name","getdc");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request body is {"name":"getdc"}, and the reply's "getdc" field is loaded as a
        // complete URL.
        HttpUtils.JsonObjectRequest("12df874ec2f6343656f5d29d7ef844f9", "http://203.0.113.10:10001/web/app", jsonObject, new HttpUtils.Listener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String getdc = response.getString("getdc");
                    Log.i("TAG","--------。》"+getdc);
                    webView.loadUrl(getdc);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply without the field is shown with the same error dialog as a network
                    // failure.
                    onErrorResponse(e);
                }

            }

            @Override
            public void onErrorResponse(Exception error) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(SelfServiceDetailActivity.this, SweetAlertDialog.ERROR_TYPE);
                sweetAlertDialog.setTitleText(null)
                        .setContentText("查詢失败")
                        .show();
                Log.d("TAG", error.toString());
            }
        });

    }
}
