/*
 * Fills the page from the stored login info, then starts VipInfoTask, whose work is fetchVipInfo;
 * that request fills userInfoList and vipInfo. Taps on the gender or birthday change the field and
 * call save at once, sending the stored nickname along. Before sending, save recomputes the label
 * fields from the values being sent. Both taps do nothing while nickname is null, as it is when no
 * login info was stored.
 */
package com.letv.autoapk.ui.account2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.FinishListener;
import com.letv.autoapk.base.fragment.FormFragment;
import com.letv.autoapk.base.net.LoginInfo;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.boss.ConfigInfo;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.ui.account.ProfileValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The logged-in user's account page (from the profile tab): nickname, gender (a tap switches and saves it),
 * birthday (picked in BirthdayDialog and saved), and the VIP rows the server lists (VipInfoTask; renew opens the membership page).
 */
public class AccountFragment extends FormFragment implements View.OnClickListener {

    /**
     * Filled by the request and cleared before each fetch.
     */
    List<ConfigInfo> vipInfo = new ArrayList<ConfigInfo>();
    List<LoginInfo> userInfoList = new ArrayList<LoginInfo>();
    LinearLayout vipContainer;
    View vipItemView;
    TextView vipNameText;
    TextView vipRenewText;
    View emptyView;
    TextView nicknameView;
    TextView genderView;
    TextView birthdayView;
    String nickname;
    String genderLabel;
    String birthdayLabel;
    String genderValue;
    long birthday;
    boolean stayOnPage = true;

    @Override
    protected View createContentView() {
        View rootView = LayoutInflater.from(baseActivity).inflate(R.layout.fragment_account, null);
        setTitleText(getString(R.string.title_profile), getResources().getColor(R.color.php_title_color));
        setLeftIconPadded(R.drawable.icon_back, baseActivity.dpToPx(3.0F));
        setLeftClickListener(new FinishListener() {
            @Override
            public void onLeftClick() {
                getActivity().finish();
            }
        });
        nicknameView = (TextView) rootView.findViewById(R.id.account_nickname);
        genderView = (TextView) rootView.findViewById(R.id.account_gender);
        birthdayView = (TextView) rootView.findViewById(R.id.account_birthday);
        vipContainer = (LinearLayout) rootView.findViewById(R.id.account_vip_container);
        emptyView = rootView.findViewById(R.id.account_vip_empty);
        LoginInfo info = NetUtils.getLoginInfo(baseActivity);
        // Without login info the views stay empty and nickname stays null, which turns the gender
        // and birthday taps off.
        if (info != null) {
            nickname = info.getNickName();
            // LoginInfo holds the gender as a number; it is kept here as its code string, e.g. 1 →
            // "1".
            genderValue = String.valueOf(info.getGender());
            birthday = info.getBirthday();
            nicknameView.setText(nickname);
            genderView.setText(ProfileValues.genderLabel(baseActivity, genderValue));
            birthdayView.setText(ProfileValues.birthdayLabel(baseActivity, birthday));
        }
        genderView.setOnClickListener(this);
        birthdayView.setOnClickListener(this);
        new VipInfoTask(this, this).start2();
        return rootView;
    }

    /** The user's details and VIP entries from the server (background thread); returns the server's state. */
    Integer fetchVipInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", NetUtils.getUserId(baseActivity));
        params.put("tenantId", MyApplication.getInstance().getTenantId());
        params.put("isaddboss", String.valueOf(MyApplication.getInstance().getBossState()));
        // Both lists are cleared before the request so that a repeated fetch does not add to old
        // entries.
        vipInfo.clear();
        userInfoList.clear();
        // The request writes into both lists and returns the server's state code.
        return new UserInfoRequest(baseActivity).setParams(params).setOutputs(userInfoList, vipInfo).execute(0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vip_renew) {
            // renewing opens the membership page, as the profile tab's VIP button does
            MyApplication.getInstance().putValue("payForWhat", Integer.valueOf(32));
            startActivity(MyApplication.getInstance().getPayLauncher().createPayIntent(baseActivity));
        } else if (v.getId() == R.id.account_gender && nickname != null) {
            // A tap cycles the gender, e.g. "0" → "1", and saves it at once with no confirmation.
            genderValue = ProfileValues.nextGender(genderValue);
            save();
        } else if (v.getId() == R.id.account_birthday && nickname != null) {
            BirthdayDialog dialog = new BirthdayDialog();
            dialog.setArguments(ProfileValues.birthdayArgs(baseActivity, birthday));
            dialog.setListener(new DateSelectListener() {
                @Override
                public void onDateSelected(String date) {
                    // An unreadable date gives 0, and that 0 is what gets sent.
                    birthday = ProfileValues.parseBirthday(baseActivity, date);
                    save();
                }
            });
            dialog.show(getFragmentManager(), "birthday");
        }
    }

    /** Sends nickname, gender and birthday; UserInfoCallback shows and stores them. */
    private void save() {
        // The labels are computed from exactly the values about to be sent.
        genderLabel = ProfileValues.genderLabel(baseActivity, genderValue);
        birthdayLabel = ProfileValues.birthdayLabel(baseActivity, birthday);
        ProfileValues.save(baseActivity, nickname, genderValue, birthday, new UserInfoCallback(this));
    }
}
