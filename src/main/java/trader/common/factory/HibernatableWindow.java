/*
 * Callbacks that check or pause a content's observers, prepare it to hibernate and destroy it by
 * window id.
 */
package trader.common.factory;

/** A window content that can stop its data while hidden and release it when closed. */
public interface HibernatableWindow
{
    void destroyWindow(String windowId);

    void checkObservers();

    void pauseObservers();

    void prepareToHibernate(boolean saveBounds);
}
