package app.filters;

import model.CallableDescriptor;
import model.MemberDescriptor;

import model.ContainerDescriptor;
import model.PackageFragment;
import model.Declaration;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class FragmentSlotFilter extends Lambda implements Function1 {
    public static final FragmentSlotFilter INSTANCE = new FragmentSlotFilter();

    public FragmentSlotFilter() {
        super(1);
    }

    @Override
    public final Object invoke(Object value) {
        MemberDescriptor fragment = (CallableDescriptor) value;
        Intrinsics.checkNotNullParameter(fragment, "it");
        ContainerDescriptor owner = fragment.getOriginal().getContainingDeclaration();
        return owner != null && owner instanceof Declaration && ((Declaration) owner).getContainingDeclaration() instanceof PackageFragment;
    }
}
