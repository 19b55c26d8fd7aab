/*
 * Watches the SMS content provider and, on each change, reads the newest received message, checks
 * it against required substrings, and hands the digits it contains to a listener. The constructor
 * registers immediately. Each change spawns a worker thread that waits, queries and filters, then
 * posts the result to the main thread, where the listener is called and the observer unregisters
 * itself. setKeys supplies the comma-separated substrings a message must contain; without them,
 * two fixed substrings are required instead.
 */
package com.letv.lepaysdk.observer;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.letv.lepaysdk.utils.LOG;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsObserver extends ContentObserver {

    private Uri uri = Uri.parse("content://sms/");

    public interface SmsReceiverListener {
        public void onReveive(String code);
    }

    private ContentResolver contentResolver;
    private Context mContext;
    private SmsReceiverListener smsReceiverListener;
    /**
     * Required substrings from setKeys; null until setKeys receives a non-empty string.
     */
    private String[] keys;

    public SmsObserver(Context context, SmsReceiverListener smsReceiverListener) {
        // Change callbacks run on the main looper; onChange reads the inbox on a worker thread.
        super(new Handler(context.getMainLooper()));
        this.mContext = context;
        this.smsReceiverListener = smsReceiverListener;
        contentResolver = mContext.getContentResolver();
        // Registration happens in the constructor, so the observer is live as soon as it is built;
        // unregister() is what stops it.
        register();
    }

    public void register() {
        // Descendants are included (true), so a change to any message under the SMS URI triggers
        // onChange.
        contentResolver.registerContentObserver(uri, true, this);
    }

    public void unregister() {
        contentResolver.unregisterContentObserver(this);
    }

    // true only if the message contains every key
    private boolean isContaniKeys(String sms) {
        boolean result = false;
        // The caller only reaches this with a non-null, non-empty keys array; an empty array would
        // make the result true.
        for (int i = 0; i < keys.length; i++) {
            if (!sms.contains(keys[i])) {
                return result;
            }
        }
        result = true;
        return result;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // The inbox is read on a worker thread; the code is handed on on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String content = getSmsContent();
                LOG.logE("content:" + (content != null));
                if (content != null) {
                    new Handler(mContext.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            LOG.logI("callback");
                            smsReceiverListener.onReveive(content);
                            // After a code is delivered, the observer is unregistered, so later
                            // inbox changes no longer trigger onChange.
                            unregister();
                        }
                    });
                }
            }
        }).start();
    }

    public String getSmsContent() {
        try {
            Thread.currentThread();
            // Blocks the calling thread for 800 ms before querying, which is why onChange calls
            // this from a worker thread.
            Thread.sleep(800);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // type=1 limits the query to received messages, and date desc puts the newest first, so
        // only the single most recent one is examined.
        Cursor cur = contentResolver.query(uri, new String[]{"_id", "address", "person", "body", "date",
                "type"}, "type=1 ", null, "date desc");
        String code = null;
        if (cur != null) {
            if (cur.moveToNext()) {
                String sms = cur.getString(cur.getColumnIndex("body"));
                // With no keys, the message must contain both fixed substrings; with keys, it must
                // contain every key.
                if (keys == null || keys.length == 0) {
                    LOG.logI("keys为空");
                    if (sms.contains("乐视网") && sms.contains("验证码")) {
                        cur.close();
                        return match(sms);
                    }
                } else {
                    LOG.logI("keys不为空");
                    if (isContaniKeys(sms)) {
                        cur.close();
                        return match(sms);
                    }

                }
            }
            cur.close();
        }
        // Still null here when there is no cursor, no message, or the newest message fails the
        // substring check.
        return code;
    }

    // keeps only the digits of the message
    private String match(String sms) {
        Pattern pattern;
        Matcher matcher;
        String code = null;
        // Every non-digit is removed, so all digits in the message are joined: "code 1234, valid 5
        // min" gives "12345". A message with no digits yields null.
        pattern = Pattern.compile("[^0-9]");
        matcher = pattern.matcher(sms);
        if (!matcher.replaceAll("").trim().equals("")) {
            LOG.logI("matcher found");
            code = matcher.replaceAll("").trim();
        }
        return code;

    }

    public void setKeys(String keysString) {
        if (keysString != null && !"".equals(keysString)) {
            // "a,b" becomes ["a","b"], and surrounding spaces are kept, so " b" must match
            // literally. Null or empty input leaves earlier keys unchanged.
            keys = keysString.split(",");
            LOG.logI("keys" + keysString);
        }
    }

}
