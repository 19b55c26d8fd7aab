/*
 * login sends the credentials to /mobileLogin and fills loginResults and vipInfo. updateView keeps
 * userInfo and vipInfo, so the two steps pass results only through these fields. The phone path
 * builds credentials from the two inputs. The platform path builds them from OpenLoginActivity's
 * JSON result, and the platform buttons depend on what the open SDK supports.
 */
package com.letv.autoapk.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.FormFragment;
import com.letv.autoapk.base.net.LoginInfo;
import com.letv.autoapk.boss.ConfigInfo;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.open.LoginCredentials;
import com.letv.autoapk.open.OpenLoginActivity;
import com.letv.autoapk.open.OpenSdkManager;
import com.letv.autoapk.utils.PasswordEncoder;
import com.letv.autoapk.utils.SerializeUtils;
import com.letv.autoapk.utils.SystemUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Login page: phone and password, or a Weibo / QQ / WeChat sign-in through OpenLoginActivity; both end in
 * LoginAndSyncTask against /mobileLogin. Links to registration and to the password reset.
 */
public class LoginFragment extends FormFragment implements View.OnClickListener {

    /** Login type of a phone and password login; 1 Weibo, 2 QQ, 3 WeChat as in OpenLoginActivity. */
    static final int TYPE_MOBILE = 0;

    /**
     * Saved by updateView as "userinfo"; this class only reads it, so it is set from outside
     * before updateView runs.
     */
    LoginInfo userInfo;
    List<LoginInfo> loginResults = new ArrayList<LoginInfo>();
    /**
     * Filled as login's second output and cleared at the start of every login.
     */
    List<ConfigInfo> vipInfo = new ArrayList<ConfigInfo>();
    private EditText phoneInput;
    private EditText passwordInput;

    @Override
    protected View createContentView() {
        View rootView = LayoutInflater.from(baseActivity).inflate(R.layout.fragment_login, null);
        setLeftIconPadded(R.drawable.ic_nav_back, baseActivity.dpToPx(3.0F));
        setLeftClickListener(new ActivityCloseListener(this));
        setTitleText(getString(R.string.title_login), getResources().getColor(R.color.normal_text_color));
        phoneInput = (EditText) rootView.findViewById(R.id.login_phone);
        passwordInput = (EditText) rootView.findViewById(R.id.login_password);
        OpenSdkManager sdk = MyApplication.getInstance().getOpenSdkManager();
        // ids and shown are parallel arrays: entry i of one belongs to entry i of the other, so a
        // new button needs an entry in both.
        int[] ids = {R.id.login_submit, R.id.login_register, R.id.login_forget, R.id.login_weibo, R.id.login_qq, R.id.login_wx};
        // opensdk.xml loads in the background: until then every platform is offered
        boolean all = !sdk.isInitialized();
        // Submit, register and forget are always shown. A platform button hides only once the SDK
        // has loaded and lacks that platform.
        boolean[] shown = {true, true, true, all || sdk.hasWeibo(), all || sdk.hasQq(), all || sdk.hasWx()};
        for (int i = 0; i < ids.length; i++) {
            View view = rootView.findViewById(ids[i]);
            view.setOnClickListener(this);
            view.setVisibility(shown[i] ? View.VISIBLE : View.GONE);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_submit) {
            // Both inputs are trimmed, so a password of only spaces counts as empty and leading or
            // trailing spaces are never sent.
            String phone = phoneInput.getText().toString().trim();
            String password = passwordInput.getText().toString().trim();
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
                baseActivity.showToast(getString(R.string.login_check_empty), Toast.LENGTH_SHORT);
                return;
            }
            SystemUtils.hideKeyboard(baseActivity, v);
            // With TYPE_MOBILE, login reads these two values back as the mobile number and the
            // password.
            new LoginAndSyncTask(this, this, new LoginCredentials(phone, password, 0), TYPE_MOBILE).enableProgress().start2();
        } else if (id == R.id.login_register) {
            openPage(new RegisterFragment());
        } else if (id == R.id.login_forget) {
            openPage(new VerifyCodeFragment());
        } else if (MyApplication.getInstance().getOpenSdkManager().isInitialized()) {
            // Any id other than the Weibo and QQ buttons falls to WeChat. The type also becomes
            // the request code, e.g. a QQ tap sends API_QQ both as the extra and as the
            // requestCode.
            int type = id == R.id.login_weibo ? OpenSdkManager.API_WEIBO : id == R.id.login_qq ? OpenSdkManager.API_QQ : OpenSdkManager.API_WX;
            startActivityForResult(new Intent(baseActivity, OpenLoginActivity.class).putExtra("type", type), type);
        }
    }

    /** Shows another account page in this host; back returns here. */
    void openPage(Fragment page) {
        // The host activity must have an R.id.container view, since the page replaces whatever
        // sits there.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, page)
                .addToBackStack(null).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled sign-in, or a result with no data, ends silently; only an OK result whose
        // "login" flag is false shows the failure toast.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (data.getBooleanExtra("login", false)) {
            LoginCredentials credentials = LoginCredentials.fromJson(data.getStringExtra("data"));
            // The result's own "type" wins. Without it, the request code is used, which onClick
            // set to the same type.
            new LoginAndSyncTask(this, this, credentials, data.getIntExtra("type", requestCode)).enableProgress().start2();
        } else {
            baseActivity.showToast(R.string.Login_Failed, Toast.LENGTH_LONG);
        }
    }

    /**
     * Logs in at /mobileLogin (background thread): loginType 0 with phone and password, else the platform's
     * open id and token. Fills loginResults; returns the server status (0 = logged in).
     */
    int login(String openId, String accessToken, String expiresIn, String nickName, List loginResults, int loginType,
            String iconUrl) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tenantId", MyApplication.getInstance().getTenantId());
        params.put("loginType", String.valueOf(loginType));
        if (loginType == TYPE_MOBILE) {
            params.put("mobile", openId);
            // Only the phone path encodes the password, with PasswordEncoder; a platform token is
            // sent as received.
            params.put("password", PasswordEncoder.encode(accessToken));
        } else {
            params.put("openId", openId);
            params.put("accessToken", accessToken);
            params.put("expiresIn", expiresIn);
            // A null nick name or icon is sent as an empty string, so the platform path always
            // sends both keys.
            params.put("nickName", nickName == null ? "" : nickName);
            params.put("iconUrl", iconUrl == null ? "" : iconUrl);
        }
        // Cleared before the request so that a failed login leaves no results from an earlier
        // attempt. The list cleared is the one passed in, while vipInfo is always this fragment's
        // field.
        loginResults.clear();
        vipInfo.clear();
        return new LoginRequest(baseActivity).setParams(params).setOutputs(loginResults, vipInfo).execute(0);
    }

    /** Keeps the user just logged in as the app's "userinfo" (read through NetUtils) and the VIP list. */
    void updateView() {
        SerializeUtils.putObject(baseActivity, "userinfo", userInfo);
        // userInfo goes through SerializeUtils, outside MyApplication's store. The VIP list goes
        // into that store and, being a List, is kept in memory only, not in preferences.
        MyApplication.getInstance().putData("vipinfo", vipInfo);
    }
}
