package com.letv.autoapk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.standin.StandInServer;
import com.letv.autoapk.ui.main.MainActivity;
import com.letv.autoapk.ui.main.WelcomeActivity;
import com.letv.autoapk.widgets.FragmentTabIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: the app from its launcher activity against the stand-in server, with a PNG of each
 * screen the start reaches under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartShotsTest {

    @Test
    public void startShowsSplashThenEachTab() throws Exception {
        StandInServer server = new StandInServer(0, new File("stubs/standin"));
        try {
            MyApplication.getInstance().putValue(BaseApiRequest.BASE_URL_KEY, server.getBaseUrl());
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            shot(welcome, "0-splash");
            shadowOf(Looper.getMainLooper()).idleFor(2100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(welcome).getNextStartedActivity();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            FragmentTabIndicator tabs = (FragmentTabIndicator) main.findViewById(R.id.indicator);
            for (int tab = 0; tab < 4; tab++) {
                tabs.getChildAt(tab).performClick();
                settle();
                shot(main, "tab-" + tab);
            }
            assertTrue(!main.isFinishing());
        } finally {
            server.stop();
        }
    }

    /** Lets the screen's requests reach the server and their answers come back. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    private static void shot(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
