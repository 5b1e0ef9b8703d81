/*
 * Covers binding a WeChat sign-in to an account. The login screen's WeChat button starts
 * BindActivity for a result, and the test fills in zhangsan with a password and submits. With the
 * right password, the wxid from the bind intent becomes the user's weixin on the server.
 * Confirming the success dialog then ends BindActivity, finishes login, starts MainActivity and
 * keeps the wxid in the wxdata preferences. A wrong password leaves weixin and the kept wxid empty
 * and keeps the login screen open.
 */
package com.bc.residentportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.bc.residentportal.PortalTestCase;
import com.bc.residentportal.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class BindActivityTest extends PortalTestCase {

    private LoginActivity login;
    private Intent bindIntent;

    /** Taps the login screen's 微信登录 and binds zhangsan with this password. */
    private BindActivity bind(String password) {
        login = launch(LoginActivity.class, new Intent());
        login.findViewById(R.id.login_wechat).performClick();
        // BindActivity was started for a result, so its intent is taken from that queue. The same
        // intent is later used to deliver the result back.
        bindIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        BindActivity a = launch(BindActivity.class, bindIntent);
        ((EditText) a.findViewById(R.id.username_bind)).setText("zhangsan");
        ((EditText) a.findViewById(R.id.password_bind)).setText(password);
        a.findViewById(R.id.bind_btn).performClick();
        return a;
    }

    /** BindActivity has finished: its result reaches the login screen. */
    private void leave(BindActivity a) {
        assertTrue(a.isFinishing());
        ShadowActivity shadow = shadowOf(a);
        // The two activities are built separately, so BindActivity's result code and data are
        // handed to the login screen explicitly.
        shadowOf(login).receiveResult(bindIntent, shadow.getResultCode(), shadow.getResultIntent());
    }

    private String weixin() {
        // Reads the weixin column of the server's first user row.
        return server.table("user").get(0).get("weixin").getAsString();
    }

    private String keptWxid() {
        // Mode 0 is MODE_PRIVATE. The empty default stands for no wxid kept.
        return login.getSharedPreferences("wxdata", 0).getString("wxid", "");
    }

    @Test
    public void wechatSignInBindsAccountAndOpensMain() {
        BindActivity a = bind("123456");
        await(() -> dialogText().contains("绑定成功"));
        String wxid = bindIntent.getStringExtra("wxid");
        assertFalse(wxid.isEmpty());
        assertEquals(wxid, weixin());
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        leave(a);
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(wxid, keptWxid());
    }

    @Test
    public void wrongPasswordSaysSoAndLeavingKeepsNoId() {
        BindActivity a = bind("wrong");
        await(() -> dialogText().contains("用户名或密码错误"));
        assertEquals("", weixin());
        a.findViewById(R.id.leftButton).performClick();
        leave(a);
        assertFalse(login.isFinishing());
        assertEquals("", keptWxid());
    }
}
