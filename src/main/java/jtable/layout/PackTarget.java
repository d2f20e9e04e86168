/*
 * Holds the layout helper of the table that a pack action sizes.
 */
package jtable.layout;

/**
 * The table whose layout a pack action sizes.
 */
class PackTarget {

	/**
	 * Set once by the constructor; the pack code reads it directly within the package.
	 */
	final LayoutHelper helper;

	PackTarget(LayoutHelper helper) {
		this.helper = helper;
	}
}
