package veldaren;

/**
 * Right click menu of a table or panel.
 */
public class ContextMenu extends JtsPopupMenu {
}
