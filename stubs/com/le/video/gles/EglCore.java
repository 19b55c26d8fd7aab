// Stand-in for the GL helper's EGL display/context (GPU code outside the project).
package com.le.video.gles;

import org.cocos2dx.lib.encoder.EglObject;

public final class EglCore {
    public EglCore(EglObject sharedContext, int flags) {
    }

    public void release() {
    }
}
