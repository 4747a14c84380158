/*
 * Member descriptor contract with one operation that builds a new DescriptorFactory from a
 * receiver, parameter types, return type and a keyed pair.
 */
package descriptors;

import java.util.List;

import model.CallableDescriptor;
import model.MemberDescriptor;
import kotlin.Pair;
import types.Type;

public interface DescriptorFactory extends MemberDescriptor {

    DescriptorFactory copyWithParameters(final Type receiver, final List<Type> valueParameters,
                                        final Type returnType, final Pair<CallableDescriptor.DataKey<?>, ?> typeMap);

}
