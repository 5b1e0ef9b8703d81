package com.bc.residentportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.bc.residentportal.PortalTestCase;
import com.bc.residentportal.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

public class NewsListActivityTest extends PortalTestCase {

    private ListView list;

    /** Opens news list entry from MainActivity as the app does; list holds its rows. */
    private void open(int entry) {
        saveUser("JM1001", "zhangsan", "1");
        launch(MainActivity.class, new Intent()).findViewById(entry).performClick();
        list = ((PullToRefreshListView) launch(NewsListActivity.class, started())
                .findViewById(R.id.newsListView)).getRefreshableView();
    }

    private static Intent started() {
        Intent[] i = new Intent[1];
        await(() -> (i[0] = nextStarted()) != null);
        return i[0];
    }

    /** The texts of list position p (0 = the refresh header). */
    private String row(int p) {
        return texts(list.getAdapter().getView(p, null, list));
    }

    /** Taps data row p (0-based) and returns the URL the opened detail page loads. */
    private String tap(int p) {
        list.performItemClick(list.getAdapter().getView(p + 1, null, list), p + 1, 0);
        Activity d = launch(NewsDetailsActivity.class, started());
        return shadowOf((WebView) d.findViewById(R.id.webView1)).getLastLoadedUrl();
    }

    /** Drags the list from y to y2 (the stand-in checks the list's ends at ACTION_DOWN; the move keeps it no tap). */
    private void pull(int y, int y2) {
        View p = (View) list.getParent();
        for (int a : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            p.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, 10, a == 0 ? y : y2, 0));
        }
    }

    @Test
    public void jobsOpenItemAndLoadMore() {
        open(R.id.main_news_job);
        assertEquals(11, list.getCount());
        assertTrue(row(1), row(1).startsWith("社区网格员招聘|"));
        assertTrue(tap(0).endsWith("/web/jymkList?jymkid=12"));
        list.setSelection(10);
        await(() -> list.getLastVisiblePosition() == 10);
        pull(400, 10);
        await(() -> list.getCount() == 13);
        assertTrue(row(12).startsWith("超市收银员招聘|"));
    }

    /** Rows the list itself reloads (pull down) open their own ids too. */
    @Test
    public void refreshedPolicyAndActivityRowsOpenTheirOwnId() {
        String[] pages = {"/web/zcfgList?sqzcid=2", "/web/zzhdList?sqhdid=2"};
        int[] entries = {R.id.main_news_policy, R.id.main_news_activity};
        for (int i = 0; i < 2; i++) {
            open(entries[i]);
            pull(10, 400);
            await(() -> !row(0).contains("正在刷新"));
            assertTrue(tap(0).endsWith(pages[i]));
        }
    }

    @Test
    public void failedPullEndsRefreshAndSaysSo() {
        open(R.id.main_news_policy);
        server.stop();
        pull(10, 400);
        await(() -> dialogText().contains("请求失败！"));
        assertTrue(!row(0).contains("正在刷新"));
    }
}
