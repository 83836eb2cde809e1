package com.renrorix.apps.votox;

import android.app.Activity;
import android.content.Intent;

import com.renrorix.apps.votox.testing.AppHost;
import com.renrorix.apps.votox.ui.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start example (README, Start): the backend stand-in on localhost, the app pointed at it, and
 * the app run from its launcher Activity. Each screen it shows is drawn to target/screens/ and its
 * texts printed. Not a test: it runs only when named (-Dtest=Start).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppHost.startServer();
        System.out.println("Backend stand-in at " + System.getProperty("votox.host"));
    }

    @Test
    public void run() throws Exception {
        AppHost.deliverPushes();
        File dir = new File("target/screens");
        Activity activity = AppHost.start(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        for (int n = 1; activity != null && n <= 10; n++) {
            String name = n + "-" + activity.getClass().getSimpleName();
            System.out.println("Screen " + name + ": " + AppHost.screenshot(activity, dir, name));
            for (String text : AppHost.texts(activity)) System.out.println("  " + text);
            activity = AppHost.startNext();
        }
    }
}
