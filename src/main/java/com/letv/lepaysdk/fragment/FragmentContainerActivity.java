/*
 * Shows one fragment filling the activity's content view. It is started in one of two ways. The
 * static launchers put a fragment's class name and arguments into the Intent, and onCreate
 * rebuilds that fragment from them. Otherwise the Intent carries pay type, pay-mode and trade
 * extras; checkData reads them, and initFragment passes them as arguments to the payment fragment.
 * Fragments are added only on a fresh start.
 */
package com.letv.lepaysdk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.letv.lepaysdk.activity.BaseActivity;
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.model.TradeInfo;

public class FragmentContainerActivity extends BaseActivity {
    private static final String EXTRA_FRAGMENT_NAME = "EXTRA_FRAGMENT";
    private static final String EXTRA_BUNDLE = "EXTRA_BUNDLE";
    public static final String PayTypeTAG = "PayTypeTAG";
    public static final String PaymodesTAG = "PaymodesTAG";
    public static final String TradeinfoTAG = "TradeinfoTAG";
    private Paymodes paymodes;

    /**
     * Only the class name and the argument bundle travel in the Intent, so the fragment must be
     * creatable by name through Fragment.instantiate, which needs a public no-argument
     * constructor.
     */
    public static void startFragment(Activity activity, Fragment fragment) {
        Intent intent = new Intent(activity, FragmentContainerActivity.class);
        Bundle bundle = fragment.getArguments();
        intent.putExtra(EXTRA_FRAGMENT_NAME, fragment.getClass().getName());
        if (bundle != null) {
            intent.putExtra(EXTRA_BUNDLE, bundle);
            activity.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Packs the Intent the same way as startFragment; the requestCode lets the caller receive this
     * activity's result.
     */
    public static void startFragmentForResult(Activity activity, Fragment fragment, int requestCode) {
        Intent intent = new Intent(activity, FragmentContainerActivity.class);
        Bundle bundle = fragment.getArguments();
        intent.putExtra(EXTRA_FRAGMENT_NAME, fragment.getClass().getName());
        if (bundle != null) {
            intent.putExtra(EXTRA_BUNDLE, bundle);
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null saved state means the system is recreating the activity and restores its
        // fragments itself, so adding one here would stack a duplicate.
        if(savedInstanceState == null) {
            String fragmentName = getIntent().getStringExtra(EXTRA_FRAGMENT_NAME);
            // This path returns early, so the payment extras are never read or required.
            if (fragmentName != null) {
                Fragment fragment = Fragment.instantiate(this, fragmentName, getIntent().getBundleExtra(EXTRA_BUNDLE));
                getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
                return;
            }
            checkData();
            String payType = getIntent().getStringExtra( PayTypeTAG );
            initFragment(payType);
        }
    }



    void checkData () {
        paymodes = (Paymodes) getIntent().getSerializableExtra( PaymodesTAG );
        // mTradeInfo and contextKey are not declared here; they are fields inherited from
        // BaseActivity.
        mTradeInfo = (TradeInfo) getIntent().getSerializableExtra( TradeinfoTAG );
        contextKey = getIntent().getStringExtra("lepay_context");
        if(paymodes==null || mTradeInfo == null) {
            finish();
        }
    }

    public void initFragment(String payType) {
        // The bundle keys match the Intent keys, so the fragment reads its data under the same
        // tags.
        Bundle bundle = new Bundle();
        bundle.putSerializable(TradeinfoTAG, mTradeInfo);
        bundle.putSerializable(PaymodesTAG, paymodes);
        bundle.putString("lepay_context", contextKey);

        BaseFragment fragment = null;

        // every pay type currently uses the same fragment
        if ("4".equalsIgnoreCase( payType )) {
            fragment = new CNhbzfFragment();
        } else {
            fragment = new CNhbzfFragment();
        }
        if(fragment!=null) {
            fragment.setArguments(bundle);

            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        // Any RESULT_OK closes this container, whatever the requestCode was.
        if(resultCode== Activity.RESULT_OK){
            finish();
        }
    }
}
