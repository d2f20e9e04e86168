package jalvatra.api;

import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.Maps;

import java.util.ArrayList;
import java.util.Map;

/**
 * Keeps descriptors in insertion order for index lookups, with a name map alongside for quick
 * lookups by name; the two must always hold the same entries.
 */
@DontObfuscate
public class EADSeqSet {

    private final ArrayList<ExtendedAttributeDescriptor<?>> descriptors;
    private final Map<String, ExtendedAttributeDescriptor<?>> descriptorsByName;

    /**
     * Creates a sequence set with the specified initial EAs
     */
    public EADSeqSet(ExtendedAttributeDescriptor<?>... p_descriptors) {
        descriptors = new ArrayList<>(p_descriptors.length);
        descriptorsByName = Maps.newHashMap(p_descriptors.length);
        for (final ExtendedAttributeDescriptor<?> descriptor : p_descriptors) {
            // Duplicates throw here, while addEAD ignores them silently. contains uses equals,
            // which compares names only.
            if (descriptors.contains(descriptor)) {
                throw new IllegalArgumentException("EAD " + descriptor.getName() + " already added");
            }
            descriptors.add(descriptor);
            descriptorsByName.put(descriptor.getName(), descriptor);
        }
    }

    /**
     * Adds a new extended attribute to the sequence. No-op if an EA with the same name is already in the set.
     */
    public void addEAD(ExtendedAttributeDescriptor<?> p_descriptor) {
        // Name match means equality, so the list never holds two descriptors with the same name.
        if (descriptorsByName.containsKey(p_descriptor.getName())) {
            return;
        }
        descriptors.add(p_descriptor);
        descriptorsByName.put(p_descriptor.getName(), p_descriptor);
    }

    /**
     * Removes an extended attribute from this sequence; no-op if the attribute is not in this set
     */
    public void removeEAD(ExtendedAttributeDescriptor<?> p_descriptor) {
        ExtendedAttributeDescriptor<?> removed = descriptorsByName.remove(p_descriptor.getName());
        if (removed != null) {
            // Removes the stored instance found by name, so a different object with the same name
            // still removes the entry. This is a linear scan of the list.
            descriptors.remove(removed);
        }
    }

    /**
     * Finds the index of the EA of the specified name in this sequence set.
     *
     * @return index (0, 1, 2, 3, ...) or -1 if not found
     */
    public int findEADByName(String p_descriptorName) {
        ExtendedAttributeDescriptor<?> descriptor = descriptorsByName.get(p_descriptorName);
        // The index comes from a linear scan of the list, so lookups are O(n) even though the name
        // check is hashed.
        return descriptor != null ? descriptors.indexOf(descriptor) : -1;
    }

    /**
     * Determines if this sequence contains an extended attribute descriptor with the specified name.
     *
     * @return true if found
     */
    public boolean hasEADOfName(String p_descriptorName) {
        return descriptorsByName.containsKey(p_descriptorName);
    }

    /**
     * Clears the set of all EADs.
     */
    public void clear() {
        descriptors.clear();
        descriptorsByName.clear();
    }

    /**
     * @return the number of descriptors in this sequence
     */
    public int getNumEAD() {
        return descriptors.size();
    }

    /**
     * Retrieves an EA by index
     *
     * @return the EAD at the index
     */
    public ExtendedAttributeDescriptor<?> getEADByIndex(int p_index) {
        return descriptors.get(p_index);
    }

    /**
     * Retrieves an EA by name.
     *
     * @return the EAD with the name or null if no EA has the name
     */
    public ExtendedAttributeDescriptor<?> getEADByName(String p_name) {
        return descriptorsByName.get(p_name);
    }

    /**
     * @return debug string with the names of all descriptors in this sequence
     */
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("EADSeqSet[");
        for (ExtendedAttributeDescriptor<?> descriptor : descriptors) {
            b.append(descriptor.getName()).append(",");
        }
        // drop the trailing comma if any name was appended
        if (b.length() > 10) {
            b.setLength(b.length() - 1);
        }
        b.append("]");
        return b.toString();
    }
}
