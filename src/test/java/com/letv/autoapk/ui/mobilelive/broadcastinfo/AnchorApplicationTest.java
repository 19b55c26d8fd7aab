package com.letv.autoapk.ui.mobilelive.broadcastinfo;

import static com.letv.autoapk.player.VodVideoViewTest.startServer;
import static com.letv.autoapk.player.VodVideoViewTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;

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
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The anchor application: a photo from the camera is shrunk to 720 px and kept as JPEG; a bad phone number
 * is refused; name, phone and photo reach the server in a multipart upload.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorApplicationTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        Context context = RuntimeEnvironment.getApplication();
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
        File photo = new File(context.getCacheDir(), "photo.jpg");
        // The photo is written with `ImageIO`, since the test runs on the JVM; 1600×1200 is larger
        // than the 720 px limit.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(1600, 1200, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // the camera writes where the screen asked it to (kept over a pause)
        MyApplication.getInstance().putPreference("imgUri", Uri.fromFile(photo).toString());
        Intent intent = new Intent().putExtra("fragmentname", BroadcastInfoFragment.class.getName());
        ContainerActivity host = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        final BroadcastInfoFragment form = (BroadcastInfoFragment) host.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> form.nameEdit != null);

        form.onActivityResult(3, Activity.RESULT_OK, null);
        // The shrunk copy appears asynchronously, with `imagePath` switching to a ".tmp" file once
        // it is written.
        waitFor(() -> form.imagePath.endsWith(".tmp"));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(form.imagePath, bounds);
        // The shorter side is scaled to 720: the factor 720/1200 = 0.6 turns 1600×1200 into
        // 960×720, keeping the aspect ratio.
        assertEquals(960, bounds.outWidth);
        assertEquals(720, bounds.outHeight);

        form.nameEdit.setText("Alice");
        // The ten-digit number is refused with the `letv_record_error_idnumber` text, and nothing
        // is uploaded; the eleven-digit one below is accepted.
        form.phoneEdit.setText("2380000000");
        host.findViewById(R.id.title_right_button).performClick();
        assertEquals(form.getString(R.string.letv_record_error_idnumber), ShadowToast.getTextOfLatestToast());

        form.phoneEdit.setText("13800000001");
        host.findViewById(R.id.title_right_button).performClick();
        waitFor(() -> server.getData().list("anchorApplications").size() == 1);
        JsonObject application = server.getData().list("anchorApplications").get(0).getAsJsonObject();
        assertEquals("10001", application.get("userId").getAsString());
        assertEquals("Alice", application.get("name").getAsString());
        assertEquals("13800000001", application.get("phone").getAsString());
        // The recorded size equals the ".tmp" file's length, so the upload sends the shrunk copy,
        // not the 1600×1200 original.
        assertEquals(new File(form.imagePath).length(), application.get("photoSize").getAsLong());
        // After the upload, the screen shows a dialog with an exit button; the wait covers it
        // appearing after the server has the record.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_upload_exit_btn) != null);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The media store's images, as a device has them: _id and _data, filtered by "_id=?". */
    public static class MediaImages extends ContentProvider {
        /**
         * Static, so a test sets the rows before the fragment queries them; it is not reset
         * between tests.
         */
        static String[][] rows = new String[0][];

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data"});
            for (String[] row : rows) {
                // `&&` binds tighter than `||`, so this reads as: no selection, or (id selection
                // and matching id).
                if (TextUtils.isEmpty(selection) || "_id=?".equals(selection) && row[0].equals(args[0])) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void photoPickedInTheDocumentsPickerIsTheOneKept() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File photo = new File(context.getCacheDir(), "picked.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(800, 600, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The picker's authority is registered with the `PROVIDER_INTERFACE` intent filter so
        // `DocumentsContract` can treat the result uri as a document uri.
        ComponentName documents = new ComponentName("com.android.providers.media", "MediaDocumentsProvider");
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        ProviderInfo provider = packages.addProviderIfNotPresent(documents);
        provider.authority = "com.android.providers.media.documents";
        packages.addOrUpdateProvider(provider);
        packages.addIntentFilterForProvider(documents, new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        // Registered under the media store's authority "media", so the fragment's id lookup lands
        // in `MediaImages`.
        Robolectric.setupContentProvider(MediaImages.class, "media");
        // An earlier row with another id shows that the lookup goes by id, not by taking the first
        // row.
        MediaImages.rows = new String[][]{{"7", "/sdcard/DCIM/other.jpg"}, {"42", photo.getPath()}};
        Intent intent = new Intent().putExtra("fragmentname", BroadcastInfoFragment.class.getName());
        ContainerActivity host = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        final BroadcastInfoFragment form = (BroadcastInfoFragment) host.getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> form.nameEdit != null);

        form.onActivityResult(4, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.providers.media.documents/document/image%3A42")));
        // Checked at once: the picked path is set synchronously, and only later replaced by the
        // shrunk ".tmp" copy.
        assertEquals(photo.getPath(), form.imagePath);
        waitFor(() -> form.imagePath.endsWith(".tmp"));
    }
}
