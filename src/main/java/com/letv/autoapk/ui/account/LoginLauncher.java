/*
 * Opens account screens by launching a host activity that carries the fragment class name in the
 * fragmentname extra. Both methods take any Context and pass the values the target fragment needs
 * as extras.
 */
package com.letv.autoapk.ui.account;

import android.content.Context;
import android.content.Intent;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.activity.DetailActivity;
import com.letv.autoapk.logging.ErrorLogger;
import com.letv.autoapk.utils.SystemUtils;

import java.text.ParseException;

public class LoginLauncher {

    public static void openLoginPage(Context context) {
        Intent i;
        // When the caller is already a DetailActivity, the login page is hosted in
        // ContainerActivity instead.
        if(context instanceof DetailActivity){
        	i = new Intent(context, ContainerActivity.class);
        	i.putExtra("fragmentname", LoginFragment.class.getName());
        }else{
        	i = new Intent(context, DetailActivity.class);
            i.putExtra("fragmentname", LoginFragment.class.getName());
        }
        
        context.startActivity(i);
    }

    public static void openProfileEditor(Context context, String gender, String nickname, String birthday) {
        Intent i = new Intent(context, DetailActivity.class);
        i.putExtra("fragmentname", ProfileEditFragment.class.getName());
        String male = context.getString(R.string.boy);
        String female = context.getString(R.string.girl);
        // Gender becomes "0" when it matches the localized boy string, "1" for the girl string,
        // and stays "2" for anything else, including null.
        String strSex = "2";
        if (male.equals(gender))
            strSex = "0";
        else if (female.equals(gender))
            strSex = "1";

        long birthdayLong = 0;
        // An empty birthday defaults to twenty 365-day years before now in epoch seconds:
        // 20*365*24*60*60 = 630,720,000, which still fits in int arithmetic. A date that fails to
        // parse is reported and leaves the birthday at 0.
        if ("".equals(birthday)) {
            // default birthday: twenty years before now, in seconds
            birthdayLong = System.currentTimeMillis() / 1000 - 20 * 365 * 24 * 60 * 60;
        } else {
            try {
                birthdayLong = SystemUtils.parseTimestamp(birthday, context.getString(R.string.format_date));
            } catch (ParseException e) {
                ErrorLogger.reportException(e);
            }
        }
        i.putExtra("sex", strSex);
        i.putExtra("birthday", birthdayLong);
        i.putExtra("lastName", nickname);
        context.startActivity(i);
    }
}
