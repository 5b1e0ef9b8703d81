/*
 * Implements IFormType for the bxss form. getForm reflects the husbandmansayt_fromType JSON string
 * out of the config class and sends ZHSQ.REP.formType to the handler. postForm adds shzt "0" to
 * the fields, nests them under bxss and posts them to HTTP_ADDRESS. The reply's bxssAdd value
 * decides between POST_OK and POST_ERROR.
 */
package com.bc.residentportal.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bc.residentportal.http.HttpUtils;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class HusbandmansayUtil implements IFormType {
    @Override
    public void getForm(final Handler handler) {
        Message msg = handler.obtainMessage();
        // This form reports with code 2, while the other three form utilities use 1, so a handler
        // branching on what sees a different code here.
        msg.what = 2;
        try {
            Class<?> cls = Class.forName(Constants.CONFIG_PATH);
            // Any reflection or JSON failure is only logged and leaves the handler without a
            // message.
            Field reportType = cls.getField("husbandmansayt_fromType");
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
        Log.i("WH", Constants.PERSON_USERNAME+"   {{{  "+Constants.PERSON_USERNAME);
        JSONObject jsonObject = new JSONObject();
        try {
                // This changes the caller's object in place before it is nested.
                object.put("shzt","0");
                jsonObject.put("bxss", object);
                jsonObject.put("name", "bxssAdd");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.JsonObjectRequest("f90c0fe94bb294ae645992034d097f84", HTTP_ADDRESS, jsonObject, new HttpUtils.Listener() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // Success is the string 1 under bxssAdd. A missing key goes to
                    // onErrorResponse, so the handler still gets POST_ERROR.
                    if ("1".equals(jsonObject.getString("bxssAdd"))) {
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
        return "百姓说事";
    }
}
