/*
 * Asks the backend for a payment page address and shows it in an embedded WebView. initWebView
 * posts a JSON request naming "getPayAddress". The returned field travels in a Message to the
 * Handler, which configures the WebView and loads the address. A failed request and a missing
 * response field both end in the same error dialog.
 */
package com.bc.residentportal.activity;

import android.os.Handler;
import android.os.Message;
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

//缴纳
public class SelfOrderingWebActivity extends BaseActivity {
    /**
     * Created with no Looper argument, so the Handler binds to the thread building the activity
     * (the main thread), and the WebView is touched there. Message what 1 carries the address in
     * obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage( Message msg){
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    WebView mWebView = findViewById(R.id.wv_selfservice);
                    WebSettings mWebSettings = mWebView.getSettings();
                    mWebSettings.setSupportZoom(false); //是否可以缩放，默认true
                    mWebSettings.setSaveFormData(false);//设置webview保存表单数据
                    mWebSettings.setJavaScriptEnabled(true); //启用js
                    mWebSettings.setAllowFileAccess(false);
                    mWebSettings.setBuiltInZoomControls(false);//设置显示缩放按钮
                    // Concatenating with "" turns obj into a String; a null obj would load the
                    // text "null".
                    mWebView.loadUrl(msg.obj+"");
                    // Returning true after loadUrl keeps every link navigation inside this
                    // WebView.
                    mWebView.setWebViewClient(new WebViewClient(){
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);
                            return true;
                        }

                    });
                    break;
            }
        }
    };

    @Override
    protected void init() {
        setContentView(R.layout.activity_home_selfservicedetail);
        // The request starts as soon as the layout is set; the WebView is looked up only when the
        // reply arrives.
        initWebView();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        setRightButtonVisible(View.GONE);
        setLeftButtonImageResource(R.drawable.back);
        setTopTitleTextResource("缴费");
    }

    @Override
    protected void leftButtonOnClickListener() {
        finish();
    }

    @Override
    protected void initTheme() {
        ThemeUtil.onActivityCreateSetTheme(this);
    }
    void initWebView(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name","getPayAddress");
            jsonObject.put("page",1);
        } catch (Exception e) {
            e.printStackTrace();
        }

            // The request body is {"name":"getPayAddress","page":1}.
            HttpUtils.JsonObjectRequest("80224e097b90489b52a64344501d6dde", "http://203.0.113.10:10001/web/app", jsonObject, new HttpUtils.Listener() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        String getPayAddress=response.getString("getPayAddress");
                        Log.i("WH",getPayAddress);
                        Message message=new Message();
                        message.what=1;
                        message.obj=getPayAddress;
                        handler.sendMessage(message);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply without the field reuses the network-failure path, so the user
                        // sees one dialog either way.
                        onErrorResponse(e);
                    }
                }

                @Override
                public void onErrorResponse(Exception error) {
                    new SweetAlertDialog(SelfOrderingWebActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(null).setContentText("请求失败！").show();
                    Log.d("TAG", error.toString());
                }
            });
     }

}
