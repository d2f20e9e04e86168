package jalvatra.api;

import com.ib.jolt.util.DontObfuscate;

/**
 * A sequence of EADs that is immutable. Add, remove and clear methods throw an exception.
 */
@DontObfuscate
public class EADSeqSetUnmodifiable extends EADSeqSet {

    /**
     * The parent constructor fills the set directly, not through addEAD, so the initial
     * descriptors still go in despite the overrides below.
     */
    public EADSeqSetUnmodifiable(ExtendedAttributeDescriptor<?>... p_descriptors) {
        super(p_descriptors);
    }

    @Override
    public void addEAD(ExtendedAttributeDescriptor<?> p_descriptor) {
        // Throws even when the name is already present, where the parent would just return.
        throw new IllegalArgumentException("Not supported operation");
    }

    @Override
    public void clear() {
        throw new IllegalArgumentException("Not supported operation");
    }

    @Override
    public void removeEAD(ExtendedAttributeDescriptor<?> p_descriptor) {
        throw new IllegalArgumentException("Not supported operation");
    }
}
