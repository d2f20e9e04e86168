/*
 * Attributes can be reached by descriptor, by name or by index, and getNumEAD counts the
 * descriptors. The typed getter returns the descriptor's value type, the name and index getters
 * return plain Object, and getExtendedAttributes maps every descriptor to its value.
 */
package jalvatra.api;

import com.ib.jolt.util.DontObfuscate;

import java.util.Map;

/** An object that carries extended attributes, each described by an {@link ExtendedAttributeDescriptor}. */
@DontObfuscate
public interface AttributeExtendableITF {

    ExtendedAttributeDescriptor<?> getEADByIndex(int idx);

    ExtendedAttributeDescriptor<?> getEADByName(String name);

    int getNumEAD();

    boolean isExtendedAttributeSupported(ExtendedAttributeDescriptor<?> ead);

    boolean isExtendedAttributeSupported(String name);

    <T> T getExtendedAttribute(ExtendedAttributeDescriptor<T> dsc);

    Object getExtendedAttributeByIndex(int idx);

    Object getExtendedAttributeByName(String name);

    Map<ExtendedAttributeDescriptor<?>, Object> getExtendedAttributes();
}
