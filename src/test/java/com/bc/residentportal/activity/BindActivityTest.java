package com.bc.residentportal.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.bc.residentportal.PortalTestCase;
import com.bc.residentportal.R;
import com.bc.residentportal.utils.DBHelperUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BindActivityTest extends PortalTestCase {

    private static void bind(String password) {
        BindActivity a = launch(BindActivity.class, new Intent().putExtra("wxid", "wx-zs-01"));
        ((EditText) a.findViewById(R.id.username_bind)).setText("zhangsan");
        ((EditText) a.findViewById(R.id.password_bind)).setText(password);
        a.findViewById(R.id.bind_btn).performClick();
    }

    private String weixin() {
        return server.table("user").get(0).get("weixin").getAsString();
    }

    @Test
    public void bindsWxidAndSavesUser() {
        bind("123456");
        await(() -> dialogText().contains("绑定成功"));
        assertEquals("wx-zs-01", weixin());
        assertEquals("JM1001", DBHelperUtils.getInstance(RuntimeEnvironment.getApplication())
                .query("user", new String[]{"userId"}, null).get(0).get("userId"));
    }

    @Test
    public void wrongPasswordSaysSo() {
        bind("wrong");
        await(() -> dialogText().contains("用户名或密码错误"));
        assertEquals("", weixin());
    }
}
