/*
 * Plain mutable holder of two saved values with no checks on either; the region conid starts at
 * zero and the provider at null until they are set.
 */
package feature.rss.topnews;

import belvalio.AbstractContent;

/** The saved content of a top news window: the region it covers and the news provider. */
public class TopNewsContent extends AbstractContent {
    private int m_regionConid;
    private String m_provider;

    public int getRegionConid() {
        return m_regionConid;
    }

    public void setRegionConid(int regionConid) {
        m_regionConid = regionConid;
    }

    public String getProvider() {
        return m_provider;
    }

    public void setProvider(String provider) {
        m_provider = provider;
    }
}
