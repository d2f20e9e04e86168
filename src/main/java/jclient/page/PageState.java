/*
 * Holds one per-page display flag that callers read and set directly, with no checks and no change
 * notifications.
 */
package jclient.page;

/** The display state of a page: whether its position cells show tooltips. */
public class PageState {
    /**
     * Tooltips are on until a caller turns them off.
     */
    private boolean m_positionToolTips = true;

    public boolean hasPositionToolTips() {
        return m_positionToolTips;
    }

    public void setPositionToolTips(boolean positionToolTips) {
        m_positionToolTips = positionToolTips;
    }
}
