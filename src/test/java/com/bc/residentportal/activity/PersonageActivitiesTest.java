/*
 * Exercises the personal-data screens opened from MainActivity. The phone, nation and residence
 * editors each receive the shown value as an extra and save a new one. Each editor's result is
 * handed back so MainActivity shows the change, and the server's user row is then compared. A
 * password change is checked against the stored password, and a server reply without the expected
 * result must end each editor in a failure dialog. startMain must run first in every test: it
 * saves the user, fills main and waits until MainActivity shows the phone number, and the helpers
 * read main.
 */
package com.bc.residentportal.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bc.residentportal.PortalTestCase;
import com.bc.residentportal.R;
import com.google.gson.JsonObject;

import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

public class PersonageActivitiesTest extends PortalTestCase {

    private MainActivity main;

    private static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private String shown(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void startMain() {
        saveUser("JM1001", "zhangsan", "1");
        main = launch(MainActivity.class, new Intent());
        await(() -> shown(R.id.main_phone).length() > 0);
    }

    /** Taps a value on MainActivity, changes it in the screen opened, confirms and hands the result back. */
    private <T extends Activity> void edit(int id, String key, Class<T> cls, Consumer<T> change) {
        // The value is read before the click so it can be compared with the extra the editor
        // receives under key.
        String before = shown(id);
        main.findViewById(id).performClick();
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(before, started.intent.getStringExtra(key));
        T screen = launch(cls, started.intent);
        change.accept(screen);
        // button1 is the save button on each editor used here.
        screen.findViewById(R.id.button1).performClick();
        await(() -> dialogText().contains("修改成功！"));
        // The success dialog is confirmed before the editor's result code and intent are read, and
        // receiveResult then hands them to MainActivity the way a returning activity would.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        shadowOf(main).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void personalDataShownChangedAndShownBack() {
        startMain();
        assertEquals("汉族|13805310001|阳光花园3号楼2单元501", shown(R.id.main_nation) + "|"
                + shown(R.id.main_phone) + "|" + shown(R.id.main_residential));
        edit(R.id.main_phone, "phonecontent", PersonagePhoneActivity.class,
                a -> set(a, R.id.phonecontent, "13912345678"));
        edit(R.id.main_nation, "nationcontent", PersonageNationActivity.class, a -> {
            // The nation list fills in after launch, so the selection waits until listNation has
            // entries; getPosition would return -1 for a name not yet in the adapter.
            await(() -> a.listNation.size() > 0);
            Spinner s = (Spinner) a.findViewById(R.id.nationspinner);
            s.setSelection(((ArrayAdapter<CharSequence>) s.getAdapter()).getPosition("满族"));
        });
        edit(R.id.main_residential, "residentialcontent", PersonageResidentialActivity.class,
                a -> set(a, R.id.residentialcontent, "阳光花园6号楼101"));
        assertEquals("满族|13912345678|阳光花园6号楼101", shown(R.id.main_nation) + "|"
                + shown(R.id.main_phone) + "|" + shown(R.id.main_residential));
        // The server keeps the nation twice, as the code in mz and the name in mz_name, so both
        // fields must change together with the phone and the residence.
        JsonObject row = server.table("user").get(0);
        assertEquals("11|满族|13912345678|阳光花园6号楼101", row.get("mz").getAsString() + "|"
                + row.get("mz_name").getAsString() + "|" + row.get("telephone").getAsString() + "|"
                + row.get("xq").getAsString());
    }

    /**
     * Types old, then 654321 as both the new and the repeated password, submits, waits for
     * message, and checks that the server's stored password equals stored.
     */
    private void changePassword(PersonagePasswordActivity a, String old, String message, String stored) {
        set(a, R.id.formercontent, old);
        set(a, R.id.newcontent, "654321");
        set(a, R.id.verifycontent, "654321");
        a.findViewById(R.id.button1).performClick();
        await(() -> dialogText().contains(message));
        assertEquals(stored, server.table("user").get(0).get("password").getAsString());
    }

    @Test
    public void passwordChangeNeedsRightOldPassword() {
        startMain();
        main.findViewById(R.id.main_password).performClick();
        PersonagePasswordActivity a = launch(PersonagePasswordActivity.class, nextStarted());
        // The wrong old password goes first on the same screen: the stored password must stay
        // 123456, and the same screen must still accept the right one afterwards.
        changePassword(a, "000000", "原密碼不正確！", "123456");
        changePassword(a, "123456", "修改成功！", "654321");
    }

    @Test
    public void replyWithoutResultClosesProgressAndSaysFailed() throws Exception {
        startMain();
        // From here on, the saves of the phone, residence and password screens all get the reply
        // set up by answerWithoutKeys, and each must end with the failure text.
        answerWithoutKeys();
        for (int id : new int[]{R.id.main_phone, R.id.main_residential, R.id.main_password}) {
            main.findViewById(id).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            // The editor class is taken from the started intent, so one loop body can launch three
            // different screens.
            Activity screen = launch(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
            screen.findViewById(R.id.button1).performClick();
            await(() -> dialogText().contains("修改失败"));
        }
    }
}
