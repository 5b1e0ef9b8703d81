/*
 * Checks ReportContentActivity both when the form page opens it and on its own. Empty text is
 * refused with a toast. Picked pictures appear and can be deleted, and only the remaining picture
 * is uploaded. The upload's address then reaches the form's later commit as the attachment. A
 * failed upload shows a toast, and audio recorded through the recording dialog is listed and plays
 * back in the playback dialog. While the report screen runs, the form activity is paused and
 * stopped, and it is restarted and resumed after the report finishes, as Android would do.
 */
package com.bc.residentportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bc.residentportal.PortalTestCase;
import com.bc.residentportal.R;
import com.bc.residentportal.utils.recorderUtils.PlaybackDialogFragment;
import com.bc.residentportal.utils.recorderUtils.RecordAudioDialogFragment;
import com.google.gson.JsonObject;
import com.kelan.mvvmsmile.bus.livedatabus.LiveEventBus;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class ReportContentActivityTest extends PortalTestCase {

    @Test
    public void reportWithPictureReachesTheForm() throws Exception {
        ActivityController<FormActivity> form = Robolectric.buildActivity(FormActivity.class,
                new Intent().putExtra("form", 0)).setup();
        // The form page's script call asks the app to open the report screen; idling the main
        // looper runs that queued work so the started intent is recorded before nextStarted reads
        // it.
        FormActivityTest.js(form.get()).image();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = nextStarted();
        assertEquals(ReportContentActivity.class.getName(), intent.getComponent().getClassName());
        form.pause().stop();
        ReportContentActivity report = launch(ReportContentActivity.class, intent);
        report.findViewById(R.id.content_done).performClick();
        // Submitting with no text only shows a toast and keeps the screen open.
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());

        // Two pictures picked, the first deleted with its delete mark.
        Intent picked = new Intent();
        for (String name : new String[]{"p1.png", "p2.png"}) {
            File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            // Both files get the same fixed bytes, so the two pictures differ only by name.
            Files.write(png.toPath(), Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJ"
                    + "AAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
            ClipData.Item item = new ClipData.Item(Uri.fromFile(png));
            // The first file creates the ClipData and the second is added to it, giving one result
            // with two items, the form a multi-pick returns.
            if (picked.getClipData() == null) {
                picked.setClipData(new ClipData(name, new String[]{"image/png"}, item));
            } else {
                picked.getClipData().addItem(item);
            }
        }
        report.findViewById(R.id.add_image).performClick();
        // The picker started by add_image is answered with RESULT_OK and both picked files.
        shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, picked);
        ViewGroup images = report.findViewById(R.id.images_layout);
        assertEquals(3, images.getChildCount());
        // Child 0 is p1's entry; deleting it leaves p2 as the only picture, which the single
        // upload below confirms.
        images.getChildAt(0).findViewById(R.id.publish_delete_image).performClick();
        assertEquals(2, images.getChildCount());
        ((EditText) report.findViewById(R.id.report_content)).setText("楼道漏水");
        report.findViewById(R.id.content_done).performClick();
        assertTrue(report.isFinishing());
        // The finished report sends the uploaded paths on the filepaths bus channel, so a value
        // there means the upload has finished.
        await(() -> LiveEventBus.get().with("filepaths").getValue() != null);
        assertEquals(1, server.table("upload").size());
        JsonObject upload = server.table("upload").get(0);
        assertEquals("p2.png", upload.get("name").getAsString());

        form.restart().resume();
        List<JsonObject> rows = server.table("sjsb");
        // n is the row count before the commit, so the new row is at index n however many rows
        // earlier tests left.
        int n = rows.size();
        FormActivityTest.js(form.get()).commit("{\"sjmc\":\"漏水\"}");
        await(() -> rows.size() > n);
        assertEquals("楼道漏水", rows.get(n).get("sjms").getAsString());
        // The attachment field sjfj must hold the address the upload returned, which ties the
        // picture to the report.
        assertEquals(upload.get("address").getAsString(), rows.get(n).get("sjfj").getAsString());
    }

    @Test
    public void failedUploadSaysSo() {
        ReportContentActivity report = launch(ReportContentActivity.class, new Intent());
        ((EditText) report.findViewById(R.id.report_content)).setText("楼道漏水");
        // The server is stopped before the submit, so the upload request fails.
        server.stop();
        report.findViewById(R.id.content_done).performClick();
        await(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Records for the given seconds through the 添加录音 button; the recording's path. */
    private static String record(ReportContentActivity activity, int seconds) {
        activity.findViewById(R.id.add_audio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is found by the fragment tag, which is the simple class name of
        // RecordAudioDialogFragment.
        DialogFragment record = fragment(activity, RecordAudioDialogFragment.class.getSimpleName());
        record.requireView().findViewById(R.id.record_button).performClick();
        // idleFor moves the looper clock forward, so the recording lasts the given seconds without
        // real waiting; the second click stops it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        record.requireView().findViewById(R.id.record_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The path is read from the sp_name_audio preferences under audio_path; "" comes back if
        // nothing was stored.
        return activity.getSharedPreferences("sp_name_audio", 0).getString("audio_path", "");
    }

    @Test
    public void recordTwiceAndPlayBackTheFirst() {
        // The recording permission is granted before launch so the record button can start
        // recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ReportContentActivity activity = launch(ReportContentActivity.class, new Intent());
        ViewGroup audio = activity.findViewById(R.id.audio_layout);
        String path = record(activity, 2);
        assertTrue(path.startsWith(activity.getFilesDir().getPath()));
        // Each recording adds one child; the layout already holds one child before any recording.
        assertEquals(2, audio.getChildCount());
        assertNotEquals(path, record(activity, 5));
        assertEquals(3, audio.getChildCount());

        // 2000 ms of media is registered for the first recording so the player can prepare it;
        // 2000 ms is what the dialog shows as 00:02.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(2000, 0));
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // The create listener keeps the player's shadow so its data source and state can be
        // checked after the click.
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = shadow);
        // Child 1 is the first recording's entry, which is why its path is expected in the player.
        audio.getChildAt(1).findViewById(R.id.publish_audio_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment play = fragment(activity, PlaybackDialogFragment.class.getSimpleName());
        assertEquals("00:02", ((TextView) play.requireView().findViewById(R.id.playback_length)).getText().toString());
        assertEquals(DataSource.toDataSource(path), player[0].getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
    }

    private static DialogFragment fragment(ReportContentActivity activity, String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
