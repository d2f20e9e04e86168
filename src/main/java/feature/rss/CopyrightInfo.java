package feature.rss;

import com.sun.syndication.feed.synd.SyndFeed;

/** The copyright line shown under a feed's or a source's news. */
public class CopyrightInfo {
    private String m_text = "";

    public CopyrightInfo() {
    }

    public CopyrightInfo(String text) {
        m_text = text == null ? "" : text;
    }

    /** The feed's own copyright, else the supplier's name, else the short name. */
    public void update(String supplierName, String shortName, SyndFeed feed) {
        String copyright = feed == null ? null : feed.getCopyright();
        if (copyright != null && !copyright.trim().isEmpty()) {
            m_text = copyright.trim();
        } else if (supplierName != null && !supplierName.isEmpty()) {
            m_text = "\u00a9 " + supplierName;
        } else {
            m_text = shortName == null ? "" : shortName;
        }
    }

    public String getText() {
        return m_text;
    }

    @Override
    public String toString() {
        return m_text;
    }
}
