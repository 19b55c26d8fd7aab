/*
 * Adds nothing to ConfigHost; all behavior comes from the parent class.
 */
package com.letv.ads.ui;

import com.letv.plugin.host.ConfigHost;

public class LetvWebViewActivityProxy extends ConfigHost {
}
