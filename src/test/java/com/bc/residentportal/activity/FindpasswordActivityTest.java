/*
 * Covers password recovery. The test types a username on the login screen and follows its forget
 * link to FindpasswordActivity, then submits an ID number. A match opens AlterpasswordActivity,
 * where equal new passwords update the server's user row and lead back to login, and the new
 * password then signs in. An unknown account, a mismatched ID number and unequal passwords each
 * show their own dialog and change nothing.
 */
package com.bc.residentportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bc.residentportal.PortalTestCase;
import com.bc.residentportal.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class FindpasswordActivityTest extends PortalTestCase {

    private static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** On a fresh install, opens FindpasswordActivity through LoginActivity's 忘记密码 link and submits the ID number. */
    private static void find(String userName, String idNumber) {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        set(login, R.id.login_username, userName);
        login.findViewById(R.id.login_forget).performClick();
        // Launches with the intent the login screen started, so whatever extras it carries reach
        // FindpasswordActivity.
        FindpasswordActivity find = launch(FindpasswordActivity.class, nextStarted());
        set(find, R.id.idcardedit, idNumber);
        find.findViewById(R.id.nextstep).performClick();
    }

    private static void alter(Intent intent, String pwd, String verify) {
        AlterpasswordActivity a = launch(AlterpasswordActivity.class, intent);
        set(a, R.id.alter_newpwd, pwd);
        set(a, R.id.alter_verifypwd, verify);
        a.findViewById(R.id.alter_btn).performClick();
    }

    private String password(int row) {
        // Reads the password column of a server user row by index. The tests read row 1 for lisi
        // and row 0 for zhangsan.
        return server.table("user").get(row).get("password").getAsString();
    }

    @Test
    public void rightIdNumberLeadsToNewPasswordAndLogin() {
        find("lisi", "370102199002280046");
        Intent[] next = new Intent[1];
        // The next screen starts only after the server replies, so the test polls until an intent
        // appears. The array lets the lambda hand that intent out.
        await(() -> (next[0] = nextStarted()) != null);
        assertEquals(AlterpasswordActivity.class.getName(), next[0].getComponent().getClassName());
        alter(next[0], "pw2026", "pw2026");
        await(() -> dialogText().contains("修改成功！"));
        assertEquals("pw2026", password(1));
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Signs in with the new password through LoginActivityTest's helper and waits until the
        // login screen finishes.
        await(LoginActivityTest.login("lisi", "pw2026")::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void unknownAccountWrongIdNumberOrUnequalPasswordsSaySo() {
        find("nobody", "370102199002280046");
        await(() -> dialogText().contains("您的账号不存在，请先注册！"));
        find("wangwu", "370102199002280046");
        await(() -> dialogText().contains("你输入的身份账号与账号不匹配，请重新输入！"));
        // Neither failed lookup may start another screen.
        assertNull(nextStarted());
        // Opens the change screen directly, with a title and userName, so the equal-password check
        // runs without a lookup.
        alter(new Intent().putExtra("title", "找回密码").putExtra("userName", "zhangsan"), "pw2026", "pw2027");
        await(() -> dialogText().contains("兩次密碼輸入不一致！"));
        // zhangsan's password keeps its seeded value.
        assertEquals("123456", password(0));
    }
}
