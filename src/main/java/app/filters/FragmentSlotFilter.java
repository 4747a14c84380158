package app.filters;

import d5.d1_2;
import d5.z_2;

import o3.h_2;
import o3.v0_2;
import o3.w0_2;

import q.d_2;

import functions.l_2;

import z2.g_2;

public final class FragmentSlotFilter extends g_2 implements l_2 {
    public static final FragmentSlotFilter INSTANCE = new FragmentSlotFilter();

    public FragmentSlotFilter() {
        super(1);
    }

    @Override
    public final Object g(Object value) {
        z_2 fragment = (d1_2) value;
        d_2.i(fragment, "it");
        h_2 owner = fragment.Y0().q();
        return owner != null && owner instanceof w0_2 && ((w0_2) owner).b_4() instanceof v0_2;
    }
}
