/*
 * Shared helpers for the payment tests. startServer starts a StandInServer and points
 * MyApplication's base URL at it, and waitFor drives the main looper until a condition holds.
 * startNext and startNextFrom take the next started intent, check its target class and build that
 * activity with Robolectric.
 */
package com.letv.lepaysdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

/** The payment stand-in server on the app's base-URL setting, and waiting for the SDK's background calls. */
public class PayTestSupport {

    public static StandInServer startServer() throws Exception {
        StandInServer server = new StandInServer(0, new File("stubs/standin"));
        // The caller owns the returned server and must stop it after the test.
        MyApplication.getInstance().putValue(BaseApiRequest.BASE_URL_KEY, server.getBaseUrl());
        return server;
    }

    /** Runs the main looper until cond holds (background calls post their results to it). */
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // The deadline is 10 s; fail throws an AssertionError, which ends the loop.
        long end = System.currentTimeMillis() + 10000;
        // The condition is tested before each idle, so a condition that already holds returns
        // without running the looper.
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Creates and shows the activity the SDK last started. */
    public static <T extends Activity> T startNext(Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so a later call sees the next
        // one. Callers that need the intent afterwards peek it first.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails when nothing was started or when the started component is another class, naming
        // what was found.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("not started: " + type.getSimpleName() + " (got " + intent + ")");
        }
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views can be found and clicked.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The same for an activity started by another activity. */
    public static <T extends Activity> T startNextFrom(Activity from, Class<T> type) {
        // Reads the intents started by the given activity instead of those started through the
        // application.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("not started: " + type.getSimpleName() + " (got " + intent + ")");
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
