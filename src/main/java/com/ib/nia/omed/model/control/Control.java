package com.ib.nia.omed.model.control;

/** Something in the navigator that the user can make the active one, such as a plotted curve. */
public interface Control {
}
