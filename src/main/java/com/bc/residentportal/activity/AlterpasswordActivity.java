/*
 * Lets a user set a new password. The two entries must match before a resetPassword call goes to
 * the server with the user name this screen was started with. A progress dialog stays up until the
 * answer arrives. A true "resetPassword" in the reply shows a success dialog whose confirm button
 * returns to LoginActivity. A false reply or a network error shows the same failure dialog.
 */
package com.bc.residentportal.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bc.residentportal.R;
import com.bc.residentportal.base.BaseActivity;
import com.bc.residentportal.http.HttpUtils;
import com.bc.residentportal.utils.ThemeUtil;

import org.json.JSONObject;

public class AlterpasswordActivity extends BaseActivity {

    /**
     * Progress dialog of the pending request; it is created anew on each submit and cancelled by
     * whichever callback answers.
     */
    private SweetAlertDialog pDialog;

    @Override
    protected void initTheme() {
        ThemeUtil.onActivityCreateSetTheme(this);
    }

    @Override
    protected void init() {
        setContentView(R.layout.activity_alterpassword);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        setRightButtonVisible(View.GONE);
        setLeftButtonImageResource(R.drawable.back);
        // The title is whatever the caller put in the "title" extra.
        setTopTitleTextResource(getIntent().getStringExtra("title"));
    }

    @Override
    protected void leftButtonOnClickListener() {
        finish();
    }

    @Override
    protected void initView() {
        super.initView();
        final EditText newPwd = findViewById(R.id.alter_newpwd);
        final EditText verifyPwd = findViewById(R.id.alter_verifypwd);
        findViewById(R.id.alter_btn).setOnClickListener(v -> {
            String pwd = newPwd.getText().toString();
            // The raw text of the two fields is compared as is, with no trimming.
            if (!pwd.equals(verifyPwd.getText().toString())) {
                new SweetAlertDialog(AlterpasswordActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText(null).setContentText("兩次密碼輸入不一致！").show();
                return;
            }
            // The user name comes from the starting intent's "userName" extra, not from any field
            // on this screen.
            resetPassword(getIntent().getStringExtra("userName"), pwd);
        });
    }

    private void resetPassword(String userName, String pwd) {
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText(null);
        pDialog.show();
        // Not cancelable, so the user cannot dismiss the progress dialog while the request is
        // still pending.
        pDialog.setCancelable(false);
        JSONObject params = new JSONObject();
        try {
            // The "name" value selects the server action; the other two keys carry its arguments.
            params.put("name", "resetPassword");
            params.put("username", userName);
            params.put("newpassword", pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.JsonObjectRequest("22ac3de85dc01306fb8521c593fbc66f", "http://203.0.113.1:10001/web/app", params, new HttpUtils.Listener() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.cancel();
                // optBoolean gives false when the key is missing or not a boolean, so a malformed
                // reply is treated as a failure.
                if (!response.optBoolean("resetPassword")) {
                    failed();
                    return;
                }
                new SweetAlertDialog(AlterpasswordActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(null).setContentText("修改成功！")
                        .setConfirmClickListener(sDialog -> {
                            sDialog.dismiss();
                            Intent intent = new Intent(AlterpasswordActivity.this, LoginActivity.class);
                            // With CLEAR_TOP, an existing LoginActivity in the task is brought
                            // forward and the screens above it are closed; finish() then also
                            // removes this one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }).show();
            }

            @Override
            public void onErrorResponse(Exception error) {
                pDialog.cancel();
                failed();
                Log.d("TAG", error.toString());
            }
        });
    }

    /**
     * Shared by both failure paths: a false "resetPassword" and a network error.
     */
    private void failed() {
        new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText(null).setContentText("修改失败！").show();
    }
}
