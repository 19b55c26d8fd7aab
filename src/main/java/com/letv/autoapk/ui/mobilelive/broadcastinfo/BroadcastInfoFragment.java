/*
 * Collects a broadcaster's name, phone number and one photo, then uploads them. Edits to the two
 * text fields and each finished photo compression call updateSubmitState, which enables the
 * title-bar submit button only when all three are valid. Tapping the photo opens a bottom picker
 * dialog; the gallery or camera result returns through onActivityResult, is resolved to a file
 * path, and goes to CompressImageTask, which points imagePath at a downscaled JPEG and refreshes
 * the preview. Submitting goes through SubmitListener to UploadTask, and on success an exit dialog
 * finishes the activity. The camera target URI is saved to preferences in onPause and restored in
 * onResume.
 */
package com.letv.autoapk.ui.mobilelive.broadcastinfo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Video;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseFragment2;
import com.letv.autoapk.logging.ErrorLogger;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.utils.CheckUtils;

import java.io.File;

/**
 * Helper classes in this package (SubmitListener, CompressImageTask, UploadTask,
 * TextChangeWatcher) read and write the package-private fields and methods below directly.
 */
public class BroadcastInfoFragment extends BaseFragment2 implements OnClickListener {
    EditText nameEdit;
    EditText phoneEdit;
    /**
     * Path of the chosen photo. compressImage sets it to the source file, and a successful
     * compression replaces it with the compressed copy. It is null when nothing is chosen or the
     * photo was deleted, and submitting requires it to be non-empty.
     */
    String imagePath;
    ImageView photoView;
    private ImageView clearIcon;
    private TextView submitView;
    /**
     * Rebuilt on every showPickDialog call; onClick cancels or dismisses whichever instance was
     * shown last.
     */
    private Dialog pickerDialog;
    /**
     * Camera output file set by takePhoto, or the content URI returned by the gallery; kept under
     * the "imgUri" preference across pause and resume.
     */
    private Uri imageUri;
    /**
     * One watcher instance is shared by both edit fields, so an edit in either one re-runs
     * updateSubmitState.
     */
    private TextWatcher textWatcher = new TextChangeWatcher(this);
    @Override
    protected boolean hasTitleBar() {
        return true;
    }
    @Override
    protected void afterInit() {
        setTitleText(getString(R.string.liveidentity), getResources().getColor(R.color.code1));
        setLeftIconPadded(R.drawable.ic_title_back, baseActivity.dpToPx(15.0F));
        setLeftClickListener(new FinishListener(this));
        // The submit control is a plain TextView added to the title bar's right container; its
        // colour state list makes the enabled and disabled states look different, and
        // updateSubmitState toggles that state.
        submitView = new TextView(baseActivity);
        // -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -1);

        // 17 is Gravity.CENTER; unit 1 in setTextSize below means dip.
        submitView.setGravity(17);
        submitView.setLayoutParams(lp);
        submitView.setText(R.string.livedone);
        submitView.setTextSize(1, 13);
        ColorStateList csl = baseActivity.getResources().getColorStateList(R.color.live_ok_bg);
        submitView.setTextColor(csl);
        submitView.setPadding(0, 0, baseActivity.dpToPx(15.0F), 0);
        rightButton.addView(submitView);
        setRightClickListener(new SubmitListener(this));
    }
    @Override
    protected void onHandleMessage(Message msg) {
    }
    /** A form: nothing to load before it shows. */
    @Override
    protected boolean loadData() {
        return true;
    }
    @Override
    protected View createContentView() {
        View root = LayoutInflater.from(baseActivity).inflate(R.layout.mobilelive_broadcast_info, null);
        nameEdit = (EditText) root.findViewById(R.id.broadcast_info_fill_in_name);
        nameEdit.addTextChangedListener(textWatcher);
        phoneEdit = (EditText) root.findViewById(R.id.broadcast_info_fill_in_phone);
        phoneEdit.addTextChangedListener(textWatcher);
        clearIcon = (ImageView) root.findViewById(R.id.broadcast_info_fill_in_clear);
        photoView = (ImageView) root.findViewById(R.id.broadcast_info_upload_image);
        photoView.setOnClickListener(this);
        View deleteIcon = root.findViewById(R.id.broadcast_info_upload_delete);
        deleteIcon.setOnClickListener(this);
        return root;
    }
    /**
     * Called by SubmitListener only after its own checks pass; the phone is passed as the task's
     * description argument.
     */
    void uploadBroadcastInfo(String name, String phone) {
        new UploadTask(this, this, name, phone).enableProgress().start2();
    }


    /**
     * Shown by UploadTask after a successful upload; its only button closes the dialog and
     * finishes the activity.
     */
    public void showExitDialog() {
        final Dialog dialog = new Dialog(baseActivity, R.style.mobilelive_exit_dialog_style);
        dialog.setContentView(R.layout.mobilelive_dialog_upload_exit);
        TextView exitBtn = (TextView) dialog.findViewById(R.id.dialog_upload_exit_btn);
        exitBtn.setText(getStringSafe(R.string.ensure));
        exitBtn.setOnClickListener(new DismissClickListener(this, dialog));
        dialog.show();

    }

    /**
     * A valid phone shows the clear icon, and submit is then enabled only if the name is non-blank
     * and imagePath is set. For example, a valid phone, the name "A" and no photo leave submit
     * disabled but the icon visible. An empty or invalid phone hides the icon and disables submit
     * whatever the other fields hold.
     */
    final void updateSubmitState() {
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(phone) && CheckUtils.isPhoneNumber(phone)) {
            // 0 is View.VISIBLE.
            clearIcon.setVisibility(0);
            if (TextUtils.isEmpty(name)) {
                submitView.setEnabled(false);
            } else if (TextUtils.isEmpty(imagePath)) {
                submitView.setEnabled(false);
            } else {
                submitView.setEnabled(true);
                submitView.invalidate();
            }
        } else {
            submitView.setEnabled(false);
            clearIcon.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View v) {
        // Ids come from the content view (photo and delete icon) and from the picker dialog
        // (cancel, gallery, camera); all of them route to this one listener.
        int id = v.getId();
        if (id == R.id.broadcast_info_upload_image) {
            showPickDialog();
        }
        if (id == R.id.broadcast_info_upload_delete) {
            // Deleting drops the path and disables submit directly rather than calling
            // updateSubmitState, so the clear icon keeps its current state.
            imagePath = null;
            submitView.setEnabled(false);
            // Clearing the URI first makes the view drop the previous image before the placeholder
            // is set.
            photoView.setImageURI(null);
            photoView.setImageResource(R.drawable.mobilelive_photo_placeholder);
        }
        if (id == R.id.pick_dialog_cancel) {
            pickerDialog.cancel();
        }
        if (id == R.id.gallery) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            // Request code 4 is used on API 19 and above and 5 below it; onActivityResult treats
            // both the same way, through getPathFromUri.
            if (Build.VERSION.SDK_INT >= 19) {
                startActivityForResult(intent, 4);
            } else {
                startActivityForResult(intent, 5);
            }
            pickerDialog.dismiss();
        }
        if (id == R.id.camera) {
            // Without the permission this only requests it, with code 1, and leaves the picker
            // open. With the permission, the camera starts and the dialog closes.
            if (ActivityCompat.checkSelfPermission(baseActivity.getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(baseActivity, new String[]{Manifest.permission.CAMERA}, 1);
            } else {
                takePhoto();
                pickerDialog.dismiss();
            }
        }
    }

    /**
     * Starts the camera with request code 3 and has it write the image to a timestamped JPEG. The
     * file goes in the external cache when external storage is mounted, otherwise in the internal
     * cache. imageUri remembers that file for onActivityResult.
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //外部
            File file = new File(baseActivity.getExternalCacheDir(), "tmp_contact_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
            imageUri = Uri.fromFile(file);
        } else {
            //内部
            File file = new File(baseActivity.getCacheDir(), "tmp_contact_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
            imageUri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("return-data", false);
        startActivityForResult(intent, 3);
    }

    /**
     * 设置图片尺寸
     */
    Bitmap decodeSampledBitmap(String url, int inSampleSize) {
        // Retries the decode with a sample size one larger after each OutOfMemoryError. Values
        // below 1 become 1, so 0 becomes 1; an OOM at 1 retries at 2, then at 3. A null decode or
        // any other exception ends the loop and returns null.
        int sampleSize = inSampleSize <= 1 ? 1 : inSampleSize;
        Bitmap bitmap = null;
        while (bitmap == null) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = sampleSize;
                bitmap = BitmapFactory.decodeFile(url, options);
                if (bitmap == null) {
                    break;
                }
            } catch (OutOfMemoryError e) {
                sampleSize += 1;
                continue;
            } catch (Exception e) {
                ErrorLogger.reportException(e);
                break;
            }
        }
        return bitmap;
    }

    /**
     * The source path is recorded first, so imagePath stays set even if compression fails. A null
     * path, from a gallery URI that could not be resolved, is ignored.
     */
    private void compressImage(String path) {
        if (path != null) {
            imagePath = path;
            new CompressImageTask(this, this, imagePath).enableProgress().start2();
        }
    }

    @SuppressLint({"NewApi"})
    private String getPathFromUri(Uri uri) {
        // On API 19 and above, a document URI from the media documents provider has an id like
        // "image:42". The prefix picks the MediaStore table, and the number is looked up by _id.
        // Document URIs from any other authority yield null, and non-document URIs are queried
        // directly for their _data column.
        if ((Build.VERSION.SDK_INT >= 19 ? 1 : 0) != 0 && DocumentsContract.isDocumentUri(baseActivity.getApplicationContext(), uri)) {
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                String type = split[0];
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return queryDataPath(contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        return queryDataPath(uri, null, null);
    }

    /**
     * Returns the _data column of the first matching row, or null when the query gives no cursor
     * or no rows; the finally block closes the cursor in every case.
     */
    private String queryDataPath(Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String[] columns = new String[]{"_data"};
        try {
            cursor = baseActivity.getContentResolver().query(uri, columns, selection, selectionArgs, null);
            if (cursor == null) {
                return null;
            } else if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onResume() {
        // Restores the camera output URI saved in onPause, so a capture still knows its file if
        // the fragment was paused while the camera ran. With nothing saved, imageUri becomes an
        // empty URI rather than null.
        String s = MyApplication.getInstance().getPreference("imgUri");
        if (s == null) {
            s = "";
        }
        imageUri = Uri.parse(s);
        super.onResume();
    }

    @Override
    public void onPause() {
        String s = imageUri != null ? imageUri.toString() : "";
        MyApplication.getInstance().putPreference("imgUri", s);
        super.onPause();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0 is Activity.RESULT_CANCELED; a cancelled pick or capture changes nothing.
        if (resultCode == 0) {
            return;
        }
        // Code 1 is the camera permission request code from onClick; if it arrives here and the
        // permission is now granted, the camera starts.
        if (1 == requestCode) {
            if (ActivityCompat.checkSelfPermission(baseActivity.getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            }
            return;
        }
        // Camera result: the image was written to imageUri's file, so that path is compressed. The
        // saved preference is the fallback when imageUri is null.
        if (requestCode == 3) {
            if (imageUri == null) {
                String s = MyApplication.getInstance().getPreference("imgUri") == null ? "" : MyApplication.getInstance().getPreference("imgUri");
                imageUri = Uri.parse(s);
            }
            // getPath turns the file URI built in takePhoto into a filesystem path.
            compressImage(imageUri.getPath());
        }
        if (data != null) {
            // Gallery results carry the picked content URI in data, which is resolved to a file
            // path before compression.
            if (requestCode == 5 || requestCode == 4) {
                imageUri = data.getData();
                compressImage(getPathFromUri(imageUri));
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * Builds a new picker dialog on each call and routes its three buttons to onClick.
     */
    private void showPickDialog() {
        LayoutInflater inflater = baseActivity.getLayoutInflater();
        View view = inflater.inflate(R.layout.mobilelive_dialog_pick_photo, null);
        pickerDialog = new Dialog(baseActivity, R.style.mobilelive_pick_dialog_style);
        pickerDialog.setContentView(view, new ViewGroup.LayoutParams(-1, -2));
        View cancel = pickerDialog.findViewById(R.id.pick_dialog_cancel);
        cancel.setOnClickListener(this);
        View galery = pickerDialog.findViewById(R.id.gallery);
        galery.setOnClickListener(this);
        View camera = pickerDialog.findViewById(R.id.camera);
        camera.setOnClickListener(this);
        Window window = pickerDialog.getWindow();
        window.setWindowAnimations(R.style.mobilelive_pick_dialog_anim);
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Full width, plus a y offset equal to the display height, places the window along the
        // bottom edge of the screen, with its own animation.
        wlp.x = 0;
        wlp.y = baseActivity.getWindowManager().getDefaultDisplay().getHeight();
        wlp.width = -1;
        wlp.height = -2;
        pickerDialog.onWindowAttributesChanged(wlp);
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.show();
    }
}
