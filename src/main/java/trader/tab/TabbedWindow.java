/*
 * Window content that can show or hide its tabs and search its own component tree for a component
 * of a type. findContent searches only when the implementor is an AWT Container. It tests each
 * child before descending into it, so a match in an earlier branch wins over a shallower one
 * later, and the window itself is never tested.
 */
package trader.tab;

/** A window content that shows its own tabs. */
public interface TabbedWindow
{
    void setTabShown(boolean shown);

    /** The first component of the given type inside this window content; null when there is none. */
    default <T> T findContent(Class<T> type)
    {
        return this instanceof java.awt.Container ? find((java.awt.Container) this, type) : null;
    }

    private static <T> T find(java.awt.Container container, Class<T> type)
    {
        for (java.awt.Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            T found = child instanceof java.awt.Container ? find((java.awt.Container) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
