/*
 * Holds the list of allowed exchanges and the name of the selected one as plain mutable state.
 * setExchanges turns null into an empty list, so getExchanges never returns null. Nothing here
 * checks the selection against the list.
 */
package feature.volatilitylab.base;

import jutils.ArString;

/** The exchanges a tool may use and the one selected. */
public class ExchangeSelectionSetting {

	/** The events that a change of this setting sends. */
	public static final class Events extends veldaren.wintab.WintabViewEvent {
		public static final Events SELECTION_CHANGED = new Events("SELECTION_CHANGED");

		private Events(String name) {
			super(name);
		}
	}

	private ArString m_exchanges = new ArString();
	private String m_selected;

	public ArString getExchanges() {
		return m_exchanges;
	}

	public void setExchanges(ArString exchanges) {
		m_exchanges = exchanges == null ? new ArString() : exchanges;
	}

	public String getSelected() {
		return m_selected;
	}

	public void setSelected(String selected) {
		m_selected = selected;
	}
}
