/*
 * Dialog click handler for when the user agrees: it ticks the owner's agreement box and then
 * starts registration with the stored mobile and password and the owner's code input.
 */
package com.letv.autoapk.ui.account;

import android.content.DialogInterface;

class AgreeClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.agreeCheckBox.setChecked(true);
        owner.register(owner.codeInput, mobile, password);
    }

    final RegisterFragment owner;

    final String mobile;

    final String password;

    AgreeClickListener(RegisterFragment owner, String mobile, String password) {
        this.owner = owner;
        this.mobile = mobile;
        this.password = password;
    }
}
