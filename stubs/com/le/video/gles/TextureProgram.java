// Stand-in for the GL helper's texture shader program.
package com.le.video.gles;

public final class TextureProgram {
    public TextureProgram(ProgramType type) {
    }
}
