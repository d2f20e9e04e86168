package scanner.filter;

import javax.swing.JComponent;

import mivalia.DontObfuscate;

/**
 * One field of a scanner filter (a price limit, a text, a list choice), as the scan parameters
 * describe it: the key its value is sent under, its label, description and default.
 */
public abstract class AbstractField implements DontObfuscate, Cloneable {

	private String m_code;
	private String m_displayName;
	private String m_tooltip;
	private String m_description;
	private transient JComponent m_control;

	public String getKey() {
		return m_code;
	}

	public String getName() {
		return m_code;
	}

	public String getDisplayName() {
		return m_displayName;
	}

	public String getToolTip() {
		return m_tooltip;
	}

	public String getDescription() {
		return m_description != null ? m_description : m_displayName;
	}

	public String getDefaultText() {
		return "";
	}

	public JComponent getControl() {
		return m_control;
	}

	public void setControl(JComponent control) {
		m_control = control;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof AbstractField && java.util.Objects.equals(m_code, ((AbstractField) other).m_code);
	}

	@Override
	public int hashCode() {
		return m_code == null ? 0 : m_code.hashCode();
	}

	@Override
	public String toString() {
		return m_code + " (" + m_displayName + ")";
	}
}
