// Stand-in for the 3D engine's (Rajawali fork) ATexture and its exception.
package com.letv.pano.rajawali3d.materials.textures;

public abstract class ATexture {

    /** Made on the engine's side once a material holds the texture. */
    public void add() {
    }

    public static class TextureException extends Exception {
        private static final long serialVersionUID = 1L;
    }
}
