/*
 * Adds to IContentProvider a second content lookup keyed by a name, plus the menu items that go
 * with it.
 */
package belvalio;

/**
 * A content provider that keeps a second, named content beside its main one.
 */
public interface IExtraContentProvider extends IContentProvider {

    AbstractContent getOrMakeExtraContent(String name);

    /** The menu items that act on the extra content, added to the provider's popup menu. */
    java.util.List<javax.swing.JMenuItem> extraMenuItems();
}
