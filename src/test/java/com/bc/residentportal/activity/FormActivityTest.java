/*
 * Covers FormActivity, which loads a form page into a WebView and receives the filled-in result
 * through the JavaScript interface named android. Form 0 is the event report. It opens from
 * MainActivity, sends its fields to the server's sjsb table, shows a success dialog, and finishes
 * once that is confirmed. A post to a stopped server shows a failure dialog and leaves the form
 * open. Forms 1 to 3 store their results in fwzl, bxss and sqhl.
 */
package com.bc.residentportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.bc.residentportal.PortalTestCase;
import com.bc.residentportal.R;
import com.bc.residentportal.utils.AndroidForJs;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class FormActivityTest extends PortalTestCase {

    /**
     * Fetches the object the activity registered on its WebView under the name android, which is
     * the one the page's scripts call.
     */
    static AndroidForJs js(FormActivity activity) {
        return (AndroidForJs) shadowOf((WebView) activity.findViewById(R.id.form_webview))
                .getJavascriptInterface("android");
    }

    /**
     * Calls commit the way the page would, then waits for a new dialog. Returns the row this
     * commit added to table, or null if the table did not grow.
     */
    private JsonObject send(FormActivity activity, String table, String result) {
        List<JsonObject> rows = server.table(table);
        int n = rows.size();
        // Remembers the current dialog so the wait ends only when a different one appears.
        Dialog shown = ShadowDialog.getLatestDialog();
        js(activity).commit(result);
        await(() -> ShadowDialog.getLatestDialog() != shown);
        return rows.size() > n ? rows.get(n) : null;
    }

    @Test
    public void eventReportIsSentAndStored() {
        saveUser("JM1001", "zhangsan", "1");
        launch(MainActivity.class, new Intent()).findViewById(R.id.main_form_ereport).performClick();
        Intent intent = nextStarted();
        assertEquals(0, intent.getIntExtra("form", -1));
        FormActivity activity = launch(FormActivity.class, intent);
        assertEquals("事件上报", ((TextView) activity.findViewById(R.id.topTitle)).getText().toString());
        WebView web = activity.findViewById(R.id.form_webview);
        assertEquals("file:///android_asset/form.html", shadowOf(web).getLastLoadedUrl());
        // htmlFormTypes describes the form's fields. sjfl must appear together with its dictTypes
        // marker.
        String fields = js(activity).htmlFormTypes();
        for (String f : new String[]{"\"sjfl\",\"dictTypes\"", "sjmc", "sjdd", "sjms"}) {
            assertTrue(f, fields.contains(f));
        }
        JsonObject row = send(activity, "sjsb",
                "{\"sjfl\":\"435\",\"sjmc\":\"漏水\",\"sjdd\":\"3号楼\",\"sjms\":\"楼道漏水\"}");
        assertTrue(dialogText().contains("提交成功"));
        assertEquals("435|漏水|3号楼|楼道漏水", row.get("sjfl").getAsString() + "|" + row.get("sjmc").getAsString()
                + "|" + row.get("sjdd").getAsString() + "|" + row.get("sjms").getAsString());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedPostSaysSoAndFormStays() {
        FormActivity activity = launch(FormActivity.class, new Intent().putExtra("form", 0));
        // With the server stopped, the post fails.
        server.stop();
        send(activity, "sjsb", "{\"sjmc\":\"x\"}");
        assertTrue(dialogText().contains("提交失败"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void otherFormsAreStored() {
        String[] tables = {"fwzl", "bxss", "sqhl"};
        for (int i = 1; i <= 3; i++) {
            FormActivity activity = launch(FormActivity.class, new Intent().putExtra("form", i));
            // Form i stores into tables[i - 1]; for example, form 2 goes to bxss.
            assertEquals("t" + i, send(activity, tables[i - 1], "{\"title\":\"t" + i + "\"}").get("title").getAsString());
        }
    }
}
