/*
 * Insertion order is the display order; putting an existing icon again replaces its tooltip but
 * keeps its place.
 */
package app.gui;

import java.util.LinkedHashMap;

import javax.swing.Icon;

/** A contract's icons with their tooltips, in the order the columns show them. */
final class ContractIconMap extends LinkedHashMap<Icon, String> {
	private static final long serialVersionUID = 1L;
}
