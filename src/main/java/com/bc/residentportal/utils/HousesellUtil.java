/*
 * Implements IFormType for the fwzl form in the same pattern. getForm reflects the
 * Housesell_fromType JSON string out of the config class and sends ZHSQ.REP.formType as message 1.
 * postForm marks the fields with shzt "0", nests them under fwzl and posts them to HTTP_ADDRESS.
 * The reply's fwzlAdd value decides between POST_OK and POST_ERROR.
 */
package com.bc.residentportal.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bc.residentportal.http.HttpUtils;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

// 房屋租赁
public class HousesellUtil implements IFormType {
    @Override
    public void getForm(final Handler handler) {
        Message msg = handler.obtainMessage();
        msg.what = 1;
        try {
            // A failure anywhere in this lookup is only logged, and no message reaches the
            // handler.
            Class<?> cls = Class.forName(Constants.CONFIG_PATH);
            Field reportType = cls.getField("Housesell_fromType");
            String json = (String) reportType.get(cls);
            JSONObject jsonObject = new JSONObject(json);
            JSONObject data = jsonObject.getJSONObject("ZHSQ");
            JSONObject reportObject = data.getJSONObject("REP");
            msg.obj = reportObject.getString("formType");
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void postForm(JSONObject object, final Handler handler) {

        JSONObject jsonObject = new JSONObject();
        try {
            // This writes into the caller's own JSONObject, so the shzt entry stays in it after
            // the call.
            object.put("shzt","0");
            jsonObject.put("fwzl", object);
            jsonObject.put("name", "fwzlAdd");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.JsonObjectRequest("1067b3511b02acde4b66ce32e2a44d58", HTTP_ADDRESS, jsonObject, new HttpUtils.Listener() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // The string 1 under fwzlAdd means success. Any other value posts POST_ERROR,
                    // and so does a missing key, through onErrorResponse.
                    if ("1".equals(jsonObject.getString("fwzlAdd"))) {
                        handler.sendEmptyMessage(IFormType.POST_OK);
                    } else {
                        handler.sendEmptyMessage(IFormType.POST_ERROR);
                    }
                } catch (JSONException e) {
                    onErrorResponse(e);
                }

            }

            @Override
            public void onErrorResponse(Exception e) {
                handler.sendEmptyMessage(IFormType.POST_ERROR);
                Log.d("TAG", e.toString());
            }
        });

    }

    @Override
    public String getName() {
        return "房屋租赁";
    }
}
