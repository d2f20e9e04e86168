package veldaren;

/**
 * The component on whose behalf a popup is shown.
 */
public interface PopupOwner {
}
