/*
 * Turns a preset entry into display text. A link is first replaced by the preset it points to, and
 * a preset gives its name. Anything else gives its toString; null gives empty text in both cases.
 */
package jcolumn.namedef;

import belvalio.OrderDefault;
import belvalio.OrderDefaultLink;

/** The text a preset shows in a cell and its list: the preset's name; empty for none. */
public final class PresetFormatter {

	private PresetFormatter() {
	}

	public static String format(Object preset) {
		if (preset instanceof OrderDefaultLink) {
			preset = ((OrderDefaultLink) preset).getOrderDefault();
		}
		if (preset instanceof OrderDefault) {
			String name = ((OrderDefault) preset).getName();
			return name == null ? "" : name;
		}
		return preset == null ? "" : preset.toString();
	}
}
