/*
 * Base for the Robolectric tests. Before each test it starts a PortalServer and sets the
 * residentportal.server property to its base, so the app's request queue sends its fixed server
 * addresses there. It also clears static state the app keeps from earlier tests. After each test
 * it stops that server and any bare server, and clears the property. Helpers run the main looper
 * while waiting for replies, launch activities, pop started intents, seed a local user row, and
 * gather the visible texts of a view tree or of the latest dialog.
 */
package com.bc.residentportal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bc.residentportal.utils.Constants;
import com.bc.residentportal.utils.DBHelperUtils;
import com.bc.residentportal.utils.ThemeUtil;
import com.kelan.mvvmsmile.bus.livedatabus.LiveEventBus;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import portalserver.PortalServer;

/** Starts the portal server stand-in for each test and points the app's server setting at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTestCase {
    protected PortalServer server;
    private HttpServer bare;

    @Before
    public void startServer() throws Exception {
        server = PortalServer.start(0);
        System.setProperty("residentportal.server", server.base());
        // The app keeps these in static fields, which outlive one test's application.
        resetStatics(DBHelperUtils.class, null);
        // LiveEventBus keeps its channel map in a private field named channels. Clearing it drops
        // channels left behind by an earlier test's screens.
        Field channels = LiveEventBus.class.getDeclaredField("channels");
        channels.setAccessible(true);
        ((Map<?, ?>) channels.get(LiveEventBus.get())).clear();
        // Sets non-final static int fields of ThemeUtil to 0, along with static fields whose type
        // can hold an Integer, such as Object.
        resetStatics(ThemeUtil.class, 0);
        // Sets non-final static fields of Constants to "" wherever the type can hold a String; int
        // fields are left alone.
        resetStatics(Constants.class, "");
    }

    @After
    public void stopServer() {
        server.stop();
        if (bare != null) bare.stop(0);
        System.clearProperty("residentportal.server");
    }

    /** Points the app's server setting at a server that answers every request with an empty object. */
    protected void answerWithoutKeys() throws IOException {
        bare = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bare.createContext("/", ex -> {
            // A content length of 2 matches the two bytes of {}.
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("{}".getBytes());
            ex.close();
        });
        bare.start();
        // Replaces the address set in startServer, so later requests reach this server instead of
        // the portal server.
        System.setProperty("residentportal.server", "http://127.0.0.1:" + bare.getAddress().getPort());
    }

    /**
     * Sets each non-final static field of cls whose type accepts value. A null value goes to every
     * non-primitive field; any other value goes to fields whose type it is an instance of, plus
     * int fields when it is an Integer. Static finals are skipped because Field.set refuses them.
     */
    private static void resetStatics(Class<?> cls, Object value) throws Exception {
        for (Field f : cls.getDeclaredFields()) {
            int m = f.getModifiers();
            if (Modifier.isStatic(m) && !Modifier.isFinal(m)
                    && (value == null ? !f.getType().isPrimitive() : f.getType().isInstance(value)
                    || f.getType() == int.class && value instanceof Integer)) {
                f.setAccessible(true);
                f.set(null, value);
            }
        }
    }

    /** Runs the main looper until the condition holds, while the server and Volley answer. */
    protected static void await(BooleanSupplier condition) {
        // Fails after 10 seconds of wall-clock time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling runs queued main-looper work, such as Volley delivering a response. The sleep
            // gives the server and network threads time to move on.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs whatever the final change queued, so callers see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, resume and visible before returning
        // it.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static Intent nextStarted() {
        // Each call removes one intent from the application's queue of started activities, and
        // returns null once the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Saves a seed user as the local user row, as a login does. */
    protected static void saveUser(String userId, String userName, String sqId) {
        Map<String, String> row = new HashMap<>();
        row.put("userId", userId);
        row.put("userName", userName);
        // usertrueId gets the same value as userId.
        row.put("usertrueId", userId);
        row.put("sqId", sqId);
        DBHelperUtils.getInstance(RuntimeEnvironment.getApplication()).insert("user", row);
    }

    /** The texts a dialog shows, joined by "|". */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives an empty string when no dialog has been shown.
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
    }

    /** The texts (or hints) of the visible TextViews under a view, joined by "|". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is invisible or gone is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Falls back to the hint when the text is empty. A view with neither a text nor a hint
            // adds nothing.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                // Each text is followed by |, so a row showing A and B yields A|B|.
                out.append(shown).append('|');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
