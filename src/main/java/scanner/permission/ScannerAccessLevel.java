/*
 * Each level carries its access-string name and three flags: always marked, marked by product
 * context, and use of the feature-style message. The enable checks combine these flags with a
 * ScanDisplayContext, so the same level can enable an item in one scan and disable it in another.
 */
package scanner.permission;

/**
 * How a scan type, filter or location is restricted, by the level name that starts its access
 * string in the scan parameters ("restricted;f=...;s=...").
 */
public enum ScannerAccessLevel {
	/** No restriction known: shown plainly. */
	DEFAULT("default", false, false, false),
	/** Usable with the user's permissions. */
	ALLOWED("allowed", false, false, false),
	/** Usable by everyone, whatever the permissions. */
	UNRESTRICTED("unrestricted", false, false, false),
	/** Shown, but its data need a subscription: marked, and explained when picked. */
	RESTRICTED("restricted", true, false, false),
	/** Restricted only for some products: marked when the product selection needs it. */
	CONTEXT("context", false, true, false),
	/** Restricted by a permission feature that the user can request. */
	FEATURE("feature", true, false, true);

	private final String m_xmlName;
	private final boolean m_decoration;
	private final boolean m_dynamic;
	private final boolean m_newStyle;

	ScannerAccessLevel(String xmlName, boolean decoration, boolean dynamic, boolean newStyle) {
		m_xmlName = xmlName;
		m_decoration = decoration;
		m_dynamic = dynamic;
		m_newStyle = newStyle;
	}

	public String xmlName() {
		return m_xmlName;
	}

	/** True when items of this level are always marked as restricted. */
	public boolean decoration() {
		return m_decoration;
	}

	/** True when the marking depends on the products chosen, and the context names restricted ones. */
	public boolean dynamicDecoration(ScanDisplayContext context) {
		// A null context, null sids or an empty set all give false. A CONTEXT item therefore stays
		// enabled until a scan with restricted products is in view.
		return m_dynamic && context != null && context.getSids() != null && !context.getSids().isEmpty();
	}

	/** True when a filter of this level stays usable in the context. */
	public boolean isFilterEnabled(ScanDisplayContext context) {
		// RESTRICTED and FEATURE are never enabled, and CONTEXT is disabled only when the context
		// has sids. DEFAULT, ALLOWED and UNRESTRICTED are always enabled.
		return !m_decoration && !dynamicDecoration(context);
	}

	/** True when a scan type of this level stays usable in the context. */
	public boolean isScanTypeEnabled(ScanDisplayContext context) {
		// Follows the same rule as for filters.
		return isFilterEnabled(context);
	}

	public boolean newStyleRestrictedMessage() {
		return m_newStyle;
	}
}
