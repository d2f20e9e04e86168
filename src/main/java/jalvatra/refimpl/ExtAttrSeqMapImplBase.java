/*
 * Stores each attribute value twice: in an array ordered like the EADSeqSet, and in a map keyed by
 * descriptor. This lets index and descriptor lookups each be a single step. Setters write both
 * stores, while each getter reads one. The array is sized once from the set's count at
 * construction.
 */
package jalvatra.refimpl;

import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.Maps;

import java.util.HashMap;
import java.util.Map;

import jutils.AppUtils;

import jalvatra.api.EADSeqSet;
import jalvatra.api.ExtendedAttributeDescriptor;

@DontObfuscate
public class ExtAttrSeqMapImplBase
	extends ExtAttrDescImplBase {

	private Object[]													valuesByIndex			= null;
	private HashMap<ExtendedAttributeDescriptor<?>, Object>	valuesByDescriptor	= null;

	public ExtAttrSeqMapImplBase(EADSeqSet seqSet) {
		super(seqSet);
		int numEAD = seqSet.getNumEAD();
		this.valuesByIndex = new Object[numEAD];
		this.valuesByDescriptor = Maps
				.newHashMap(numEAD);
	}

	/**
	 * Writes the array slot and the descriptor entry together, so index and descriptor lookups
	 * return the same value.
	 */
	public <T> void setExtAttrByIndex(int idx, T value) {
		ExtendedAttributeDescriptor<?> dsc = getEADByIndex(idx);
		this.valuesByIndex[idx] = value;

		this.valuesByDescriptor.put(dsc, value);
	}

	@SuppressWarnings("unchecked")
	public <T> void setExtAttrByName(String name, T value) {
		// An unknown name is ignored silently, whereas setExtAttrByEAD throws for a descriptor
		// outside the set.
		ExtendedAttributeDescriptor<T> dsc = (ExtendedAttributeDescriptor<T>) getEADByName(name);
		if (dsc != null)
			setExtAttrByEAD(dsc, value);
	}

	public <T> void setExtAttrByEAD(ExtendedAttributeDescriptor<T> currentDsc,
			T value) {
		String key = getKey();
		if (currentDsc == null)
			throw new IllegalArgumentException(
					"ead is null");
		EADSeqSet seqSet = getEADSeqSet();
		boolean found = false;
		// With a key, the loop scans in order and fills the slot of the first equal descriptor.
		// Without a key, it compares only index 0 and then stops. An empty set skips the loop
		// entirely and reaches the throw.
		for (int i = 0; i < this.valuesByIndex.length; i++) {
			boolean matches = seqSet.getEADByIndex(i).equals(currentDsc);
			// without a key only the first descriptor is compared
			if (key == null) {
				found = matches;
				break;
			}
			if (matches) {
				this.valuesByIndex[i] = value;
				found = true;
				if (key == null)
					AppUtils.verify("iAhVVb");
				break;
			}
		}
		// The method returns normally only when a key is set and a match was found. Without a key,
		// a match at index 0 still updates the map, but execution then falls through to the
		// exception.
		if (found) {
			this.valuesByDescriptor.put(currentDsc, value);
			if (key != null)
				return;
		}
		throw new IllegalArgumentException(
				currentDsc.getName() + " is not supported to set value");
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getExtendedAttribute(ExtendedAttributeDescriptor<T> dsc) {
		// Lookup relies on the descriptor's equals and hashCode. Because the cast is unchecked, a
		// wrong stored type surfaces as ClassCastException at the caller.
		return (T) this.valuesByDescriptor.get(dsc);
	}

	@Override
	public Object getExtendedAttributeByIndex(int idx) {
		return this.valuesByIndex[idx];
	}

	@Override
	public Map<ExtendedAttributeDescriptor<?>, Object> getExtendedAttributes() {
		// Returns the internal map itself rather than a copy.
		return this.valuesByDescriptor;
	}

}
