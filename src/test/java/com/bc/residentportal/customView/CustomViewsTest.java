/*
 * Checks the app's custom views, built on a bare Activity. AppleaText shows a name, a value, a
 * resource title and a description, and adds a thumbnail per resource that opens PhotoViewActivity
 * or VideoActivity with that resource's path. Its setStatue shows at most one of three layouts.
 * PublishMomentImage opens the viewer or the player depending on how its source was set, and it
 * reports deletion through its callback. The opens helper clicks a view and checks the next
 * started intent's class and its path extra.
 */
package com.bc.residentportal.customView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bc.residentportal.PortalTestCase;
import com.bc.residentportal.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CustomViewsTest extends PortalTestCase {
    /**
     * JUnit builds a new test instance per test, so each test gets its own activity as the views'
     * context.
     */
    private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();

    private void opens(View v, Class<?> cls, String path) {
        v.performClick();
        Intent i = nextStarted();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        assertEquals(path, i.getStringExtra("path"));
    }

    @Test
    public void appleaTextShowsItsTextsAndOpensEachResource() {
        // Type 1 marks the resources as pictures, so the title reads as pictures and each path
        // gets its own child.
        AppleaText t = new AppleaText(act, null, 0).setName("姓名").setValue("张三").setDesc("说明")
                .setResUrl(1, new String[]{"/a.png", "/b.png"});
        assertEquals("姓名|张三|图片：|说明|", texts(t));
        ViewGroup res = t.findViewById(R.id.appeal_res_layout);
        assertEquals(2, res.getChildCount());
        opens(res.getChildAt(1), PhotoViewActivity.class, "/b.png");
        // A second setResUrl keeps the earlier children: the recording's thumbnail lands at index
        // 2 after the two pictures, and the title changes to the recording label.
        t.setResUrl(2, new String[]{"/r.amr"});
        assertEquals("姓名|张三|录音：|说明|", texts(t));
        assertNotNull(((ImageView) res.getChildAt(2)).getDrawable());
        opens(res.getChildAt(2), VideoActivity.class, "/r.amr");
        // Type 3 adds the video thumbnail at index 3 and opens the same player as a recording.
        t.setResUrl(3, new String[]{"/v.mp4"});
        assertEquals("视频：", texts(t.findViewById(R.id.res_title)).replace("|", ""));
        opens(res.getChildAt(3), VideoActivity.class, "/v.mp4");
    }

    @Test
    public void setStatueShowsOnlyLayoutN() {
        AppleaText t = new AppleaText(act, null, 0);
        int[] ids = {R.id.appeal_layout1, R.id.appeal_layout2, R.id.appeal_layout3};
        // n goes from 0 to 4, so the values outside 1 to 3 are covered as well; for those, all
        // three layouts must be gone.
        for (int n = 0; n <= 4; n++) {
            t.setStatue(n);
            for (int k = 1; k <= 3; k++) {
                assertEquals(n + "/" + k, n == k ? View.VISIBLE : View.GONE, t.findViewById(ids[k - 1]).getVisibility());
            }
        }
    }

    @Test
    public void publishMomentImageOpensViewerOrPlayerAndDeletes() throws Exception {
        PublishMomentImage p = new PublishMomentImage(act, null, 0);
        int[] deleted = {0};
        // The counter is an array so the lambda can change it.
        p.setDeleteImageInterface(() -> deleted[0]++);
        String png = ViewerTest.png();
        p.setPhotoUrl(png);
        assertNotNull(((ImageView) p.findViewById(R.id.publish_image_root)).getDrawable());
        assertEquals(View.GONE, p.findViewById(R.id.video_play).getVisibility());
        // The whole view is the click target; the picture path is handed on unchanged in the path
        // extra.
        opens(p, PhotoViewActivity.class, png);
        // Setting a video source shows the play mark, and a click now opens VideoActivity.
        p.setVideoPhotoUrl("/sdcard/v.mp4");
        assertEquals(View.VISIBLE, p.findViewById(R.id.video_play).getVisibility());
        opens(p, VideoActivity.class, "/sdcard/v.mp4");
        p.findViewById(R.id.publish_delete_image).performClick();
        assertEquals(1, deleted[0]);
        // Deleting only calls the callback: nextStarted returns null, so no screen was opened.
        assertNull(nextStarted());
    }

    @Test
    public void viewsMadeWithFewerArgumentsWorkAlike() {
        // The one- and two-argument constructors must give views that show text like the
        // three-argument one.
        assertEquals("姓名|", texts(new AppleaText(act).setName("姓名")));
        assertEquals("张三|", texts(new AppleaText(act, Robolectric.buildAttributeSet().build()).setValue("张三")));
        PublishMomentImage p = new PublishMomentImage(act);
        p.setVideoPhotoUrl("/sdcard/v.mp4");
        opens(p, VideoActivity.class, "/sdcard/v.mp4");
        p = new PublishMomentImage(act, Robolectric.buildAttributeSet().build());
        // A network URL opens the photo viewer like a local picture.
        p.setNetUrl("/a.png");
        opens(p, PhotoViewActivity.class, "/a.png");
    }

    @Test
    public void audioThumbnailOpensThePlayer() {
        PublishMomentImage p = new PublishMomentImage(act, null, 0);
        p.setAudioUrl("/sdcard/r.amr");
        opens(p, VideoActivity.class, "/sdcard/r.amr");
    }

    @Test
    public void smallViewsShowTheirContent() {
        MyListView l = new MyListView(act, null);
        l.setTitle("通知");
        l.setTime("2024-05-01");
        assertEquals("通知|2024-05-01|", texts(l));
        // These views are only required to inflate some content, with either constructor.
        for (ViewGroup v : new ViewGroup[]{new PollresultView(act), new PollresultView(act, null),
                new SchemeView(act), new SchemeView(act, null)}) {
            assertTrue(v.getChildCount() > 0);
        }
    }
}
