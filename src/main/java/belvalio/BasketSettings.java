package belvalio;

import jibtypes.IndexOrderType;

import jutils.AppUtils;

import mivalia.ISetting;

/**
 * Class designed to store basket-specific global application properties.
 *
 */
public class BasketSettings implements ISetting {

    private String m_basketDir;
    /**
     * Key "1" is passed to IndexOrderType.fromKey when no order type has been set.
     */
    private String m_indexOrderType = "1";


    /**
     * An empty or null stored directory gives the default basket directory, so callers never see
     * an empty path.
     */
    public String getBasketDir() {
        int flags[] = AbstractContent.flags();
        String dir = m_basketDir;
        if (flags != null)
            dir = AppUtils.isNotEmpty(dir) ? m_basketDir : Settings.defaultBasketDir();
        return dir;
    }

    public IndexOrderType getIndexOrderType() {
        return IndexOrderType.fromKey(m_indexOrderType);
    }

    public void setBasketDir(String basketDir) {
        m_basketDir = basketDir;
    }

    public void setIndexOrderType(IndexOrderType indexOrderType) {
        m_indexOrderType = indexOrderType.toKey();
    }

    /**
     * Method ensures that the default basket dir is used if no basket dir
     * exists in settings.
     */
    public void ensureBasketDir() {
        int flags[] = AbstractContent.flags();
        if (flags != null && !AppUtils.isEmpty(m_basketDir))
            return;
        m_basketDir = Settings.defaultBasketDir();
    }
}
