/*
 * Lets a user link a WeChat id, passed in the launching intent under "wxid", to an existing
 * account. Clicking the bind button checks the typed name and password through
 * LoginActivity.cheakUser. If the server returns at least one matching WebFrontUser, a second
 * request named "bindWeChat" sends that user's jmbh together with the wxid. Only when that second
 * request succeeds is the user saved through LoginActivity.saveUser, and confirming the success
 * dialog returns RESULT_OK and closes the screen. A failure of either request shows a bind-failure
 * dialog, while an empty match list shows a wrong-credentials dialog instead.
 */
package com.bc.residentportal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bc.residentportal.R;
import com.bc.residentportal.base.BaseActivity;
import com.bc.residentportal.http.HttpUtils;
import com.bc.residentportal.model.WebFrontUser;
import com.bc.residentportal.utils.ThemeUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BindActivity extends  BaseActivity{

    @Override
    protected void initTheme() {
        ThemeUtil.onActivityCreateSetTheme(this);
    }

    @Override
    protected void init() {
        setContentView(R.layout.activity_bind);
    }

    @Override
    protected void initView() {
        super.initView();
        final EditText bindName = findViewById(R.id.username_bind);
        final EditText bindPwd = findViewById(R.id.password_bind);
        Button bindBtn = findViewById(R.id.bind_btn);

        Bundle extra = this.getIntent().getExtras();
        // The wxid is read once here and captured by the click listener, so every bind attempt
        // from this screen sends the same id.
        final String wxid = extra.getString("wxid");

        bindBtn.setOnClickListener(v -> {
            // The fields are read when the button is clicked, not when the view is set up, so the
            // latest typed text is sent.
            final String userName = bindName.getText().toString();
            final String pwd = bindPwd.getText().toString();

            bind(userName, pwd, wxid);
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        setRightButtonVisible(View.GONE);
        setLeftButtonImageResource(R.drawable.back);
        setTopTitleTextResource("绑定账号");
    }

    @Override
    protected void leftButtonOnClickListener() {
        finish();
    }

    /**
     * The two requests are chained: the bind request is only built inside the credential check's
     * response, because it needs the jmbh of the matched user.
     */
    private void bind(final String userName, final String pwd, final String wxid) {

        LoginActivity.cheakUser(userName, pwd, new HttpUtils.Listener() {
            @Override
            public void onResponse(JSONObject mJSONObject) {
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<WebFrontUser>>() {
                    }.getType();
                    // The "cheakUser" field holds a JSON array string that Gson turns into a list.
                    // A missing field throws JSONException, which is handled below as a bind
                    // failure.
                    List<WebFrontUser> list = gson.fromJson(mJSONObject
                            .getString("cheakUser"), type);

                    // Only the first match is used, so a list of two users binds list.get(0).
                    if (list.size() > 0) {
                        final WebFrontUser user = list.get(0);
                        final String jmbh = user.getJmbh();

                        JSONObject mJSONObject2 = new JSONObject();

                        // A failed put is only logged, and the request below still goes out with
                        // whatever fields were set.
                        try {
                            mJSONObject2.put("name", "bindWeChat");
                            mJSONObject2.put("userId", jmbh);
                            mJSONObject2.put("weixin", wxid);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        HttpUtils.JsonObjectRequest("37b605d8153ec34d524d7e6b19b8906a", "http://203.0.113.1:10001/web/app", mJSONObject2, new HttpUtils.Listener() {
                            @Override
                            public void onResponse(JSONObject mJSONObject) {

                                    // The user is stored only after the server has accepted the
                                    // binding, not after the credential check alone.
                                    LoginActivity.saveUser(BindActivity.this, user);

                                    new SweetAlertDialog(BindActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("绑定成功")
                                            .setConfirmText("确定")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    // Returning the launching intent with RESULT_OK
                                                    // tells the caller that the bind completed.
                                                    setResult(RESULT_OK, getIntent());
                                                    finish();

                                                }
                                            }
                                            )
                                            .show();
                            }
                            @Override
                            public void onErrorResponse(Exception arg0) {
                                bindFailed();
                            }
                        });
                    } else {
                        new SweetAlertDialog(BindActivity.this,
                                SweetAlertDialog.ERROR_TYPE).setTitleText("用户名或密码错误")
                                .setContentText("").show();
                    }
                } catch (JSONException e) {
                    // A malformed response is sent to this listener's own onErrorResponse, so it
                    // shows the same bind-failure dialog as a network error.
                    onErrorResponse(e);
                }
            }

            @Override
            public void onErrorResponse(Exception arg0) {
                bindFailed();
            }
        });

    }

    /**
     * Both requests' error paths use this method, so the user sees one failure message whichever
     * step failed.
     */
    private void bindFailed() {
        new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText("绑定失败")
                .setContentText("").show();
    }
}
