/*
 * Drives LoginActivity through its two text fields and its login button, then checks what follows.
 * With a correct name and password, the screen finishes, starts MainActivity and leaves the user's
 * id and community id in the local "user" table. With a wrong password, the screen stays open
 * behind an error dialog. The login helper only fills in the fields and clicks, so each test waits
 * with await for the result.
 */
package com.bc.residentportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.bc.residentportal.PortalTestCase;
import com.bc.residentportal.R;
import com.bc.residentportal.utils.DBHelperUtils;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginActivityTest extends PortalTestCase {

    static LoginActivity login(String name, String password) {
        LoginActivity activity = launch(LoginActivity.class, new Intent());
        ((EditText) activity.findViewById(R.id.login_username)).setText(name);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
        return activity;
    }

    @Test
    public void rightUserOpensMainAndIsSaved() {
        LoginActivity activity = login("zhangsan", "123456");
        // The started activity is read only after the login screen is finishing, so the start of
        // MainActivity has already been recorded for nextStarted.
        await(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        List<Map<String, String>> users = DBHelperUtils.getInstance(RuntimeEnvironment.getApplication())
                .query("user", new String[]{"userId", "userName", "sqId"}, null);
        assertEquals("JM1001", users.get(0).get("userId"));
        assertEquals("1", users.get(0).get("sqId"));
    }

    @Test
    public void wrongPasswordSaysSo() {
        LoginActivity activity = login("zhangsan", "wrong");
        await(() -> dialogText().contains("用户名或密码错误"));
        assertTrue(!activity.isFinishing());
    }
}
