/*
 * Edits the user's residential area (xq). initView fills the text box with the value received
 * under "residentialcontent". The button builds a Jmxx holding that text and the user id, and
 * initiateRequest posts it as updateUserByUserId. The boolean reply goes to
 * personageAddressHandler. On success, after the user confirms, the handler returns the new value
 * under "residential" with result code 5. Back and the left button return the original value with
 * the same code.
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
import com.bc.residentportal.utils.Constants;
import com.bc.residentportal.utils.DBHelperUtils;
import com.bc.residentportal.utils.ThemeUtil;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PersonageResidentialActivity extends BaseActivity{

    /**
     * Text as typed when save was pressed. It is returned to the caller on success.
     */
    private  String newResidential;
    /**
     * Value received from the caller. It is returned unchanged when the user leaves without
     * saving.
     */
    private String oldResidential;
    private SweetAlertDialog pDialog;

    @Override
    protected void init() {
        setContentView(R.layout.activity_personage_residential);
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
        Bundle bundle = getIntent().getExtras();
        final EditText edname=findViewById(R.id.residentialcontent);
        Button button=findViewById(R.id.button1);

        oldResidential = bundle.getString("residentialcontent");
        edname.setText(oldResidential);
        // Moves the cursor to the end of the existing text. The extra must be present, because
        // length() is called on it.
        edname.setSelection(oldResidential.length());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<Map<String,String>> users = DBHelperUtils.getInstance(PersonageResidentialActivity.this).query("user", new String[]{ "userId" }, null);
                // Uses the first local user row's userId, or Constants.PERSON_USERID when the
                // table is empty.
                String userId= Constants.PERSON_USERID;
                if(users.size()>0){
                    userId = users.get(0).get("userId");
                }
                // Sent as typed, with no check for empty text.
                newResidential =edname.getText().toString();
                Jmxx jmxx=new Jmxx();
                // Only xq and jmbh are set on this Jmxx. Every other field is left unset.
                jmxx.setXq(newResidential);
                jmxx.setJmbh(userId);

                initiateRequest(jmxx);
            }
        });
    }

    /**
     * Shows a progress dialog that cannot be cancelled and posts the Jmxx as a JSON string under
     * "user". The reply's updateUserByUserId boolean becomes message 1 for the handler. A missing
     * field or a parse error is routed to onErrorResponse, which closes the dialog and shows a
     * failure message.
     */
    private void initiateRequest(Jmxx jmxx){
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText(null);
        pDialog.show();
        pDialog.setCancelable(false);
        Gson gson=new Gson();
        String str=gson.toJson(jmxx);
        JSONObject params=new JSONObject();
        try {
            params.put("name","updateUserByUserId");
            params.put("user",str);
        }catch (Exception e){
            e.printStackTrace();
        }
        HttpUtils.JsonObjectRequest("f48e4e6c6b2a68b5a78c438573a19485", "http://203.0.113.1:10001/web/app", params, new HttpUtils.Listener() {
            @Override
            public void onResponse(JSONObject response) {
                try{
                    boolean isSucceed = gson.fromJson(response.getString("updateUserByUserId"),boolean.class);
                    Message message=new Message();
                    message.what=1;//判断消息对象
                    message.obj=isSucceed;
                    // Passes the result to the main-thread handler so the dialogs are built there.
                    personageAddressHandler.sendMessage(message);
                    pDialog.cancel();
                }catch (Exception e){
                    onErrorResponse(e);
                }
            }

            @Override
            public void onErrorResponse(Exception error) {

                    pDialog.cancel();
                    SweetAlertDialog sweetAlertDialognew=new SweetAlertDialog(PersonageResidentialActivity.this, SweetAlertDialog.ERROR_TYPE);
                    //display what happened
                    sweetAlertDialognew.setTitleText(null).setContentText("修改失败").show();
                    Log.d("TAG", error.toString());
            }

        });
    }

    /**
     * Created as a field during construction, so messages are handled on the main thread. Only
     * what=1 is handled.
     */
    private Handler personageAddressHandler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    boolean isSucceed=(boolean)msg.obj;
                    if (isSucceed) {
                        SweetAlertDialog sweetAlertDialognew = new SweetAlertDialog(PersonageResidentialActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                        //display what happened
                        sweetAlertDialognew.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialognew.dismiss();
                                Intent intent1=getIntent();
                                // The new value is returned under "residential" with result code 5
                                // only after the success dialog is confirmed.
                                intent1.putExtra("residential",newResidential);
                                setResult(5,intent1);
                                finish();
                            }
                        });

                        sweetAlertDialognew.setTitleText(null).setContentText("修改成功！").show();
                    }else{
                        // On a false reply the screen stays open with the edited text, so the user
                        // can try again.
                        SweetAlertDialog sweetAlertDialognew=new SweetAlertDialog(PersonageResidentialActivity.this, SweetAlertDialog.ERROR_TYPE);
                        //display what happened
                        sweetAlertDialognew.setTitleText(null).setContentText("修改失败！").show();
                    }
                    break;
            }
        }
    };

    @Override
    protected void leftButtonOnClickListener() {
        // Returns oldResidential with the same result code 5, so the caller receives a
        // "residential" extra on every exit path.
        Intent intent=getIntent();
        intent.putExtra("residential",oldResidential);//还过去页面
        setResult(5,intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back takes the same path as the left button.
        leftButtonOnClickListener();
        return;
    }
}
