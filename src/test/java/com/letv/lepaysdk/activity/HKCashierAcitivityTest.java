package com.letv.lepaysdk.activity;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;

import com.letv.autoapk.standin.StandInServer;
import com.letv.lepaysdk.ELePayCountry;
import com.letv.lepaysdk.LePayApi;
import com.letv.lepaysdk.LePayConfig;
import com.letv.lepaysdk.PayTestSupport;
import com.letv.lepaysdk.utils.ResourceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HKCashierAcitivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = PayTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The overseas entry opens the country's cashier with the server's pay modes for it. */
    private int payModesShown(ELePayCountry country, String listId) throws Exception {
        LePayConfig config = new LePayConfig();
        config.eLePayCountry = country;
        LePayApi.initConfig(RuntimeEnvironment.getApplication(), config);
        LePayApi.doPayHW(RuntimeEnvironment.getApplication(), "merchant_no=M200&out_trade_no=H1", (state, content) -> { });
        final HKCashierAcitivity cashier = PayTestSupport.startNext(HKCashierAcitivity.class);
        final int id = ResourceUtil.getIdResource(cashier, listId);
        PayTestSupport.waitFor(() -> cashier.findViewById(id) != null && ((LinearLayout) cashier.findViewById(id)).getChildCount() > 0);
        return ((LinearLayout) cashier.findViewById(id)).getChildCount();
    }

    @Test
    public void hongKongCashierShowsItsPayModes() throws Exception {
        assertEquals(2, payModesShown(ELePayCountry.HK, "ll_types"));
    }

    @Test
    public void indiaCashierShowsItsPayModes() throws Exception {
        assertEquals(3, payModesShown(ELePayCountry.IN, "ll_in_types"));
    }
}
