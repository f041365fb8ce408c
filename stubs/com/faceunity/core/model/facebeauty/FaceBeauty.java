// Stand-in for the beauty SDK's face-beauty parameter set: records each value under the name
// the app sets it by (filter name/intensity, blur, colour, red and the fixed shape values).
package com.faceunity.core.model.facebeauty;

import com.faceunity.core.entity.FUBundleData;

import java.util.HashMap;
import java.util.Map;

public class FaceBeauty {

    public final FUBundleData bundle;
    public final Map<String, Object> params = new HashMap<>();

    public FaceBeauty(FUBundleData bundle) {
        this.bundle = bundle;
    }

    public void e1(String filterName) { params.put("e1", filterName); }
    public void d1(double filterIntensity) { params.put("d1", filterIntensity); }
    public void B0(double v) { params.put("B0", v); }
    public void s1(double v) { params.put("s1", v); }
    public void R0(double color) { params.put("R0", color); }
    public void p1(double red) { params.put("p1", red); }
    public void A0(double blur) { params.put("A0", blur); }
    public void c1(double v) { params.put("c1", v); }
    public void X0(double v) { params.put("X0", v); }
    public void P0(double v) { params.put("P0", v); }
    public void m1(double v) { params.put("m1", v); }
    public void f1(double v) { params.put("f1", v); }
    public void j1(double v) { params.put("j1", v); }
    public void Q0(double v) { params.put("Q0", v); }
}
