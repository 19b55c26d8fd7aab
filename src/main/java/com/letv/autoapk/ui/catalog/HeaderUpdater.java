/*
 * Posted to the UI thread after a successful load: it shows the result's version as the title and
 * tags the share icon with the result that onClick reads back.
 */
package com.letv.autoapk.ui.catalog;

class HeaderUpdater implements Runnable {
    final LivePlayFragment fragment;

    HeaderUpdater(LivePlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.titleView.setText(this.fragment.result.getVersion());
        this.fragment.shareIcon.setTag(this.fragment.result);
        this.fragment.shareIcon.setOnClickListener(this.fragment);
    }
}
