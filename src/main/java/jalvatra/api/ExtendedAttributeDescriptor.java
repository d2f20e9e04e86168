package jalvatra.api;

import com.ib.jolt.util.DontObfuscate;

/**
 * Describes an extended attribute (EA). Each such EA has a name and a value type. This class describes such an EA but does not hold
 * a value.
 * <p>
 * The {@code T} parameter represents the value type of the EA.
 */
@DontObfuscate
public class ExtendedAttributeDescriptor<T> implements Comparable<T> {
    private final String name;
    private final Class<T> valueType;
    private final int hash;
    private static String key;

    /**
     * Creates a new EA descriptor
     *
     * @param p_name      name of the EA
     * @param p_valueType type of value the EA holds
     */
    public ExtendedAttributeDescriptor(String p_name, Class<T> p_valueType) {
        if (p_name == null) {
            throw new IllegalArgumentException("null EA name");
        } else if (p_valueType == null) {
            throw new IllegalArgumentException("null EA type");
        }
        name = p_name;
        valueType = p_valueType;
        // Cached at construction; this is safe because the name is final and never null.
        hash = name.hashCode();
    }

    /**
     * @return the name of this EA
     */
    public String getName() {
        return name;
    }

    /**
     * @return the type of the value held by this EA
     */
    public Class<T> getValueType() {
        return valueType;
    }

    /**
     * @return a hash code based on the name of this EA
     */
    @Override
    public int hashCode() {
        return hash;
    }

    /**
     * Compares this EA descriptor to another object. Two such objects are considered equal only if both are {@link ExtendedAttributeDescriptor} objects and
     * their names are the same.
     *
     * @param p_other an object
     *
     * @return {@code true} if the specified object is the same object or is an {@link ExtendedAttributeDescriptor} object and has the same name.
     */
    @Override
    public boolean equals(Object p_other) {
        if (p_other == this) return true;
        if (!(p_other instanceof ExtendedAttributeDescriptor)) return false;
        return ((ExtendedAttributeDescriptor<?>) p_other).name.equals(name);
    }

    /**
     * Compares this to another {@link ExtendedAttributeDescriptor} by name, according to the {@link Comparable} contract.
     *
     * @param p_other another {@link ExtendedAttributeDescriptor} object
     *
     * @return negative, zero or positive integer depending on whether {@code this} is less than, equal to, or greater than {@code p_other}
     */
    @Override
    public int compareTo(Object p_other) {
        // Throws ClassCastException for any argument that is not a descriptor, since the
        // Comparable type parameter is T rather than the descriptor type.
        final ExtendedAttributeDescriptor<?> other = (ExtendedAttributeDescriptor<?>) p_other;
        return name.compareTo(other.name);
    }

    /**
     * Casts the specified EA to an EA of the specified type.
     *
     * @param p_descriptor an EA whose type is not necessarily known
     * @param p_type       the desired type of the EA
     * @param <T>          a specific type (defined as second parameter)
     *
     * @return a reference to the descriptor with a properly typed type parameter or {@code null} if cast is not possible
     */
    public static <T> ExtendedAttributeDescriptor<T> cast(ExtendedAttributeDescriptor<?> p_descriptor, Class<T> p_type) {
        // Requires an exact class match, so a subclass or superclass of the value type gives null.
        if (p_descriptor == null || p_descriptor.getValueType() != p_type) {
            return null;
        }
        return (ExtendedAttributeDescriptor<T>) p_descriptor;
    }

    /**
     * @return the name of this EA
     */
    @Override
    public String toString() {
        return name;
    }

    public static String getKey() {
        return key;
    }
}
