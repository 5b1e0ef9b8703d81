/*
 * Checks where SplashActivity leads after its delay. It opens LoginActivity when no user is saved,
 * and MainActivity when a user row is saved or when only a stored WeChat id exists. The theme last
 * picked in ChangeThemeActivity must be restored at the next start. start launches the splash with
 * the launcher's action and category, advances the main looper by three seconds and returns the
 * intent the splash started.
 */
package com.bc.residentportal.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bc.residentportal.PortalTestCase;
import com.bc.residentportal.R;
import com.bc.residentportal.utils.Constants;
import com.bc.residentportal.utils.ThemeUtil;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SplashActivityTest extends PortalTestCase {

    /** Starts SplashActivity as the launcher does, lets its delay pass and returns the screen it opens. */
    private static Intent start() {
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // Three seconds of looper time must cover the splash delay, or nextStarted would find no
        // started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return nextStarted();
    }

    private static void assertOpens(Class<?> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void opensLoginWithoutSavedUserElseMain() {
        assertOpens(LoginActivity.class, start());
        saveUser("JM1001", "zhangsan", "1");
        assertOpens(MainActivity.class, start());
    }

    @Test
    public void boundWeChatIdWithoutUserRowOpensMain() {
        // commit writes the preference at once, so the splash reads wxid with no user row saved.
        RuntimeEnvironment.getApplication().getSharedPreferences("wxdata", 0).edit().putString("wxid", "wx-1").commit();
        assertOpens(MainActivity.class, start());
    }

    @Test
    public void latestThemeChoiceAppliesAtNextStart() throws Exception {
        saveUser("JM1001", "zhangsan", "1");
        // Red is picked and then blue, so blue, the latest choice, is the theme expected at the
        // next start.
        for (int id : new int[]{R.id.redTheme_layout, R.id.blueTheme_layout}) {
            launch(ChangeThemeActivity.class, new Intent()).findViewById(id).performClick();
            assertOpens(MainActivity.class, nextStarted());
        }
        // A new start: the process's chosen theme is gone, only the stored rows remain.
        Field theme = ThemeUtil.class.getDeclaredField("sTheme");
        theme.setAccessible(true);
        // Setting the static theme back to 0 imitates a new process, so the theme must come from
        // what was stored and not from memory.
        theme.setInt(null, 0);
        Intent next = start();
        assertOpens(MainActivity.class, next);
        // The splash also puts the saved user's id into Constants.PERSON_USERID.
        assertEquals("JM1001", Constants.PERSON_USERID);
        assertEquals(R.style.AppBaseTheme_Bule, launch(MainActivity.class, next).getThemeResId());
    }
}
