/*
 * Changes the signed-in user's password. Before anything is sent, the click handler checks that
 * the new password and its confirmation match. The user name comes from the first row of the local
 * user table, or from Constants.PERSON_USERNAME when the table is empty. initiateRequest posts the
 * old and new passwords as a revisePassword request. The reply's "password" string goes through
 * personagePasswordHandler: "1" means success and closes the screen, "2" means the old password
 * was rejected, and anything else is a general failure. No result is set for the calling screen.
 */
package com.bc.residentportal.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bc.residentportal.R;
import com.bc.residentportal.base.BaseActivity;
import com.bc.residentportal.http.HttpUtils;
import com.bc.residentportal.utils.Constants;
import com.bc.residentportal.utils.DBHelperUtils;
import com.bc.residentportal.utils.ThemeUtil;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PersonagePasswordActivity extends BaseActivity{

    /**
     * Progress dialog for the running request. It is replaced on each attempt.
     */
    private SweetAlertDialog pDialog;

    @Override
    protected void init() {
        setContentView(R.layout.activity_personage_password);
    }

    @Override
    protected void initTitle() {

        super.initTitle();
        Bundle bundle = getIntent().getExtras();
        String title = bundle.getString("title");
        setRightButtonVisible(View.GONE);
        setLeftButtonImageResource(R.drawable.back);
        setTopTitleTextResource(title);
    }

    @Override
    protected void initTheme() {
        ThemeUtil.onActivityCreateSetTheme(this);
    }

    @Override
    protected void initView() {
        super.initView();
        final EditText formercontent=findViewById(R.id.formercontent);
        final EditText newcontent=findViewById(R.id.newcontent);
        final EditText verifycontent=findViewById(R.id.verifycontent);

        Button button=findViewById(R.id.button1);

        // Puts the cursor in the old-password field when the screen opens.
        formercontent.setFocusable(true);
        formercontent.setFocusableInTouchMode(true);
        formercontent.requestFocus();
        formercontent.requestFocusFromTouch();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the two new entries are compared. An empty new password with an empty
                // confirmation passes this check.
                if(!newcontent.getText().toString().equals(verifycontent.getText().toString())){
                    new SweetAlertDialog(PersonagePasswordActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText(null).setContentText("兩次密碼輸入不一致！").show();
                    return;
                }

                List<Map<String,String>> users = DBHelperUtils.getInstance(PersonagePasswordActivity.this).query("user", new String[]{ "userId,userName" }, null);
                // Falls back to the constant when the local table has no rows. Otherwise the first
                // row's userName is used.
                String userName=Constants.PERSON_USERNAME;
                if(users.size()>0){
                    userName = users.get(0).get("userName");
                }

                String formerpassword=formercontent.getText().toString();
                String newpassword = newcontent.getText().toString();

                initiateRequest(userName,formerpassword,newpassword);
            }
        });
    }

    /**
     * Shows a progress dialog that cannot be cancelled and sends the user name with both passwords
     * in one JSON request. The reply's "password" value becomes message 1 for the handler. A
     * missing field or a parse error is sent to onErrorResponse, which closes the dialog and shows
     * a failure message.
     */
    private void initiateRequest(String username,String formerpassword,String newpassword){
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText(null);
        pDialog.show();
        pDialog.setCancelable(false);
        JSONObject params = new JSONObject();
        try {
            params.put("name", "revisePassword");
            params.put("username",username);
            params.put("formerpassword",formerpassword);
            params.put("newpassword",newpassword);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpUtils.JsonObjectRequest("128bd70a41bca49c21415d3a68cc9ae0", "http://203.0.113.1:10001/web/app",
                params, new HttpUtils.Listener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Gson gson = new Gson();
                            // Decoded as a String, so the server's result arrives as text such as
                            // "1" or "2" and is compared as text in the handler.
                            String info = gson.fromJson(response.getString("password"), String.class);
                            Message message = new Message();
                            message.what = 1;//判断消息对象
                            message.obj = info;
                            // Hands the result to the main-thread handler instead of building
                            // dialogs inside the network callback.
                            personagePasswordHandler.sendMessage(message);
                            pDialog.cancel();
                        }catch (Exception e){
                            onErrorResponse(e);
                        }
                    }

                    @Override
                    public void onErrorResponse(Exception error) {
                        pDialog.cancel();
                        SweetAlertDialog sweetAlertDialognew=new SweetAlertDialog(PersonagePasswordActivity.this, SweetAlertDialog.ERROR_TYPE);
                        //display what happened
                        sweetAlertDialognew.setTitleText(null).setContentText("修改失败").show();
                        Log.d("TAG", error.toString());
                    }

                });

    }

    /**
     * Created as a field during activity construction, so messages are handled on the main thread.
     * Only what=1 is handled.
     */
    private Handler personagePasswordHandler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String info = (String)msg.obj;
                    // On "1", the screen closes only after the user confirms the success dialog.
                    if (info.equals("1")) {
                        SweetAlertDialog sweetAlertDialognew = new SweetAlertDialog(PersonagePasswordActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                        //display what happened
                        sweetAlertDialognew.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialognew.dismiss();
                                finish();

                            }
                        });

                        sweetAlertDialognew.setTitleText(null).setContentText("修改成功！").show();
                    }else if(info.equals("2")){
                        // On "2", the old password was not accepted and the screen stays open so
                        // the user can try again.
                        SweetAlertDialog sweetAlertDialognew=new SweetAlertDialog(PersonagePasswordActivity.this, SweetAlertDialog.ERROR_TYPE);
                        //display what happened
                        sweetAlertDialognew.setTitleText(null).setContentText("原密碼不正確！").show();
                    }else{
                        // Any other code is reported as a general failure.
                        SweetAlertDialog sweetAlertDialognew=new SweetAlertDialog(PersonagePasswordActivity.this, SweetAlertDialog.ERROR_TYPE);
                        //display what happened
                        sweetAlertDialognew.setTitleText(null).setContentText("修改失敗！").show();
                    }
                    break;
            }
        }
    };

    @Override
    protected void leftButtonOnClickListener() {
        // Closes the screen without a result, whatever was typed.
        finish();
    }
}
