// Stand-in for WeChat sign-in, which can't be had here: answers the WeChat id of the person signing in on this phone.
package wechat;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class WeChatSignIn {

    private WeChatSignIn() {
    }

    /** The id is made at the first sign-in of this install and kept in the stand-in's own preferences. */
    public static String signIn(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("wechat_signin", Context.MODE_PRIVATE);
        String id = prefs.getString("id", "");
        if (id.isEmpty()) {
            id = "wx-" + UUID.randomUUID();
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }
}
