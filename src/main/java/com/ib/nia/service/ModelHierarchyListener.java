/*
 * Subclasses implement the one callback that ModelService.fireModelHierarchyChanged calls with the
 * model code.
 */
package com.ib.nia.service;

/** Told when the model hierarchy of an underlying changes, so axes and views can follow it. */
public abstract class ModelHierarchyListener {
	public abstract void onModelHierarchyChanged(String modelCode);
}
