/*
 * Re-checks the form when the title-bar submit button is tapped, and starts the upload only when
 * the name, phone and photo all pass.
 */
package com.letv.autoapk.ui.mobilelive.broadcastinfo;

import android.text.TextUtils;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.ActionListener;
import com.letv.autoapk.utils.CheckUtils;

class SubmitListener implements ActionListener {
    final BroadcastInfoFragment fragment;
    SubmitListener(BroadcastInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRightClick() {
        String name = fragment.nameEdit.getText().toString().trim();
        String phone = fragment.phoneEdit.getText().toString().trim();
        // An empty name or phone returns with no message; updateSubmitState normally keeps the
        // button disabled in that state.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
            return;
        }
        // The order of checks decides the message: an invalid phone is reported before a missing
        // photo.
        if (!CheckUtils.isPhoneNumber(phone)) {
            fragment.baseActivity.showToast(fragment.getString(R.string.letv_record_error_idnumber), Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(fragment.imagePath)) {
            fragment.baseActivity.showToast(fragment.getString(R.string.letv_record_identity_no_image), Toast.LENGTH_SHORT);
        } else {
            fragment.uploadBroadcastInfo(name, phone);
        }
    }
}
