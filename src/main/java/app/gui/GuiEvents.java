/*
 * Holds a single marker object that listeners compare by identity; its toString gives a readable
 * name when printed.
 */
package app.gui;

/** Events that the risk tools' views send each other. */
public final class GuiEvents {
	public static final Object SETTINGS_CHANGED = new Object() {
		@Override
		public String toString() {
			return "SETTINGS_CHANGED";
		}
	};

	private GuiEvents() {
	}
}
