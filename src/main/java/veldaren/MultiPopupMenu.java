package veldaren;

/**
 * Popup menu whose items apply to every selected row.
 */
public class MultiPopupMenu extends JtsPopupMenu {
}
