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
        MemberDescriptor callable = (CallableDescriptor) value;
        Intrinsics.checkNotNullParameter(callable, "it");
        ContainerDescriptor container = callable.getOriginal().getContainingDeclaration();
        return container != null && container instanceof Declaration && ((Declaration) container).getContainingDeclaration() instanceof PackageFragment;
    }
}
