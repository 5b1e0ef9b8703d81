/*
 * Follows the self-service screen opened from MainActivity. Each tile must start the expected
 * activity, whose WebView loads a page under the server's base address. The community-service list
 * must show its rows and open the detail page for the tapped row. next checks the class of each
 * started intent before launching it, and page waits for the first URL the WebView is asked to
 * load.
 */
package com.bc.residentportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.bc.residentportal.PortalTestCase;
import com.bc.residentportal.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

public class SelfServiceActivityTest extends PortalTestCase {

    private Activity self;

    private static Activity next(Class<? extends Activity> cls) {
        Intent i = nextStarted();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return launch(cls, i);
    }

    /** The address the started screen's WebView is asked to load. */
    private static String page(Class<? extends Activity> cls, int web) {
        WebView w = (WebView) next(cls).findViewById(web);
        // The load request comes after launch, so the URL is polled instead of read at once.
        await(() -> shadowOf(w).getLastLoadedUrl() != null);
        return shadowOf(w).getLastLoadedUrl();
    }

    private String tile(int id, Class<? extends Activity> cls) {
        self.findViewById(id).performClick();
        return page(cls, R.id.wv_selfservice);
    }

    @Test
    public void tilesOpenTheirPages() {
        saveUser("JM1001", "zhangsan", "1");
        launch(MainActivity.class, new Intent()).findViewById(R.id.main_selfservice).performClick();
        self = next(SelfServiceActivity.class);
        assertEquals(server.base() + "/web/html/dcApp.html",
                tile(R.id.tv_zzfw_dc, SelfServiceDetailActivity.class));
        assertEquals(server.base() + "/web/html/payApp.html",
                tile(R.id.tv_zzfw_jf, SelfOrderingWebActivity.class));
        // This page's address also carries the user name and community id saved by saveUser, in
        // that order.
        assertTrue(tile(R.id.tv_zzfw_dy, SelfServiceDetailActivity.class).endsWith("/web/html/yppsApp.html?username=zhangsan&sqId=1"));

        self.findViewById(R.id.tv_zzfw_sqfw).performClick();
        ListView list = ((PullToRefreshListView) next(SqfwListAcitivity.class).findViewById(R.id.sqfwListView))
                .getRefreshableView();
        // The rows arrive after the list opens, so the count is polled.
        await(() -> list.getCount() == 3);
        assertTrue(texts(list.getAdapter().getView(1, null, list)).startsWith("老年优待证申领流程"));
        // Position 1 is the first data row, after the list's header; its detail page must load the
        // entry with sqfwid=2.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        assertTrue(page(NewsDetailsActivity.class, R.id.webView1).endsWith("/web/sqfwList?sqfwid=2"));
    }
}
