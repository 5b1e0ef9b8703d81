/*
 * Drives one form through the IFormType that the "form" index picks in initView. That object
 * fetches the form and reports back through formHandler. On message 1 or 2, the message's string
 * goes into an AndroidForJs bridge and form.html is loaded. The bridge's submit and report
 * callbacks are reposted to the main thread. submit merges the latest text and file list received
 * over LiveEventBus with the user and community ids, then hands the object back to the same
 * IFormType. That object answers with POST_OK or POST_ERROR.
 */
package com.bc.residentportal.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bc.residentportal.R;
import com.bc.residentportal.base.BaseActivity;
import com.bc.residentportal.utils.AndroidForJs;
import com.bc.residentportal.utils.Constants;
import com.bc.residentportal.utils.EReportUtil;
import com.bc.residentportal.utils.HousesellUtil;
import com.bc.residentportal.utils.HusbandmansayUtil;
import com.bc.residentportal.utils.IFormType;
import com.bc.residentportal.utils.SqhlUtil;
import com.bc.residentportal.utils.ThemeUtil;
import com.kelan.mvvmsmile.bus.livedatabus.LiveEventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts one of the four forms (extra "form": 0 事件上报, 1 房屋租赁, 2 百姓说事, 3 社区婚恋) in
 * assets/form.html. What ReportContentActivity posts goes into the next submission, which also
 * carries the logged-in resident ("userId") and community ("sqid").
 */
public class FormActivity extends BaseActivity {

    // Per form: the server model's keys for ReportContentActivity's text and stored files.
    private static final String[][] REPORT_KEYS = {
            {"sjms", "sjfj"}, {"housedesc", "tp"}, {"content", "iamge"}, {null, "imagename"}};

    /**
     * Indexes both the handler array in initView and REPORT_KEYS, so it must lie in 0 to 3; any
     * other value throws ArrayIndexOutOfBoundsException.
     */
    private int formIndex;
    private IFormType form;
    private WebView webView;
    /**
     * Latest values posted on the "content" and "filepaths" channels; they stay null until
     * something is posted.
     */
    private String content;
    private String filepaths;

    @Override
    protected void initTheme() {
        ThemeUtil.onActivityCreateSetTheme(this);
    }

    @Override
    protected void init() {
        setContentView(R.layout.activity_form);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        setRightButtonVisible(View.GONE);
        setLeftButtonImageResource(R.drawable.back);
        setTopTitleTextResource(form.getName());
    }

    @Override
    protected void leftButtonOnClickListener() {
        finish();
    }

    @Override
    protected void initView() {
        super.initView();
        // A missing extra gives 0, the first form.
        formIndex = getIntent().getIntExtra("form", 0);
        form = new IFormType[]{new EReportUtil(), new HousesellUtil(),
                new HusbandmansayUtil(), new SqhlUtil()}[formIndex];
        webView = findViewById(R.id.form_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // The observers are bound to this activity as lifecycle owner and only overwrite the two
        // fields.
        LiveEventBus.get().with("content", String.class).observe(this, s -> content = s);
        LiveEventBus.get().with("filepaths", String.class).observe(this, s -> filepaths = s);
        // The request starts after the observers are registered; its answer arrives as a message
        // on formHandler.
        form.getForm(formHandler);
    }

    private void submit(JSONObject object) {
        try {
            // putOpt skips the entry when the key or the value is null. Form 3's text key is null,
            // so it never sends text, and a form gets no file key if nothing was posted.
            object.putOpt(REPORT_KEYS[formIndex][0], content);
            object.putOpt(REPORT_KEYS[formIndex][1], filepaths);
            // These Constants are set by LoginActivity.saveUser or restored by MainActivity.
            object.put("userId", Constants.PERSON_USERID);
            object.put("sqid", Constants.USER_SQID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The outcome comes back to formHandler as POST_OK or POST_ERROR.
        form.postForm(object, formHandler);
    }

    // AndroidForJs calls arrive on a WebView thread, so they are posted here, on the main thread.
    private Handler formHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                case 2:
                    // The bridge is added before loadUrl, so the page's scripts can reach it under
                    // the name "android" from the start.
                    webView.addJavascriptInterface(new AndroidForJs((String) msg.obj,
                            object -> formHandler.post(() -> submit(object)),
                            () -> formHandler.post(() -> startActivity(
                                    new Intent(FormActivity.this, ReportContentActivity.class)))),
                            "android");
                    // Messages 1 and 2 take the same path, so each such message replaces the
                    // bridge and reloads the page.
                    webView.loadUrl("file:///android_asset/form.html");
                    break;
                case IFormType.POST_OK:
                    new SweetAlertDialog(FormActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(null).setContentText("提交成功")
                            .setConfirmClickListener(sDialog -> {
                                sDialog.dismiss();
                                // The form screen closes only after the user confirms the success
                                // dialog.
                                finish();
                            }).show();
                    break;
                case IFormType.POST_ERROR:
                    new SweetAlertDialog(FormActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(null).setContentText("提交失败").show();
                    break;
            }
        }
    };
}
