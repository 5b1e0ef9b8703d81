/*
 * Lets the user pick a nation (民族) and saves it to the server, then passes the chosen value back
 * to the screen that opened it. initView starts a dictionary request. Its JSON reply becomes a
 * list of Dict objects, which personageNationHandler stores in listNation. The spinner listener
 * keeps newNation equal to the current selection. The button looks up newNation's code in
 * listNation, puts code, name and user id into a Jmxx, and initiateRequest posts it. The boolean
 * reply comes back through the same handler. Both requests share pDialog as their progress dialog.
 */
package com.bc.residentportal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bc.residentportal.R;
import com.bc.residentportal.base.BaseActivity;
import com.bc.residentportal.http.HttpUtils;
import com.bc.residentportal.model.Dict;
import com.bc.residentportal.model.Jmxx;
import com.bc.residentportal.utils.Constants;
import com.bc.residentportal.utils.DBHelperUtils;
import com.bc.residentportal.utils.ThemeUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/*
 * 个人信息 民族信息
 */
public class PersonageNationActivity extends BaseActivity{

    private Spinner spinner;
    /**
     * Text of the current spinner item. It is used to find the code sent to the server and is also
     * the value returned after a successful save.
     */
    private String newNation;
    /**
     * Filled only by the handler's case 2. Until the dictionary reply arrives the list is empty,
     * and a save then sends code 0.
     */
    List<Dict> listNation = new ArrayList<>();
    /**
     * Value received under the extra key "nationcontent". It is handed back unchanged when the
     * user leaves without saving.
     */
    private String oldNation;
    /**
     * Progress dialog of the request currently running. Each request method replaces it before
     * showing it.
     */
    private SweetAlertDialog pDialog;

    @Override
    protected void init() {
        setContentView(R.layout.activity_personage_nation);
    }

    @Override
    protected void initTheme() {
        ThemeUtil.onActivityCreateSetTheme(this);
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
    protected void initView() {
        super.initView();
        Bundle bundle = getIntent().getExtras();
        spinner = findViewById(R.id.nationspinner);
        Button button=findViewById(R.id.button1);
        oldNation = bundle.getString("nationcontent");
        // Fetches the dictionary as soon as the view is built, so that listNation can map a name
        // to its code before the button is pressed.
        initiateRequestDict("mz");
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            //Spinner选中了值之后，触发该函数
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // getSelectedItem is cast to String, so the spinner's items must be Strings that
                // match Dict names for the code lookup below to succeed.
                newNation =(String)spinner.getSelectedItem();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取出jmbh
                List<Map<String,String>> users = DBHelperUtils.getInstance(PersonageNationActivity.this).query("user", new String[]{ "userId" }, null);
                // Uses the first row of the local user table when one exists, and otherwise falls
                // back to Constants.PERSON_USERID.
                String userId= Constants.PERSON_USERID;
                if(users.size()>0){
                    userId = users.get(0).get("userId");
                }
                // mzid stays 0 when the list is empty or no name matches. The loop does not stop
                // at a match, so if a name appears twice the last code wins. For example, a
                // dictcode of "03" is parsed to 3.
                int mzid = 0;
                if(listNation.size()>0){
                    for(Dict dict : listNation){
                        if(dict.getDictname().equals(newNation)){
                            mzid = Integer.parseInt(dict.getDictcode());
                        }
                    }
                }

                Jmxx jmxx=new Jmxx();

                jmxx.setMz(mzid);
                jmxx.setMz_name(newNation);
                jmxx.setJmbh(userId);

                initiateRequest(jmxx);
            }
        });
    }

    /**
     * Shows a progress dialog that cannot be cancelled, serialises the Jmxx with Gson, and sends
     * it as an updateUserByUserId request. The reply's updateUserByUserId field is parsed as a
     * boolean and handed to the handler as message 1. Any failure while reading the reply goes to
     * onErrorResponse, so the dialog still closes and an error is shown.
     */
    private void initiateRequest(Jmxx jmxx){
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText(null);
        pDialog.show();
        // Not cancellable, so the user cannot dismiss the progress dialog and press save again
        // while a request is running.
        pDialog.setCancelable(false);
        Gson gson=new Gson();
        String str=gson.toJson(jmxx);
        JSONObject params=new JSONObject();
        try {
            params.put("name","updateUserByUserId");
            // The Jmxx is embedded as a JSON string value under "user", not as a nested object.
            params.put("user",str);
        }catch (Exception e){
            e.printStackTrace();
        }
        HttpUtils.JsonObjectRequest("f48e4e6c6b2a68b5a78c438573a19485", "http://203.0.113.1:10001/web/app",
                params, new HttpUtils.Listener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            boolean isSucceed=gson.fromJson(response.getString("updateUserByUserId"),boolean.class);
                            Message message=new Message();
                            message.what=1;//判断消息对象
                            message.obj=isSucceed;
                            // The result goes through the Handler instead of being shown here, so
                            // the dialogs are built on the thread that owns
                            // personageNationHandler.
                            personageNationHandler.sendMessage(message);
                            pDialog.cancel();
                        }catch (Exception e){
                            onErrorResponse(e);
                        }
                    }

                    @Override
                    public void onErrorResponse(Exception error) {
                        pDialog.cancel();
                        SweetAlertDialog sweetAlertDialognew=new SweetAlertDialog(PersonageNationActivity.this, SweetAlertDialog.ERROR_TYPE);
                        //display what happened
                        sweetAlertDialognew.setTitleText(null).setContentText("修改失败").show();
                        Log.d("TAG", error.toString());
                    }

                });
    }

    /**
     * The request name is fixed to "mz", and type is sent under the "mz" key. The reply's "mz"
     * field must hold a JSON array of dictionary entries. If it is missing or malformed, the same
     * error path as a network failure runs.
     */
    private void initiateRequestDict(String type){
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText(null);
        pDialog.show();
        pDialog.setCancelable(false);
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("name", "mz");
            jsonObject.put("mz", type);
        }catch (Exception e){
            e.printStackTrace();
        }
        HttpUtils.JsonObjectRequest("4f3dd0ffb3e41c5f74b5b0d8c1f10bb5", "http://203.0.113.1:10001/web/app", jsonObject, new HttpUtils.Listener() {
            @Override
            public void onResponse(JSONObject response) {
                try{
                    Gson gson=new Gson();
                    // The TypeToken supplies the full List<Dict> type, which the list's erased
                    // class alone would not give Gson.
                    List<Dict> dicts =gson.fromJson(response.getString("mz"),new TypeToken<List<Dict>>() {}.getType());//取出字典信息
                    Log.i("TAG111",dicts.toString());
                    Message message=new Message();
                    message.what=2;
                    message.obj= dicts;
                    personageNationHandler.sendMessage(message);
                    pDialog.cancel();
                }catch (Exception e){
                    onErrorResponse(e);
                }
            }

            @Override
            public void onErrorResponse(Exception error) {
                pDialog.cancel();
                SweetAlertDialog sweetAlertDialognew=new SweetAlertDialog(PersonageNationActivity.this, SweetAlertDialog.ERROR_TYPE);
                //display what happened
                sweetAlertDialognew.setTitleText(null).setContentText("请求失败！").show();
                Log.d("TAG", error.toString());
            }
        });
    }

    /**
     * Created as a field while the activity is being constructed, so it handles messages on the
     * main thread. what=1 carries the save result as a Boolean, and what=2 carries the dictionary
     * list.
     */
    private Handler personageNationHandler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    boolean isSucceed=(boolean)msg.obj;
                    if (isSucceed) {
                        SweetAlertDialog sweetAlertDialognew = new SweetAlertDialog(PersonageNationActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                        //display what happened
                        sweetAlertDialognew.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialognew.dismiss();
                                // The new value is returned under "nation" with result code 2 only
                                // after the user confirms the success dialog.
                                Intent intent1 = getIntent();
                                intent1.putExtra("nation", newNation);
                                setResult(2, intent1);
                                finish();
                            }
                        });

                        sweetAlertDialognew.setTitleText(null).setContentText("修改成功！").show();
                    }else{
                        SweetAlertDialog sweetAlertDialognew=new SweetAlertDialog(PersonageNationActivity.this, SweetAlertDialog.ERROR_TYPE);
                        //display what happened
                        sweetAlertDialognew.setTitleText(null).setContentText("修改失败！").show();
                    }
                    break;
                case 2://民族字典
                 // Replaces the whole list. A save pressed before this runs finds the list empty.
                 listNation = (List<Dict>) msg.obj;
                    break;
            }
        }
    };

    @Override
    protected void leftButtonOnClickListener() {
        // Returns the original value with the same result code 2 used on success, so the caller
        // always receives a "nation" extra.
        Intent intent=getIntent();
        intent.putExtra("nation",oldNation);
        setResult(2,intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the same path, so leaving by either control returns oldNation.
        leftButtonOnClickListener();
        return;
    }
}
