/*
 * Shows a network-error screen inside AbroadPayActivity, with a retry button that calls the
 * activity's refresh. getInstance stores the ETypeCY in the arguments, and onCreate reads it back
 * and loads the boardCashierUI_ZH string array. initView fills the message, tip and button label
 * from fixed indexes of that array. The fragment must be hosted by AbroadPayActivity, because the
 * activity is cast to that type.
 */
package com.letv.lepaysdk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.letv.lepaysdk.ETypeCY;
import com.letv.lepaysdk.activity.AbroadPayActivity;
import com.letv.lepaysdk.utils.ResourceUtil;

public class AbroadNetErrorFragment extends Fragment {

    public static final String TAG_ETYPE = "TAG_ETYPE";
    private String[] wordZH;
    private ETypeCY mETypeCY;
    AbroadPayActivity context;

    public static Fragment getInstance(ETypeCY eTypeCY) {
        Fragment fragment = new AbroadNetErrorFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG_ETYPE, eTypeCY);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the host activity is not AbroadPayActivity.
        context = (AbroadPayActivity) getActivity();
        // Arguments exist only when the fragment was built through getInstance; otherwise
        // getArguments returns null and this line throws.
        mETypeCY = (ETypeCY) getArguments().getSerializable(TAG_ETYPE);
        // The array needs at least 12 entries, because initView reads indexes 9 to 11.
        wordZH = getResources().getStringArray(ResourceUtil.getArrayIdResouce(context, "boardCashierUI_ZH"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(ResourceUtil.getLayoutResource(context, "lepay_abroad_network_error_fragment"), container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView tv_text = (TextView) view.findViewById(ResourceUtil.getIdResource(context, "tv_text"));
        TextView tv_tip = (TextView) view.findViewById(ResourceUtil.getIdResource(context, "tv_tip"));
        Button btn_retry = (Button) view.findViewById(ResourceUtil.getIdResource(context, "btn_retry"));
        // Indexes 9, 10 and 11 supply the error text, the tip and the retry label.
        tv_text.setText(getStringByLang(9));
        tv_tip.setText(getStringByLang(10));
        btn_retry.setText(getStringByLang(11));
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.refresh();
            }
        });
    }

    /**
     * Always reads the ZH array without a bounds check, so an index past its end throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getStringByLang(int pos) {
        return wordZH[pos];
    }
}
