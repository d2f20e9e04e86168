/*
 * Subclasses fill in load, which takes the keys as a collection of any type.
 */
package com.ib.nia.service;

import java.util.Collection;

/** Loads the series of a series content pane by their keys and hands each one to the pane. */
public abstract class SeriesService {
	public abstract void load(Collection<?> keys);
}
