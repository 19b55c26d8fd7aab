package com.letv.autoapk.boss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.base.net.LoginInfo;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.standin.StandInServer;
import com.letv.autoapk.utils.SerializeUtils;
import com.letv.lepaysdk.Constants;
import com.letv.lepaysdk.PayTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The order list, the VIP status page and the player's album request against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
    private StandInServer server;
    private final MyApplication app = MyApplication.getInstance();

    @Before
    public void setUp() throws Exception {
        server = PayTestSupport.startServer();
        LoginInfo info = new LoginInfo();
        info.setUserId("10001");
        info.setToken("tok-alice-1");
        // The login is stored as the serialized `userinfo` object plus the `isLogin` flag, both
        // before any page or request runs.
        SerializeUtils.putObject(app, "userinfo", info);
        app.putValue("isLogin", true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A month of VIP ordered by the user, left unpaid. */
    private void placeOrder() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("packageId", "vip-1m");
        params.put("platform", "104002");
        params.put("userId", "10001");
        // A zero result means the server accepted the order, as with `loadData`'s check.
        assertEquals(0, new ApiRequest(app).setParams(params).setOutputs(new LepayInfo()).execute(0));
    }

    /** The order page, once its first page is shown. */
    private OrderListFragment openOrders() throws Exception {
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class,
                new Intent().putExtra("fragmentname", OrderListFragment.class.getName())).setup().get();
        final OrderListFragment page = (OrderListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The count is read right after this wait, so the test relies on the adapter being created
        // only once the first page is in.
        PayTestSupport.waitFor(() -> page.adapter != null);
        return page;
    }

    @Test
    public void ordersArePagedAndAnUnpaidOneIsPaidAgain() throws Exception {
        // 22 orders with pages of 20: the first page shows 20, and the second page adds 2.
        for (int i = 0; i < 22; i++) {
            placeOrder();
        }
        final OrderListFragment page = openOrders();
        assertEquals(20, page.adapter.getCount());
        new LoadPageTask(page, page, 2).start2();
        PayTestSupport.waitFor(() -> page.adapter.getCount() == 22);
        // Ids run BO100000 to BO100021 in the order placed, and the list is newest first, so the
        // last row holds the first order and row 0 holds BO100021.
        assertEquals("BO100000", page.adapter.getOrderItem(21).orderId);

        View row = page.adapter.getView(0, null, page.listView.getRefreshableView());
        assertEquals(app.getString(R.string.orderid, "BO100021"), ((TextView) row.findViewById(R.id.order_extra)).getText().toString());
        // Paying again from the unpaid row starts the cashier with a pay string for that order and
        // package, and records `payForWhat`.
        row.findViewById(R.id.order_action).performClick();
        Intent cashier = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(cashier.getStringExtra(Constants.ApiIntentExtraKEY.LEPAY_INFO).contains("out_trade_no=BO100021&product_id=vip-1m&sign="));
        assertEquals(35, app.getInt("payForWhat"));
    }

    /** Back on the page the orders are reloaded; the list the page shows changes only on the main thread. */
    @Test
    public void reloadChangesTheShownOrdersOnTheMainThread() throws Exception {
        placeOrder();
        OrderListFragment page = openOrders();
        assertEquals(1, page.adapter.getCount());

        placeOrder();
        // what the page's reload runs in the background
        Thread load = new Thread(page::loadData);
        load.start();
        load.join();
        assertEquals(1, page.adapter.getCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, page.adapter.getCount());
    }

    @Test
    public void vipStatusPageTakesTheServersStatus() throws Exception {
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class,
                new Intent().putExtra("fragmentname", VipPayFragment.class.getName()).putExtra("requestCode", 5)).setup().get();
        // The first page finishes on its own once it has the server's status, which sets `vip` to
        // "false".
        PayTestSupport.waitFor(activity::isFinishing);
        assertEquals("false", app.getValue("vip"));

        // The user's server record is changed between the two openings, so only the second page
        // sees the new status.
        server.getData().find("users", "userId", "10001").addProperty("isVip", 0);
        activity = Robolectric.buildActivity(ContainerActivity.class,
                new Intent().putExtra("fragmentname", VipPayFragment.class.getName()).putExtra("requestCode", 6)).setup().get();
        // The result is stored under "payResult:" plus the request code, here "payResult:6".
        PayTestSupport.waitFor(() -> "true".equals(app.getValue("payResult:6")));
        assertEquals("true", app.getValue("vip"));
    }

    @Test
    public void albumIsAddedForTheUserOnlyWhenItExists() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", "10001");
        params.put("platform", "104002");
        params.put("albumId", "a1");
        // Album a1 exists: result 0 and one `userAlbums` record. For "nothing", the result is 1,
        // and the record count is not checked again.
        assertEquals(0, new AddToAlbumRequest(app).setParams(params).execute(0));
        assertEquals(1, server.getData().list("userAlbums").size());
        params.put("albumId", "nothing");
        assertEquals(1, new AddToAlbumRequest(app).setParams(params).execute(0));
    }
}
