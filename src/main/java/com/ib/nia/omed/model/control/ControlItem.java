/*
 * Exposes only the key that identifies the item to callers.
 */
package com.ib.nia.omed.model.control;

/** An item of the model hierarchy that the user has put under control, known by its key. */
public interface ControlItem {
	Object getKey();
}
