/*
 * Checks that MyApplication's many put and get methods share one store, so a value written through
 * any of them is read back through the others under the same key. The login test flips "isLogin"
 * through three different writers and reads it through both isLogin and isLoggedIn. The other test
 * crosses the flag, preference, config, info, value, int and data accessors.
 */
package com.letv.autoapk.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every put and get name the callers use meets in the one store. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationStoreTest {

    @Test
    public void loginFlagWrittenUnderAnyNameIsReadByBothChecks() {
        MyApplication app = MyApplication.getInstance();
        // Starts false on a fresh application, so each write below shows as a change.
        assertFalse(app.isLogin());
        app.put("isLogin", true);
        assertTrue(app.isLogin());
        assertTrue(app.isLoggedIn());
        app.putBoolean("isLogin", false);
        assertFalse(app.isLoggedIn());
        app.putPreference("isLogin", true);
        assertTrue(app.isLogin());
    }

    @Test
    public void sharedKeysReadBackUnderTheirOtherNames() {
        MyApplication app = MyApplication.getInstance();
        app.putFlag("danmakuenable", true);
        assertTrue(app.getBooleanPref("danmakuenable"));
        app.putBooleanPref("notonlywifi", true);
        assertTrue(app.getFlag("notonlywifi"));
        assertTrue(app.getBoolean("notonlywifi"));
        app.putConfig("definationtype", "HD");
        assertEquals("HD", app.getString("definationtype"));
        app.setInfo("iconUrl42", "http://127.0.0.1/a.png");
        assertEquals("http://127.0.0.1/a.png", app.getValue("iconUrl42"));
        // An Integer written as a plain value reads back as 2 through getInt, and putInt then
        // overwrites it with 3.
        app.putValue("payForWhat", Integer.valueOf(2));
        assertEquals(2, app.getInt("payForWhat"));
        app.putInt("payForWhat", 3);
        assertEquals(3, app.getInt("payForWhat"));
        List<String> vip = new ArrayList<String>();
        app.putValue("vipinfo", vip);
        // assertSame shows the stored list is returned as the same instance.
        assertSame(vip, app.getData("vipinfo"));
        app.putPreference("imgUri", "content://x");
        assertEquals("content://x", app.getPreference("imgUri"));
    }
}
