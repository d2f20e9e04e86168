package com.ib.nia.omed.model.control;

/** A view that the navigator's series models tell of their changes. */
public interface ModelChangeListener extends ModelChangeListenerIf {
}
