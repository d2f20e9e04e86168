/*
 * Declares one accessor for the basket composition, returned untyped as Object.
 */
package com.ib.nia.env;

/** What the navigator's views find around the model they show: the basket composition in use. */
public interface Environment {
	Object getComposition();
}
