/*
 * Wraps the LayoutHelper of one table in a final, package-visible field.
 */
package jtable.layout;

/**
 * The table whose layout a fit action sizes.
 */
class FitTarget {

	final LayoutHelper helper;

	FitTarget(LayoutHelper helper) {
		this.helper = helper;
	}
}
