/*
 * Covers the screens MainActivity opens for event history, community dating, property management,
 * the convenience map and institutions, plus the community-service list. Each test saves zhangsan
 * as the local user, opens a screen from its MainActivity entry and waits for the pull-to-refresh
 * list to fill. It then checks row texts and the page a tap opens. Further tests check how failed,
 * key-less and empty replies end a refresh. The pull and list fields hold the list the helpers act
 * on, and every data position is offset by one for the header row.
 */
package com.bc.residentportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListView;

import com.bc.residentportal.PortalTestCase;
import com.bc.residentportal.R;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;

public class ListScreensTest extends PortalTestCase {

    /**
     * The list that row, tap, picture and pullDown act on. open sets it, and
     * failedPullEndsTheRefresh switches it per screen.
     */
    private PullToRefreshListView pull;
    private ListView list;

    /**
     * Pops the next started intent, checks that it targets cls, and launches that screen with it.
     */
    private static Activity next(Class<? extends Activity> cls) {
        Intent i = nextStarted();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return launch(cls, i);
    }

    @Before
    public void logIn() {
        saveUser("JM1001", "zhangsan", "1");
    }

    /** Sends a form from its MainActivity entry as the saved user. */
    private static void sendForm(int entry, String result) {
        launch(MainActivity.class, new Intent()).findViewById(entry).performClick();
        FormActivityTest.js((FormActivity) next(FormActivity.class)).commit(result);
        await(() -> dialogText().contains("提交成功"));
    }

    /** Opens a MainActivity entry's screen and awaits its n rows (+ header). */
    private Activity open(int entry, Class<? extends Activity> cls, int listId, int n) {
        launch(MainActivity.class, new Intent()).findViewById(entry).performClick();
        Activity a = next(cls);
        // A listId of 0 marks a screen without a list, which is returned at once.
        if (listId != 0) {
            pull = (PullToRefreshListView) a.findViewById(listId);
            list = pull.getRefreshableView();
            // The count includes the header, so n data rows give n + 1.
            await(() -> list.getCount() == n + 1);
        }
        return a;
    }

    private String row(int p) {
        // Builds a fresh view for data row p at adapter position p + 1, so row(-1) is the header.
        return texts(list.getAdapter().getView(p + 1, null, list));
    }

    /** Taps data row p; the address the opened screen's WebView loads. */
    private String tap(int p, Class<? extends Activity> cls) {
        // Clicks position p + 1 with id 0, then reads the URL that the opened screen's WebView
        // loaded.
        list.performItemClick(list.getAdapter().getView(p + 1, null, list), p + 1, 0);
        return url(next(cls), R.id.webView1);
    }

    /** Row p's picture (SqhlActivity swaps the adapter as each arrives). */
    private Object picture(int p) {
        // Reads the bxssTX1 entry of the row's map, which is null while its picture has not
        // arrived.
        return ((Map<?, ?>) list.getAdapter().getItem(p + 1)).get("bxssTX1");
    }

    private static String url(Activity a, int web) {
        return shadowOf((WebView) a.findViewById(web)).getLastLoadedUrl();
    }

    /** Drags the list down; the header shows 正在刷新 until the screen ends the refresh. */
    private void pullDown() {
        for (int a : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // ACTION_DOWN is 0, so the touch starts at y 10, then moves and lifts at y 400, a
            // 390-pixel drag downward.
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, 10, a == 0 ? 10 : 400, 0));
        }
    }

    private void awaitRefreshEnded() {
        // The refresh has ended once the header no longer shows 正在刷新.
        await(() -> !row(-1).contains("正在刷新"));
    }

    @Test
    public void reportedEventListsNewestFirstAndOpensEventPage() {
        sendForm(R.id.main_form_ereport, "{\"sjfl\":\"252\",\"sjmc\":\"南门路灯不亮\",\"sjdd\":\"阳光花园南门\"}");
        // Four rows: the new report plus three seeded events.
        open(R.id.main_eventhistory, EventHistoryActivity.class, R.id.eventHistoryListView, 4);
        assertTrue(row(0).startsWith("南门路灯不亮|"));
        assertTrue(row(1).startsWith("电动车被盗|2026-11-02 07:45"));
        assertTrue(row(3).startsWith("楼道灯损坏"));
        // The new report is the fourth event, so tapping it loads its page with sjsbid 4.
        assertTrue(tap(0, NewsDetailsActivity.class).endsWith("/web/html/sjsbApp.html?sjsbid=4"));
    }

    @Test
    public void registeredSqhlListsWithPicturesAndOpensEntryPage() {
        sendForm(R.id.main_form_sqhl, "{\"title\":\"周女士，会计，喜欢烹饪\",\"age\":\"29岁\"}");
        open(R.id.main_sqhl, SqhlActivity.class, R.id.pullToRefreshListView1, 3);
        // Checks rows only after all three pictures have arrived, because each arrival swaps the
        // adapter.
        await(() -> picture(0) != null && picture(1) != null && picture(2) != null);
        assertTrue(row(0).contains("周女士，会计，喜欢烹饪"));
        assertTrue(row(1).contains("31岁|钱先生"));
        // The new entry is the fourth, so its page opens with sqhlid 4.
        assertTrue(tap(0, SqhlDetailActivity.class).endsWith("/web/sqhlList?sqhlid=4"));
    }

    @Test
    public void tenementRowsOpenItemPage() {
        open(R.id.main_tenementmanage, TenementmanageActivity.class, R.id.pullToRefreshListView1, 2);
        assertTrue(row(0).startsWith("关于更换小区门禁系统的投票"));
        assertTrue(tap(0, TenementmanageDetailActivity.class).endsWith("/web/wyglList?wyglid=1"));
    }

    @Test
    public void serverDownSaysSoAndKeepsRows() {
        open(R.id.main_tenementmanage, TenementmanageActivity.class, R.id.pullToRefreshListView1, 2);
        // With the server stopped the pull must fail, yet the two rows plus the header stay.
        server.stop();
        pullDown();
        await(() -> dialogText().contains("请求失败！"));
        assertEquals(3, list.getCount());
    }

    @Test
    public void failedPullEndsTheRefresh() {
        // Opens all four list screens and keeps their views. SqfwListAcitivity is launched
        // directly, with a title.
        PullToRefreshListView[] pulls = {
                (PullToRefreshListView) open(R.id.main_eventhistory, EventHistoryActivity.class, R.id.eventHistoryListView, 3)
                        .findViewById(R.id.eventHistoryListView),
                (PullToRefreshListView) open(R.id.main_tenementmanage, TenementmanageActivity.class, R.id.pullToRefreshListView1, 2)
                        .findViewById(R.id.pullToRefreshListView1),
                (PullToRefreshListView) open(R.id.main_sqhl, SqhlActivity.class, R.id.pullToRefreshListView1, 2)
                        .findViewById(R.id.pullToRefreshListView1),
                (PullToRefreshListView) launch(SqfwListAcitivity.class, new Intent().putExtra("title", "社区服务"))
                        .findViewById(R.id.sqfwListView)};
        // picture reads the list set by the last open, the sqhl screen, so the test waits for its
        // two pictures and for the service list's first row.
        await(() -> picture(0) != null && picture(1) != null && pulls[3].getRefreshableView().getCount() > 1);
        server.stop();
        // Each screen in turn is pulled against the stopped server and must still end its refresh.
        for (PullToRefreshListView p : pulls) {
            pull = p;
            list = p.getRefreshableView();
            pullDown();
            awaitRefreshEnded();
        }
    }

    @Test
    public void replyWithoutListSaysSo() throws Exception {
        // From here every reply is an empty object, which holds no list.
        answerWithoutKeys();
        for (Class<? extends Activity> cls : List.of(EventHistoryActivity.class, TenementmanageActivity.class, SqhlActivity.class,
                SqfwListAcitivity.class)) {
            launch(cls, new Intent().putExtra("title", "列表"));
            await(() -> dialogText().contains("请求失败！"));
        }
    }

    @Test
    public void emptySqhlListEndsItsRefresh() {
        // With no sqhl rows the list holds only its header, and a pull must still end its refresh.
        server.table("sqhl").clear();
        open(R.id.main_sqhl, SqhlActivity.class, R.id.pullToRefreshListView1, 0);
        pullDown();
        awaitRefreshEnded();
    }

    /** Pictures still loading when a refresh drops a row go to their own rows, not to the new list's. */
    @Test
    public void sqhlRefreshWhilePicturesLoad() throws Exception {
        // The gate holds every picture request until it is released, so the first load's requests
        // stay open across the refresh.
        CountDownLatch gate = new CountDownLatch(1);
        // Two pictures for the first load and one after the refresh make three served requests.
        AtomicInteger served = new AtomicInteger();
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/", ex -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Once the gate opens, each picture request gets a 404 with no body.
            ex.sendResponseHeaders(404, -1);
            ex.close();
            served.incrementAndGet();
        });
        slow.start();
        try {
            for (JsonObject row : server.table("sqhl")) {
                // Points every sqhl row's picture at the slow server.
                row.addProperty("imagename", "http://127.0.0.1:" + slow.getAddress().getPort() + "/p.png");
            }
            open(R.id.main_sqhl, SqhlActivity.class, R.id.pullToRefreshListView1, 2);
            // Removing the first row makes the refresh return one row, so the count with the
            // header is 2.
            server.table("sqhl").remove(0);
            pullDown();
            awaitRefreshEnded();
            assertEquals(2, list.getCount());
            gate.countDown();
            await(() -> served.get() == 3);
            // The sleep and the idle let late picture replies reach the main looper. The list must
            // still hold only the remaining row.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, list.getCount());
            assertTrue(row(0).startsWith("31岁|钱先生"));
        } finally {
            // Releasing the gate again in finally means a failed assertion cannot leave server
            // threads blocked, so the stop can finish.
            gate.countDown();
            slow.stop(0);
        }
    }

    @Test
    public void convenienceMapAndInstitutions() {
        // The convenience map screen has no list; its WebView loads the bmcsApp page.
        assertTrue(url(open(R.id.main_bmcs, BmcsFoundActivity.class, 0, 0), R.id.bmcsweb)
                .endsWith("/web/html/zhuzhan/bmcsApp.html"));
        Activity fl = open(R.id.main_fl, FlActivity.class, 0, 0);
        // The institutions list holds 11 items right after launch, without waiting for the server.
        assertEquals(11, ((ListView) fl.findViewById(R.id.listView1)).getAdapter().getCount());
    }
}
