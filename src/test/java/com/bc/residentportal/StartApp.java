package com.bc.residentportal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bc.residentportal.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (see README): opens the app in its host, Robolectric, against the portal
 * server stand-in, lets the splash delay pass and prints the screen it lands on.
 */
public class StartApp extends PortalTestCase {
    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = nextStarted();
        Activity screen = launch(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next);
        System.out.println("== " + screen.getClass().getSimpleName() + " (server " + server.base() + ")");
        System.out.println(texts(screen.getWindow().getDecorView()));
    }
}
