/*
 * Hosts one third-party login. It reads the platform type from the launching intent, starts the
 * login through LoginHelper, and passes SDK activity results back to that helper. Outcomes arrive
 * as handler messages: 2 cancels, 3 reports failure and 4 reports success. Each message sets the
 * activity result and finishes. WeChat answers through onNewIntent with a code that is handed to
 * WxAccessTokenTask.
 */
package com.letv.autoapk.open;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.BaseActivity2;
import com.letv.autoapk.context.MyApplication;
import com.tencent.tauth.Tencent;

import org.xutils.x;

public class OpenLoginActivity extends BaseActivity2 {
    OpenSdkManager config;
    LoginHelper loginHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_openlogin);
        setWindowDim();

        config = MyApplication.getInstance().getOpenSdkManager();
        loginHelper = new LoginHelper(this, new LoginResultSender(this));

        if (getIntent() != null) {
            // getExtras is read directly, so the launching intent must carry extras with a type
            // int.
            int type = getIntent().getExtras().getInt("type");
            DelayedPlatformClick click = new DelayedPlatformClick(this, type);
            // The WeChat start is posted to xUtils' task controller to run later, while the other
            // platforms go through run instead.
            if (type == OpenSdkManager.API_WX) {
                x.task().post(click);
            } else {
                x.task().run(click);
            }
        }
    }

    private void setWindowDim() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.1f;
        window.setAttributes(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 10100 with result 10101 goes to the QQ SDK with the same listener that login
        // used. Any other request goes to the Weibo SsoHandler, if a Weibo login created one.
        if (requestCode == 10100) {
            if (resultCode == 10101) {
                Tencent.handleResultData(data, loginHelper.qqListener);
            }
        } else if (loginHelper.ssoHandler != null) {
            loginHelper.ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                setResult(RESULT_CANCELED);
                break;
            case 4:
                // The message object is an array of the LoginResult and the login type. The result
                // is serialized to JSON for the caller.
                Object[] array = (Object[]) msg.obj;
                LoginResult user = (LoginResult) array[0];
                String data = new Gson().toJson(user);
                Intent intent = new Intent();
                intent.putExtra("login", true);
                intent.putExtra("type", (Integer) array[1]);
                intent.putExtra("data", data);
                setResult(RESULT_OK, intent);
                break;
            case 3:
                Object[] array2 = (Object[]) msg.obj;
                Intent intent2 = new Intent();
                intent2.putExtra("login", false);
                // Slot 1 of the array is sent back as text. No type extra is added on failure.
                intent2.putExtra("data", array2[1].toString());
                setResult(RESULT_OK, intent2);
        }
        // Runs after every message, including unknown codes, so every message delivered here ends
        // the screen.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.hasExtra("wxresp")) {
            Bundle resp = intent.getBundleExtra("wxresp");
            // A non-OK result becomes message 2, which cancels the login exactly as a user cancel
            // does.
            if (resp.getInt("result") == RESULT_OK) {
                String code = resp.getString("data");
                WxAccessTokenTask task = new WxAccessTokenTask(this, code);
                x.task().start(task);
            } else {
                Message msg = new Message();
                msg.what = 2;
                getHandler().sendMessage(msg);
            }
            // Removing the extra keeps this response from being handled again if the same intent
            // is delivered later.
            intent.removeExtra("wxresp");
        }
    }
}
