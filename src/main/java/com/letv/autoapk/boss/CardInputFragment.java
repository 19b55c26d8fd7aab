/*
 * Lets the user type a card code and redeem it. createContentView inflates the form, focuses the
 * input, sends submit clicks to onClick and sends the title-bar back icon to
 * HideKeyboardAndFinish. onClick trims the text and shows a toast if it is empty. Otherwise it
 * hides the keyboard and starts a CardRedeemTask with the code. loadData returns true without
 * loading anything, and onHandleMessage ignores all messages.
 */
package com.letv.autoapk.boss;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseFragment2;

public class CardInputFragment extends BaseFragment2
  implements View.OnClickListener
{
  private EditText inputField;
  private String inputText;

  /**
   * Public so HideKeyboardAndFinish can call it before finishing the activity; it closes the soft
   * keyboard for the input field's window.
   */
  public void hideKeyboard()
  {
    InputMethodManager inputMethodManager = (InputMethodManager)this.baseActivity.getSystemService("input_method");
    inputMethodManager.showSoftInput(this.inputField, 2);
    inputMethodManager.hideSoftInputFromWindow(this.inputField.getApplicationWindowToken(), 0);
  }

  @Override
  public void onClick(View v)
  {
    // Trimming makes input of only spaces count as empty, so it gets the toast instead of a
    // request.
    this.inputText = this.inputField.getText().toString().trim();
    if (TextUtils.isEmpty(this.inputText))
    {
      this.baseActivity.showToast(getString(R.string.cdkey_notnull), Toast.LENGTH_SHORT);
    }
    else
    {
      hideKeyboard();
      submitCardId(this.inputText);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected boolean loadData()
  {
    return true;
  }

  @Override
  protected void onHandleMessage(Message msg)
  {
  }

  private void submitCardId(String cardId)
  {
    // The fragment is passed twice: once as the owner that supplies the activity and strings, and
    // once as the fragment for the base task.
    new CardRedeemTask(this, this, cardId).start2();
  }

  @Override
  protected View createContentView()
  {
    View view = LayoutInflater.from(this.baseActivity).inflate(R.layout.fragment_card_input, null);
    setLeftIconPadded(R.drawable.ic_title_back, this.baseActivity.dpToPx(15.0F));
    setTitleText(getString(R.string.title_cdkey), getResources().getColor(R.color.code1));
    // inputField is assigned here, so hideKeyboard and onClick rely on this view having been
    // created first.
    this.inputField = ((EditText)view.findViewById(R.id.card_input));
    this.inputField.requestFocus();
    view.findViewById(R.id.card_submit).setOnClickListener(this);
    setLeftClickListener(new HideKeyboardAndFinish(this));
    return view;
  }
}
