/*
 * Holds one choice of a list field and exposes it only through getters; toString gives the display
 * name, so a combo box shows the label.
 */
package scanner.filter;

import mivalia.DontObfuscate;

/**
 * One choice of a list field: the key that is sent, its label, its state and the columns that the
 * results show when it is chosen.
 */
public class ComboValue implements DontObfuscate {

	/** Whether the choice is offered. */
	public enum State {
		VISIBLE, HIDDEN;

		public boolean isHidden() {
			return this == HIDDEN;
		}
	}

	private String m_key;
	private String m_displayName;
	private String m_columnSpec;
	private String m_hidden;

	public String getKey() {
		return m_key;
	}

	public String getDisplayName() {
		return m_displayName;
	}

	public String getColumnSpec() {
		return m_columnSpec;
	}

	public State getState() {
		// "yes" or "true" in any case hides the choice, while null, empty or any other text leaves
		// it visible; for example "TRUE" is hidden and "1" is visible.
		return "yes".equalsIgnoreCase(m_hidden) || "true".equalsIgnoreCase(m_hidden) ? State.HIDDEN : State.VISIBLE;
	}

	@Override
	public String toString() {
		return m_displayName;
	}
}
