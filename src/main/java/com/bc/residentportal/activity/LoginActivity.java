/*
 * Signs a resident in by name and password, or through WeChat. A password login sends a cheakUser
 * call. The first user in the reply goes through saveUser into Constants and the local database,
 * and MainActivity then replaces this screen. A WeChat login passes the id from WeChatSignIn to
 * BindActivity. If that returns RESULT_OK, the returned id is stored in Constants and the "wxdata"
 * preferences before MainActivity opens. cheakUser and saveUser are static and take the listener
 * or context as arguments.
 */
package com.bc.residentportal.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bc.residentportal.R;
import com.bc.residentportal.base.BaseActivity;
import com.bc.residentportal.http.HttpUtils;
import com.bc.residentportal.model.WebFrontUser;
import com.bc.residentportal.utils.Constants;
import com.bc.residentportal.utils.DBHelperUtils;
import com.bc.residentportal.utils.ThemeUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import wechat.WeChatSignIn;

public class LoginActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches to recognise the bind result.
     */
    private static final int REQUEST_BIND = 1;

    @Override
    protected void initTheme() {
        ThemeUtil.onActivityCreateSetTheme(this);
    }

    @Override
    protected void init() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        setRightButtonVisible(View.GONE);
        setLeftButtonVisible(View.GONE);
        setTopTitleTextResource("用户登录");
    }

    @Override
    protected void initView() {
        super.initView();
        final EditText userName = findViewById(R.id.login_username);
        final EditText password = findViewById(R.id.login_password);
        findViewById(R.id.login_btn).setOnClickListener(v ->
                login(userName.getText().toString(), password.getText().toString()));
        findViewById(R.id.login_forget).setOnClickListener(v -> {
            Intent intent = new Intent(LoginActivity.this, FindpasswordActivity.class);
            // The find-password screen receives whatever is currently typed in the name field.
            intent.putExtra("user", userName.getText().toString());
            intent.putExtra("title", "找回密码");
            startActivity(intent);
        });
        // WeChatSignIn.signIn runs on the click, before BindActivity starts, and its return value
        // is passed on as "wxid".
        findViewById(R.id.login_wechat).setOnClickListener(v -> startActivityForResult(
                new Intent(this, BindActivity.class).putExtra("wxid", WeChatSignIn.signIn(this)), REQUEST_BIND));
    }

    /** Once BindActivity has bound the account, its WeChat id is kept where SplashActivity reads it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than RESULT_OK, leaves this screen unchanged.
        if (requestCode == REQUEST_BIND && resultCode == RESULT_OK) {
            Constants.WXID = data.getStringExtra("wxid");
            // apply() stores the value in the background without blocking the main thread.
            getSharedPreferences("wxdata", MODE_PRIVATE).edit().putString("wxid", Constants.WXID).apply();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * Asks the server for the user with this name and password (BindActivity asks the same).
     */
    public static void cheakUser(String userName, String pwd, HttpUtils.Listener listener) {
        JSONObject jb = new JSONObject();
        try {
            jb.put("name", "cheakUser");
            jb.put("userNameValue", userName);
            jb.put("passwordValue", pwd);
            // The WeChat field is sent empty for a name and password check.
            jb.put("weixin", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener receives the raw reply; parsing it is left to the caller.
        HttpUtils.JsonObjectRequest("8b961b0da23373e7", "http://203.0.113.1:10001/web/app", jb, listener);
    }

    private void login(String userName, String pwd) {
        cheakUser(userName, pwd, new HttpUtils.Listener() {
            @Override
            public void onResponse(JSONObject mJSONObject) {
                try {
                    // The "cheakUser" value is a JSON array held as a string, which Gson turns
                    // into WebFrontUser objects. If the key is missing, getString throws
                    // JSONException, which is caught below without showing anything.
                    List<WebFrontUser> list = new Gson().fromJson(mJSONObject.getString("cheakUser"),
                            new TypeToken<List<WebFrontUser>>() {
                            }.getType());
                    // Any non-empty list counts as a match, and only its first user is kept; an
                    // empty list shows the wrong name or password dialog.
                    if (list.size() > 0) {
                        saveUser(LoginActivity.this, list.get(0));
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    } else {
                        new SweetAlertDialog(LoginActivity.this,
                                SweetAlertDialog.ERROR_TYPE).setTitleText("用户名或密码错误")
                                .setContentText("").show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(Exception arg0) {
            }
        });
    }

    /**
     * Keeps the logged-in user in Constants and in the local "user" and "userimage" rows.
     */
    public static void saveUser(Context context, final WebFrontUser user) {
        // Other screens read these static fields; FormActivity, for one, sends PERSON_USERID and
        // USER_SQID with each form.
        Constants.PERSON_USERID = user.getJmbh();
        Constants.PERSON_USERNAME = user.getUsername();
        Constants.USER_IMAGE = user.getImage();
        // Concatenating with "" turns the id values into text; for example, an id of 12 is stored
        // as "12".
        Constants.USER_TRUEID = "" + user.getId();
        Constants.USER_SQID = "" + user.getSqid();
        Constants.USER_IDNUM = user.getIdnumber();
        Constants.USER_NAME = user.getName();
        Constants.USER_PHONE = user.getTelephone();

        // MainActivity reads back the first row of "user" when it starts.
        DBHelperUtils db = DBHelperUtils.getInstance(context);
        db.insert("user", new HashMap<String, String>() {

            private static final long serialVersionUID = 1L;

            {
                put("userId", user.getJmbh());
                put("userName", user.getUsername());
                put("usertrueId", "" + user.getId());
                put("sqId", "" + user.getSqid());
                put("idNum", user.getIdnumber());
                put("name", user.getName());
                put("phone", user.getTelephone());
            }
        });
        // The image is kept in its own table, apart from the "user" row.
        db.insert("userimage", new HashMap<String, String>() {

            private static final long serialVersionUID = 1L;

            {
                put("userImage", user.getImage());
            }
        });
    }
}
