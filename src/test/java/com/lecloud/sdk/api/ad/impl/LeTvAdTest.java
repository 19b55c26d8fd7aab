/*
 * Robolectric tests drive `LeTvAd` against a `StandInServer` whose base URL `setUp` stores under
 * `AdHost.BASE_URL_KEY`. `requestAd` runs the player's sequence: build the ad, run the init task,
 * then ask for ad data, polling the main looper until the listener's first event. `tracked` reads
 * the server's `adTracking` records as "event file" strings, so a test can compare pings in order.
 * Each test gets a fresh server, and `events`/`bundles` collect every listener call.
 */
package com.lecloud.sdk.api.ad.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lecloud.sdk.api.ad.util.AdHost;
import com.letv.ads.bean.AdElementMime;
import com.letv.autoapk.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LeTvAdTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled pairwise by the listener, so `events.get(i)` and `bundles.get(i)` come from the same
     * callback.
     */
    private final List<Integer> events = new ArrayList<Integer>();
    private final List<Bundle> bundles = new ArrayList<Bundle>();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0, new File("stubs/standin"));
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(AdHost.BASE_URL_KEY, server.getBaseUrl()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The player's steps: make the ad for a video, init the ad SDK, ask for the pre-roll. */
    private LeTvAd requestAd(String vid) throws Exception {
        AdContext context = new AdContext();
        context.setContext(app);
        context.setVid(vid);
        context.setVideoUrl(server.getBaseUrl() + "/video/" + vid + ".m3u8");
        LeTvAd ad = new LeTvAd(context);
        ad.setAdListener((event, bundle) -> {
            events.add(event);
            bundles.add(bundle);
        });
        Bundle init = new Bundle();
        init.putString("version_name", "1.0");
        // what init does once its asset check passes (under Robolectric AssetManager.list("") gives
        // "ad_jars/Letv_Ads.apk" instead of the folder "ad_jars", so the check itself can't pass here)
        new AdInitTask(ad, app, init).execute(new String[0]).get(5, TimeUnit.SECONDS);
        ad.getAdData(new Bundle());
        // Up to 500 rounds of 10 ms (about 5 s); each idle of the main looper runs posted listener
        // callbacks, and the loop stops at the first event.
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ad;
    }

    /**
     * Waits up to about 5 s for `count` pings but returns whatever is recorded, possibly fewer.
     * For example, event 201 for ".../ad/material/spring-sale.m3u8" becomes "201
     * spring-sale.m3u8".
     */
    private List<String> tracked(int count) throws InterruptedException {
        JsonArray pings = server.getData().list("adTracking");
        for (int i = 0; i < 500 && pings.size() < count; i++) {
            Thread.sleep(10);
        }
        List<String> out = new ArrayList<String>();
        for (JsonElement p : pings) {
            String ad = p.getAsJsonObject().get("ad").getAsString();
            out.add(p.getAsJsonObject().get("event").getAsString() + " " + ad.substring(ad.lastIndexOf('/') + 1));
        }
        return out;
    }

    @Test
    public void preRollOfAVideoWithAdsIsCombinedAndItsPlayIsTracked() throws Exception {
        LeTvAd ad = requestAd("v1");

        // A single event 7003 with status 80000: two ads totalling 25 s, played from one combined
        // m3u8 on the server.
        assertEquals(Arrays.asList(7003), events);
        Bundle result = bundles.get(0);
        assertEquals(80000, result.getInt("status_code"));
        assertEquals(25, result.getInt("adDuration"));
        assertTrue(result.getString("adUrl").startsWith(server.getBaseUrl() + "/m3u8api/combined.m3u8"));
        assertEquals(2, ((ArrayList<?>) result.getSerializable("adElements")).size());

        // the player reports the ad play time each second: 1 s into the first ad, 1 s into the second
        ad.adTime(1);
        ad.adTime(16);
        ad.clickAd();
        // Each ad's first second yields 201 then 217; leaving the first ad adds its 204; the click
        // adds 102 for the ad then playing.
        assertEquals(Arrays.asList("201 spring-sale.m3u8", "217 spring-sale.m3u8", "204 spring-sale.m3u8",
                "201 tea-house.m3u8", "217 tea-house.m3u8", "102 tea-house.m3u8"), tracked(6));

        // past the last ad: it completes and is not started again
        ad.adTime(26);
        assertEquals(Arrays.asList("204 tea-house.m3u8", "217 tea-house.m3u8"), tracked(8).subList(6, 8));
    }

    @Test
    public void videoWithoutAdsGetsNoAdAtOnce() throws Exception {
        requestAd("v2");

        // With no ads for v2, a single 7000 event with status 80001 comes back, and nothing is
        // tracked.
        assertEquals(Arrays.asList(7000), events);
        assertEquals(80001, bundles.get(0).getInt("status_code"));
        assertEquals(0, server.getData().list("adTracking").size());
    }

    @Test
    public void combineKeepsOnlyTheAdsTheServerCombined() throws Exception {
        LeTvAd ad = requestAd("v2");
        // Drops the events from the v2 request so the wait below stops only on the combine's own
        // event.
        events.clear();
        AdElementMime known = new AdElementMime();
        known.mediaFileUrl = server.getBaseUrl() + "/ad/material/tea-house.m3u8";
        known.duration = 10;
        AdElementMime unknown = new AdElementMime();
        unknown.mediaFileUrl = server.getBaseUrl() + "/ad/material/gone.m3u8";
        unknown.duration = 20;

        // The unknown ad is listed first, yet the result holds only the known one, and its
        // duration is 10 rather than 10 + 20 = 30.
        ad.requestAdMedia(new ArrayList<AdElementMime>(Arrays.asList(unknown, known)));
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Arrays.asList(7003), events);
        // Bundles were not cleared, so the combine's bundle is the last one, not the first.
        Bundle result = bundles.get(bundles.size() - 1);
        assertEquals(10, result.getInt("adDuration"));
        assertEquals(Arrays.asList(known), result.getSerializable("adElements"));
    }
}
