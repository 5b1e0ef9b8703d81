/*
 * Implements IFormType for the sqhl form. getForm reads the Sqhl_fromType JSON string through
 * reflection on the config class and sends ZHSQ.REP.formType to the handler as message 1. postForm
 * nests the submitted fields, unchanged, under sqhl and posts them to HTTP_ADDRESS. A string 1
 * under sqhlAdd in the reply means POST_OK; anything else means POST_ERROR.
 */
package com.bc.residentportal.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bc.residentportal.http.HttpUtils;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class SqhlUtil implements IFormType {
    @Override
    public void getForm(final Handler handler) {
        Message msg = handler.obtainMessage();
        msg.what = 1;
        try {
            // A missing class, field or key is only logged, so the handler receives no message.
            Class<?> cls = Class.forName(Constants.CONFIG_PATH);
            Field reportType = cls.getField("Sqhl_fromType");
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
            // Unlike the fwzl and bxss forms, no shzt value is added, so the caller's object is
            // sent as given.
            jsonObject.put("sqhl", object);
            jsonObject.put("name", "sqhlAdd");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.JsonObjectRequest("b54e13d4267e9492d286aa6fb99371d7", HTTP_ADDRESS, jsonObject, new HttpUtils.Listener() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    if ("1".equals(jsonObject.getString("sqhlAdd"))) {
                        handler.sendEmptyMessage(IFormType.POST_OK);
                    } else {
                        handler.sendEmptyMessage(IFormType.POST_ERROR);
                    }
                } catch (JSONException e) {
                    // A reply without sqhlAdd still ends in POST_ERROR through onErrorResponse.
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
        return "社区婚恋";
    }
}
