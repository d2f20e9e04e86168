/*
 * Callbacks a layout makes on a frame to mark it, check its observers, hibernate it and destroy
 * it.
 */
package trader.common.factory;

/** A window whose state the layout keeps while it hibernates and restores later. */
public interface HibernatableFrame
{
    void goPink(boolean pink);

    void checkObservers();

    void prepareToHibernate(boolean show);

    void destroyWindow(boolean save);
}
