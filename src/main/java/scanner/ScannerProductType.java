/*
 * Holds one product type of the scanner's list as four strings that only the full constructor
 * sets; the no-argument constructor leaves them null.
 */
package scanner;

/**
 * A product type of the scanner's product list: its code, name, security type and description.
 */
public class ScannerProductType extends ScannerListItem {

	private static final long serialVersionUID = 1L;

	private String m_code;
	private String m_displayName;
	private String m_secType;
	private String m_description;

	public ScannerProductType() {
	}

	public ScannerProductType(String code, String displayName, String secType, String description) {
		m_code = code;
		m_displayName = displayName;
		m_secType = secType;
		m_description = description;
	}

	public String getCode() {
		return m_code;
	}

	public String getDisplayName() {
		return m_displayName;
	}

	public String getSecType() {
		return m_secType;
	}

	public String getDescription() {
		return m_description;
	}

	@Override
	public String toString() {
		// Lists and combo boxes that render items by toString show the display name.
		return m_displayName;
	}
}
