/*
 * One method for closing the popup menu that the implementer shows.
 */
package feature.selector.menu;

public interface ContextMenuProvider {

    void hidePopupMenu();
}
