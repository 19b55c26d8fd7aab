// Stand-in for loading the native libraries (libfilter, librtmp) in StreamPublisher's static block, bound by Robolectric as a shadow.
package com.letv.camera;

import org.cocos2dx.lib.encoder.EglObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Replaces the static block: the libraries are not loaded (their methods are stood in for by
 * ShadowRtmpPublisher), the EGL helper is initialised as before.
 */
@Implements(value = StreamPublisher.class, isInAndroidSdk = false)
public class ShadowStreamPublisher {
    @Implementation
    protected static void __staticInitializer__() {
        EglObject.eglUtilInit();
    }
}
