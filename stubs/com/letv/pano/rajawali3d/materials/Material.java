// Stand-in for the 3D engine's (Rajawali fork) Material: holds its textures and has them made; no shaders.
package com.letv.pano.rajawali3d.materials;

import com.letv.pano.rajawali3d.materials.textures.ATexture;

import java.util.ArrayList;
import java.util.List;

public class Material {
    private float colorInfluence;
    private final List<ATexture> textures = new ArrayList<ATexture>();

    public void a(float colorInfluence) {
        this.colorInfluence = colorInfluence;
    }

    /**
     * Any number of textures is taken here, unlike Rajawali, which throws past its limit.
     */
    public void a(ATexture texture) throws ATexture.TextureException {
        textures.add(texture);
        texture.add();
    }
}
