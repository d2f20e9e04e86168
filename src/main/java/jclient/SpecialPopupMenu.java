package jclient;

/** Marks a popup menu that lays itself out again after it is shown, once the showing event is handled. */
public interface SpecialPopupMenu {
}
