package com.bc.residentportal.http;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * 网络请求工具：POST 一个 JSON 对象，回调在主线程。
 */
public class HttpUtils {

    /**
     * tag is kept as given on the request; listener gets the answer or the failure.
     */
    public static void JsonObjectRequest(String tag, String url, JSONObject params, final Listener listener) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, params,
                listener::onResponse, listener::onErrorResponse);
        request.setTag(tag);
        ResidentPortalApp.getHttpQueue().add(request);
    }

    public interface Listener {
        void onResponse(JSONObject jsonObject);

        void onErrorResponse(Exception e);
    }
}
