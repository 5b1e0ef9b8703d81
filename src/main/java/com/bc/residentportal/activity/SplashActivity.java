/*
 * A launch screen that waits three seconds, then picks the next screen from stored state. It reads
 * user rows and theme rows from the local database and a saved wxid from SharedPreferences. With
 * no user row and no wxid it opens LoginActivity. Otherwise it copies the first user row into
 * Constants; if a theme row exists it applies the last one through ThemeUtil.changeToTheme, and if
 * not it starts MainActivity. The splash finishes in every case.
 */
package com.bc.residentportal.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bc.residentportal.R;
import com.bc.residentportal.utils.Constants;
import com.bc.residentportal.utils.DBHelperUtils;
import com.bc.residentportal.utils.ThemeUtil;

import java.util.List;
import java.util.Map;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The message's what value is ignored by the callback; only the 3000 ms delay matters.
        handler.sendEmptyMessageDelayed(0,3000);
    }
    /**
     * The Handler is built during activity construction on the main thread, so the callback runs
     * there and can start activities.
     */
    private Handler handler=new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage( Message msg) {

            DBHelperUtils helperUtils=DBHelperUtils.getInstance(SplashActivity.this);
            //判断
            List<Map<String,String>> list= helperUtils.query("user",new String[]{"userId","userName","sqId","name","phone"},"");
            List<Map<String,String>> themeList= helperUtils.query("themeTable",new String[]{"themeId"},"");
            SharedPreferences data=getSharedPreferences("wxdata",Context.MODE_PRIVATE);
            String wxid=data.getString("wxid","");
            Intent intent = new Intent();
            Constants.WXID=wxid;
            // Login is shown only when both sources are empty. A saved wxid with no user row still
            // reaches the else branch, with only WXID set in Constants.
            if((list==null||list.size()==0)&&wxid.isEmpty()){
                intent.setClass(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
            }else{
                if(list!=null&&list.size()!=0){
                    Constants.PERSON_USERID=list.get(0).get("userId");
                    Constants.USER_SQID=list.get(0).get("sqId");
                    Constants.USER_NAME=list.get(0).get("name");
                    Constants.USER_PHONE=list.get(0).get("phone");
                }
                if(themeList!=null&&themeList.size()!=0){
                    // The last theme row wins. A non-numeric themeId makes parseInt throw
                    // NumberFormatException.
                    int themeId = Integer.parseInt(themeList.get(themeList.size() - 1).get("themeId"));
                    ThemeUtil.changeToTheme(SplashActivity.this,themeId);
                }else{
                    if(wxid !=null &&!wxid.isEmpty()){
                        Constants.WXID=wxid;
                    }
                    intent.setClass(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                }
            }
            finish();
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });
}
