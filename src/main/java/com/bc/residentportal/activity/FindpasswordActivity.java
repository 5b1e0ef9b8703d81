/*
 * Runs the first step of password recovery. The user enters an account name, prefilled from the
 * "user" extra, and an ID-card number. Next fetches the account through the "getUserById" request
 * and hands the parsed Jmxx to findpasswordHandler as message 1. The handler compares the
 * account's sfzh with the typed number and, on a match, opens AlterpasswordActivity with the title
 * "找回密码" and the userName. userName and idCard are fields so the handler can read the values
 * captured at click time.
 */
package com.bc.residentportal.activity;

import android.content.Intent;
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
import com.bc.residentportal.model.Jmxx;
import com.bc.residentportal.utils.ThemeUtil;
import com.google.gson.Gson;

import org.json.JSONObject;

public class FindpasswordActivity extends BaseActivity {
    private String userName;
    private String idCard;
    private SweetAlertDialog pDialog;
    @Override
    protected void initTheme() {
        ThemeUtil.onActivityCreateSetTheme(this);
    }
    @Override
    protected void initView() {
        super.initView();
        final EditText useredit=findViewById(R.id.useredit);
        final EditText idcardedit=findViewById(R.id.idcardedit);
        Button laststep=findViewById(R.id.laststep);
        Button nextstep=findViewById(R.id.nextstep);
        // Focus goes to the ID field because the account field is filled from the intent.
        idcardedit.requestFocus();
        Bundle extra = this.getIntent().getExtras();
        useredit.setText(extra.getString("user"));
        // This button starts LoginActivity as a new screen rather than finishing the current one.
        laststep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(FindpasswordActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
        nextstep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userName=useredit.getText().toString();
                idCard=idcardedit.getText().toString();
                // Both fields must be non-empty before any request is sent. Only the account name
                // goes to the server, and the ID number is compared on the device after the
                // response.
                if(!idCard.equals("")&&idCard!=null&&!userName.equals("")&&userName!=null){
                    verifyIdcard(userName);

                }else{
                    new SweetAlertDialog(FindpasswordActivity.this,
                            SweetAlertDialog.ERROR_TYPE).setTitleText(null)
                            .setContentText("请输入您的账号和身份证号！").show();
                }

            }
        });
    }
    @Override
    protected void init() {
        setContentView(R.layout.activity_login_findpassword);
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
    private void verifyIdcard(final String userId){

        // Each attempt shows a new non-cancelable progress dialog, which both the response path
        // and the error path cancel.
        pDialog = new SweetAlertDialog(FindpasswordActivity.this,
                SweetAlertDialog.PROGRESS_TYPE).setTitleText(null);
        pDialog.show();
        pDialog.setCancelable(false);
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("name", "getUserById");
            mJSONObject.put("UserId", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpUtils.JsonObjectRequest("4449401eb715e48a24240adc10400e31", "http://203.0.113.1:10001/web/app", mJSONObject, new HttpUtils.Listener() {
            @Override
            public void onResponse(JSONObject mJSONObject) {
                try {
                    Gson gson = new Gson();
                    // The account is parsed from the string in the "getUserById" field. A null
                    // result reaches the handler and is reported there as an unknown account.
                    Jmxx jmxx = gson.fromJson(mJSONObject.getString("getUserById"), Jmxx.class);
                    Log.i("TAG", mJSONObject.toString());
                    // The parsed account goes to the handler as message 1, with the object in
                    // msg.obj.
                    Message msg=new Message();
                    msg.what=1;
                    msg.obj=jmxx;
                    findpasswordHandler.sendMessage(msg);
                    pDialog.cancel();
                } catch (Exception e) {
                    // Any parse failure shows the general verification-failure dialog.
                    onErrorResponse(e);
                }

            }

            @Override
            public void onErrorResponse(Exception arg0) {
                pDialog.cancel();
                new SweetAlertDialog(FindpasswordActivity.this,
                        SweetAlertDialog.ERROR_TYPE).setTitleText(null)
                        .setContentText("验证失败").show();
                Log.d("TAG", arg0.toString());
            }
        });


    }
    private Handler findpasswordHandler=new Handler(){
        public void handleMessage(Message msg) {
            // Only message 1 is acted on, and other messages are ignored.
            if(msg.what==1){
                Jmxx jmxx=(Jmxx) msg.obj;
                if(jmxx==null){
                    new SweetAlertDialog(FindpasswordActivity.this,
                            SweetAlertDialog.ERROR_TYPE).setTitleText(null)
                            .setContentText("您的账号不存在，请先注册！").show();

                }else {
                    String sfzh=jmxx.getSfzh();
                    if (sfzh!=null){
                            // equals compares the strings exactly, so "12345X" and "12345x" count
                            // as a mismatch.
                            if(sfzh.equals(idCard)){
                                Intent idcardintent=new Intent();
                                idcardintent.setClass(FindpasswordActivity.this,AlterpasswordActivity.class);
                                idcardintent.putExtra("title", "找回密码");
                                idcardintent.putExtra("userName", userName);
                                startActivity(idcardintent);
                            }else {
                                new SweetAlertDialog(FindpasswordActivity.this,
                                        SweetAlertDialog.ERROR_TYPE).setTitleText(null)
                                        .setContentText("你输入的身份账号与账号不匹配，请重新输入！").show();
                            }

                    }else {
                        // This branch covers an account that exists but has no sfzh stored.
                        new SweetAlertDialog(FindpasswordActivity.this,
                                SweetAlertDialog.ERROR_TYPE).setTitleText(null)
                                .setContentText("你输入的账号未绑定身份证号！").show();
                    }

                }
            }
        };
    };
}
