package com.bc.residentportal.http;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * 应用入口：持有唯一的 Volley 请求队列。
 * When the system property residentportal.server is set (read at each request), addresses on the
 * two fixed server origins go to that base instead; unset, addresses stay as written.
 */
public class ResidentPortalApp extends Application {
    public static final String SERVER_ORIGIN_1 = "http://203.0.113.1:10001";
    public static final String SERVER_ORIGIN_10 = "http://203.0.113.10:10001";
    private static RequestQueue httpQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        httpQueue = Volley.newRequestQueue(this, new HurlStack(url -> {
            String server = System.getProperty("residentportal.server");
            for (String origin : new String[]{SERVER_ORIGIN_1, SERVER_ORIGIN_10}) {
                if (server != null && url.startsWith(origin)) {
                    // 只替换地址开头，其余部分保留
                    return server + url.substring(origin.length());
                }
            }
            return url;
        }));
    }

    public static RequestQueue getHttpQueue() {
        return httpQueue;
    }
}
