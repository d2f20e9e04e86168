package veldaren;

/**
 * A popup menu painted in its owner's theme, such as the overflow popup of a toolbar.
 */
public class ThemedPopup extends JtsPopupMenu {
}
