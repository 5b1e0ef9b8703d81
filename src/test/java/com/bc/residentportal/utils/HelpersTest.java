/*
 * Robolectric tests of the utils helpers: a write-and-read round trip through the DBHelperUtils
 * singleton, the sample sizes BitmapUtils and ImageUtils pick for a generated 1000×1000 PNG along
 * with ImageUtils' JPEG encoding, and where DividerItemDecoration spaces items and draws its
 * divider in a laid-out RecyclerView of each orientation.
 */
package com.bc.residentportal.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bc.residentportal.PortalTestCase;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HelpersTest extends PortalTestCase {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each call overwrites the same big.png in the cache directory with a blank 1000×1000 image,
     * so no test depends on another's file.
     */
    private String png() throws Exception {
        File f = new File(app.getCacheDir(), "big.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    private static Map<String, String> row(String k, String v) {
        return Collections.singletonMap(k, v);
    }

    @Test
    public void dbHelperUtilsWritesAndReadsRows() {
        DBHelperUtils db = DBHelperUtils.getInstance(app);
        String[] theme = {"themeId"};
        db.insert("themeTable", row("themeId", "1"));
        Map<String, Map<String, String>> bulk = new HashMap<>();
        bulk.put("themeTable", row("themeId", "2"));
        bulk.put("userimage", row("userImage", "a.png"));
        db.bulkCopy(bulk);
        db.update("themeTable", row("themeId", "3"), "themeId='1'");
        // Rows come back as column maps in row order: the row inserted as 1 and updated to 3 keeps
        // its place ahead of the bulk-copied 2.
        assertEquals("[{themeId=3}, {themeId=2}]", db.query("themeTable", theme, null).toString());
        db.delete("themeTable", "themeId='2'");
        assertEquals("[{themeId=3}]", db.query("themeTable", theme, null).toString());
        assertEquals("[{userImage=a.png}]", db.query("userimage", new String[]{"userImage"}, null).toString());
        Cursor c = db.query("select themeId from themeTable");
        assertTrue(c.moveToFirst());
        assertEquals("3", c.getString(0));
    }

    @Test
    public void bitmapUtilsHalvesWhileBothHalvesExceed() throws Exception {
        String p = png();
        // The expected widths show that halving goes on only while both 500-pixel halves, divided
        // by the size so far, strictly exceed the request. For 250, 500 > 250 gives 2, but 250 >
        // 250 stops there, so the width is 500. For 249 the size reaches 4, so the width is 250.
        // The 600 request fails at once, leaving 1.
        assertEquals(500, BitmapUtils.decodeSampledBitmapFromFd(p, 250, 250).getWidth());
        assertEquals(250, BitmapUtils.decodeSampledBitmapFromFd(p, 249, 249).getWidth());
        assertEquals(1000, BitmapUtils.decodeSampledBitmapFromFd(p, 100, 600).getWidth());
    }

    @Test
    public void imageUtilsTakesTheSmallerRoundedRatioAndEncodesJpeg() throws Exception {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.outWidth = 2000;
        o.outHeight = 1000;
        // For 2000×1000 the size is the smaller of the rounded height and width ratios. A 200×200
        // request gives min(5, 10) = 5. A 400×400 request gives min(round(2.5) = 3, 5) = 3. A
        // request equal to the image gives 1.
        assertEquals(5, ImageUtils.calculateInSampleSize(o, 200, 200));
        assertEquals(3, ImageUtils.calculateInSampleSize(o, 400, 400));
        assertEquals(1, ImageUtils.calculateInSampleSize(o, 2000, 1000));
        String p = png();
        assertEquals(1000, ImageUtils.getSmallBitmap(p).getWidth());
        byte[] jpeg = Base64.decode(ImageUtils.bitmapToString(p), Base64.DEFAULT);
        // FF D8 is the JPEG start-of-image marker, so the text decodes to JPEG even though the
        // source was PNG.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }

    /**
     * Fills items, which must hold at least three, with the laid-out children. Answers the divider
     * drawable's bounds as the draw pass left them.
     */
    private Rect dividers(int orientation, View[] items) throws Exception {
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app, orientation, false));
        DividerItemDecoration d = new DividerItemDecoration(app, orientation);
        list.addItemDecoration(d);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) {
                View v = new View(app);
                v.setLayoutParams(new RecyclerView.LayoutParams(50, 50));
                return new RecyclerView.ViewHolder(v) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder h, int i) { }
            public int getItemCount() { return 3; }
        });
        int spec = MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY);
        list.measure(spec, spec);
        list.layout(0, 0, 400, 400);
        // Layout runs only the item offsets; it is this draw that runs the decoration's drawing
        // and so sets the divider's bounds.
        list.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        for (int i = 0; i < 3; i++) items[i] = list.getChildAt(i);
        // Reads the private mDivider by name, so renaming that field breaks this helper.
        Field f = DividerItemDecoration.class.getDeclaredField("mDivider");
        f.setAccessible(true);
        return ((Drawable) f.get(d)).getBounds();
    }

    @Test
    public void dividersSpaceAndDrawBelowOrRightOfEachItem() throws Exception {
        View[] v = new View[3];
        Rect drawn = dividers(RecyclerView.VERTICAL, v);
        // The items have no margins, so any space between neighbours comes from the decoration's
        // offsets.
        int gap = v[1].getTop() - v[0].getBottom();
        assertTrue(gap > 0);
        // The last divider drawn spans the whole 400-pixel cross side just below the third item
        // and is as thick as the gap: with bottom b and gap g it is (0, b, 400, b + g).
        assertEquals(new Rect(0, v[2].getBottom(), 400, v[2].getBottom() + gap), drawn);
        drawn = dividers(RecyclerView.HORIZONTAL, v);
        gap = v[1].getLeft() - v[0].getRight();
        assertTrue(gap > 0);
        assertEquals(new Rect(v[2].getRight(), 0, v[2].getRight() + gap, 400), drawn);
        // LinearLayoutManager's HORIZONTAL and VERTICAL are 0 and 1, so the constructor rejects 2
        // as neither.
        assertEquals("invalid orientation", assertThrows(IllegalArgumentException.class,
                () -> new DividerItemDecoration(app, 2)).getMessage());
    }
}
