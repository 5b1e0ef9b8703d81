/*
 * Checks the two media viewers. PhotoViewActivity shows the picture named by its path extra.
 * VideoActivity gives its path to the JzvdStd player and makes it the current player. Its first
 * back press leaves fullscreen, the second finishes the activity, and pausing clears the current
 * player. png writes a 40×30 bitmap as a PNG file in the cache directory and returns the path;
 * CustomViewsTest reuses it.
 */
package com.bc.residentportal.customView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bc.residentportal.PortalTestCase;
import com.bc.residentportal.R;

import java.io.File;
import java.io.FileOutputStream;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ViewerTest extends PortalTestCase {

    static String png() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    @Test
    public void photoViewShowsThePicture() throws Exception {
        ImageView view = launch(PhotoViewActivity.class, new Intent().putExtra("path", png()))
                .findViewById(R.id.photoview);
        // The picture is set after launch, so the drawable is polled.
        await(() -> view.getDrawable() != null);
    }

    @Test
    public void videoPlaysThePathReleasesOnPauseAndBackLeavesFullscreenFirst() throws Exception {
        String path = png();
        ActivityController<VideoActivity> c = Robolectric.buildActivity(VideoActivity.class,
                new Intent().putExtra("path", path)).setup();
        JzvdStd player = c.get().findViewById(R.id.vieo_jzvd);
        // A picture path is enough here, since only the URL handed over and the thumbnail are
        // checked.
        assertEquals(path, player.jzDataSource.getCurrentUrl());
        assertSame(player, Jzvd.CURRENT_JZVD);
        await(() -> player.thumbImageView.getDrawable() != null);
        player.fullscreenButton.performClick();
        assertEquals(Jzvd.SCREEN_FULLSCREEN, player.screen);
        c.get().onBackPressed();
        assertEquals(Jzvd.SCREEN_NORMAL, player.screen);
        // The first back press only leaves fullscreen; the activity must not finish until the
        // second.
        assertFalse(c.get().isFinishing());
        c.get().onBackPressed();
        assertTrue(c.get().isFinishing());
        c.pause();
        // Pausing the activity must release the player, which leaves no current player.
        assertNull(Jzvd.CURRENT_JZVD);
    }
}
