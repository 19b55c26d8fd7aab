/*
 * Confirm handler for PlayRecordFragment's clear dialog: it fetches the PlayedRecordDao registered
 * in MyApplication under that class's name, calls deleleAll on it, dismisses the dialog and
 * finishes the activity.
 */
package com.letv.autoapk.ui.account2;

import android.content.DialogInterface;

import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.PlayedRecordDao;

class ClearRecordsClickListener implements DialogInterface.OnClickListener {
      final PlayRecordFragment fragment;

      ClearRecordsClickListener(PlayRecordFragment frag) {
          fragment = frag;
      }
      public void onClick(DialogInterface paramDialogInterface, int paramInt) {
          PlayedRecordDao Dao = (PlayedRecordDao) MyApplication.getInstance().getDao(PlayedRecordDao.class.getName());
          Dao.deleleAll();
          paramDialogInterface.dismiss();
          fragment.getActivity().finish();
      }
  }
