/*
 * Marker interface that adds no members to ContainerDescriptor.
 */
package descriptors;

import model.ContainerDescriptor;

public interface MemberScope extends ContainerDescriptor {
}
