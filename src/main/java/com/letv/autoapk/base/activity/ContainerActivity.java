/*
 * A generic screen that shows one fragment, chosen by class name at runtime through its launch
 * intent.
 */
package com.letv.autoapk.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.letv.autoapk.R;

/**
 * Hosts the fragment named by the "fragmentname" extra in R.id.container; the other extras become
 * its arguments.
 */
public class ContainerActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // Runs after setContentView, so R.id.container already exists when the fragment is added.
        initShare();
    }

    /** Sets up the hosted content; a screen with its own content (MainActivity) replaces it. */
    protected void initShare() {
        initFragment();
    }

    protected void initFragment() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("fragmentname")) {
            Bundle bundle = intent.getExtras();
            // The whole extras bundle, including fragmentname itself, becomes the fragment's
            // arguments. Fragment.instantiate throws if the name is not a loadable Fragment class.
            getSupportFragmentManager().beginTransaction().replace(R.id.container,
                    Fragment.instantiate(this, bundle.getString("fragmentname"), bundle)).commit();
        }
    }
}
