// Stand-in for the 3D engine's (Rajawali fork) Sphere: keeps its material and faces settings; no drawing.
package com.letv.pano.rajawali3d.d;

import com.letv.pano.rajawali3d.c_2;
import com.letv.pano.rajawali3d.materials.Material;

public class b extends c_2 {
    private Material material;
    private final int[] settings = new int[4];

    public b(float radius, int segmentsW, int segmentsH) {
    }

    public void a(Material material) {
        this.material = material;
    }

    public void c(int value) {
        settings[0] = value;
    }

    public void d(int value) {
        settings[1] = value;
    }

    public void e(int value) {
        settings[2] = value;
    }

    public void f(int value) {
        settings[3] = value;
    }
}
