package com.letv.autoapk.ui.mobilelive.broadcastinfo;

import static com.letv.autoapk.player.VodVideoViewTest.startServer;
import static com.letv.autoapk.player.VodVideoViewTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.net.LoginInfo;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.standin.StandInServer;
import com.letv.autoapk.utils.SerializeUtils;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The anchor application: a photo from the camera is shrunk to 720 px and kept as JPEG; a bad phone number
 * is refused; name, phone and photo reach the server in a multipart upload.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorApplicationTest {
    /**
     * Started fresh for each test and stopped in tearDown, so no application stored by one test is
     * counted by another.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Started before the form exists, since the form's upload goes to this server.
        server = startServer();
        Context context = RuntimeEnvironment.getApplication();
        // The logged-in user is stored under "userinfo" before the activity is built; the upload's
        // userId of "10001" is asserted against this value.
        LoginInfo user = new LoginInfo();
        user.setUserId("10001");
        SerializeUtils.putObject(context, "userinfo", user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void badPhoneIsRefusedGoodApplicationReachesTheServerWithItsPhoto() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The fake camera photo is written into the app's cache dir, at 1600 by 1200 pixels, so
        // the resize can be measured against known input.
        File photo = new File(context.getCacheDir(), "photo.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(1600, 1200, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // the camera writes where the screen asked it to (kept over a pause)
        MyApplication.getInstance().putPreference("imgUri", Uri.fromFile(photo).toString());
        // The container activity takes the fragment class name in "fragmentname" and puts that
        // fragment in R.id.container.
        Intent intent = new Intent().putExtra("fragmentname", BroadcastInfoFragment.class.getName());
        ContainerActivity host = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        final BroadcastInfoFragment form = (BroadcastInfoFragment) host.getSupportFragmentManager().findFragmentById(R.id.container);
        // nameEdit is assigned by the fragment, so the test waits until the view is built before
        // driving it.
        waitFor(() -> form.nameEdit != null);

        // The result carries no Intent, so the form can only find the photo through the imgUri
        // preference stored above.
        form.onActivityResult(3, Activity.RESULT_OK, null);
        // The form replaces imagePath with a ".tmp" copy when the resize is done; until then the
        // path does not end that way.
        waitFor(() -> form.imagePath.endsWith(".tmp"));
        // Only the bounds are decoded: 1600×1200 scaled by 720/1200 = 0.6 gives 960×720, so the
        // aspect ratio is kept.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(form.imagePath, bounds);
        assertEquals(960, bounds.outWidth);
        assertEquals(720, bounds.outHeight);

        form.nameEdit.setText("Alice");
        // A ten-digit number starting with 2 must be refused with a toast and nothing sent; the
        // server count is only checked after the valid number.
        form.phoneEdit.setText("2380000000");
        host.findViewById(R.id.title_right_button).performClick();
        assertEquals(form.getString(R.string.letv_record_error_idnumber), ShadowToast.getTextOfLatestToast());

        // An eleven-digit number starting with 1 passes, and the same form is submitted again with
        // the name and photo kept.
        form.phoneEdit.setText("13800000001");
        host.findViewById(R.id.title_right_button).performClick();
        // The upload runs off the test thread, so the test polls the server until exactly one
        // application is stored.
        waitFor(() -> server.getData().list("anchorApplications").size() == 1);
        JsonObject application = server.getData().list("anchorApplications").get(0).getAsJsonObject();
        assertEquals("10001", application.get("userId").getAsString());
        assertEquals("Alice", application.get("name").getAsString());
        assertEquals("13800000001", application.get("phone").getAsString());
        // photoSize matches the shrunk .tmp file, not the 1600×1200 original, so the multipart
        // part carries the resized photo.
        assertEquals(new File(form.imagePath).length(), application.get("photoSize").getAsLong());
        // The wait needs both a dialog and its exit button, so an earlier dialog without that
        // button does not satisfy it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_upload_exit_btn) != null);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
