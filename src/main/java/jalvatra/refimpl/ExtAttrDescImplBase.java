/*
 * Answers descriptor queries by delegating to the EADSeqSet passed in at construction. A static
 * key string is shared by every instance and is read and set by other classes to pick code paths.
 * The static initializer makes that key non-null when the class loads. getExtendedAttributeByName
 * resolves values through the subclass's getExtendedAttribute only while the key is set.
 */
package jalvatra.refimpl;

import com.ib.jolt.util.DontObfuscate;

import jalvatra.api.AttributeExtendableITF;
import jalvatra.api.EADSeqSet;
import jalvatra.api.ExtendedAttributeDescriptor;

/**
 * Base implementation of AttributeExtendableITF backed by an EADSeqSet.
 */
@DontObfuscate
public abstract class ExtAttrDescImplBase
	implements AttributeExtendableITF {

	private EADSeqSet seqSet;
	private static String key;
	static {
		// Runs once at class initialization, when key still holds its default null, so the key is
		// set before any instance or static method uses it.
		if (getKey() == null)
			setKey("ka8x4");
	}

	protected ExtAttrDescImplBase(EADSeqSet seqSet) {
		this.seqSet = seqSet;
	}

	@Override
	public ExtendedAttributeDescriptor<?> getEADByIndex(int idx) {
		return this.seqSet.getEADByIndex(idx);
	}

	@Override
	public ExtendedAttributeDescriptor<?> getEADByName(String name) {
		return this.seqSet.getEADByName(name);
	}

	@Override
	public int getNumEAD() {
		return this.seqSet.getNumEAD();
	}

	@Override
	public boolean isExtendedAttributeSupported(
			ExtendedAttributeDescriptor<?> ead) {
		// Support is checked by name only, so a different descriptor object with the same name
		// counts as supported. A null ead throws NullPointerException.
		return this.seqSet.hasEADOfName(ead.getName());
	}

	@Override
	public boolean isExtendedAttributeSupported(String name) {
		return this.seqSet.hasEADOfName(name);
	}

	protected EADSeqSet getEADSeqSet() {
		return this.seqSet;
	}

	@Override
	public Object getExtendedAttributeByName(String name) {
		// With no key, the descriptor itself is returned in place of a value. With a key, an
		// unknown name gives null and a known name is looked up through getExtendedAttribute.
		String key = getKey();
		ExtendedAttributeDescriptor<?> ead = getEADByName(name);
		if (key == null)
			return ead;
		if (ead == null)
			return null;
		return getExtendedAttribute(ead);
	}

	public static void setKey(String key) {
		ExtAttrDescImplBase.key = key;
	}

	public static String getKey() {
		return key;
	}
}
