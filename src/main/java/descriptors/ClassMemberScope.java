/*
 * Wraps a declaration, an optional companion declaration and a named element as a descriptor,
 * taking its base descriptor properties from them.
 */
package descriptors;

import annotations.Annotations;
import model.ContainerDescriptor;
import model.Declaration;
import model.MemberDescriptor;
import model.NamedElement;

public final class ClassMemberScope extends BaseDescriptor {

    public final Declaration declaration;
    public final Declaration companionDeclaration;
    public final NamedElement typeParameterList;

    public ClassMemberScope(final ContainerDescriptor ownerDescriptor,
                            final Declaration declaration,
                            final Declaration companionDeclaration,
                            final NamedElement typeParameterList) {
        // Annotations are always empty and the kind is always DECLARATION. Modality, visibility
        // and source come from declaration, and the name from typeParameterList. The flag is true
        // only when companionDeclaration is non-null; that argument may be null, but the other two
        // are dereferenced here and must not be.
        super(ownerDescriptor,
                Annotations.Defaults.EMPTY,
                declaration.getModality(),
                declaration.getVisibility(),
                companionDeclaration != null,
                typeParameterList.getName(),
                declaration.getSource(),
                null, MemberDescriptor.Kind.DECLARATION,
                false,
                null);

        this.declaration = declaration;
        this.companionDeclaration = companionDeclaration;
        this.typeParameterList = typeParameterList;
    }
}
