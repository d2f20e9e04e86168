/*
 * Holds the layouts that one kind of table offers, as a list of Layout entries. Subclasses fill
 * the list in populateLayouts and report their layout classes and sizing rule, and findLayout
 * looks an entry up by name.
 */
package jcolumn;

import java.util.ArrayList;

import jclient.ClientSession;

/**
 * The list of layouts that one kind of table offers, filled with its predefined layouts.
 */
public class ArLayout extends ArrayList<Layout> {

	/**
	 * One shared empty array, which the base getLayoutClasses returns.
	 */
	private static final Class<?>[] NO_CLASSES = new Class<?>[0];

	/** The layout classes that this list holds. */
	public Class<?>[] getLayoutClasses() {
		return NO_CLASSES;
	}

	/** Whether the user may size the columns of these layouts. */
	protected boolean allowsCustomSizing() {
		return true;
	}

	/** Adds the predefined layouts; the base list has none of its own. */
	public void populateLayouts(ClientSession session) {
	}

	/**
	 * Returns the first layout, in list order, whose name equals the argument; layouts with a null
	 * name never match, and when nothing matches the result is null.
	 */
	public Layout findLayout(String name) {
		for (Layout layout : this) {
			if (layout.getName() != null && layout.getName().equals(name)) {
				return layout;
			}
		}
		return null;
	}
}
