/*
 * Handles the left title-bar click on the nickname screen: when the trimmed text differs from the
 * stored nickname, it is saved into the login info and sent through updateNickname; otherwise the
 * activity closes.
 */
package com.letv.autoapk.ui.account2;

import com.letv.autoapk.base.fragment.FinishListener;

class NicknameSaveListener implements FinishListener {
	final NicknameFragment outer;

	NicknameSaveListener(NicknameFragment outer) {
		this.outer = outer;
	}
	@Override
	public void onLeftClick() {
		if (outer.loginInfo == null || outer.nicknameEdit == null) {
			outer.getActivity().finish();
			return;
		}
		outer.nicknameUnchanged = outer.nicknameEdit.getText().toString().trim()
				.equals(outer.loginInfo.getNickName());
		if (!outer.nicknameUnchanged) {
			outer.loginInfo.setNickName(outer.nicknameEdit.getText().toString()
					.trim());
			outer.updateNickname();
			return;
		} else {
			outer.getActivity().finish();
			return;
		}
	}
}
