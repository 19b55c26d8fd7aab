/*
 * Receives the date string the birthday picker reports when a choice is confirmed.
 */
package com.letv.autoapk.ui.account;

public interface BirthdaySelectListener {
    void onSelected(String date);
}
