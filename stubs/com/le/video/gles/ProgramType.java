// Stand-in for the GL helper's shader program kinds.
package com.le.video.gles;

public enum ProgramType {
    TEXTURE_2D, TEXTURE_2D_UPDOWN_FLIP
}
