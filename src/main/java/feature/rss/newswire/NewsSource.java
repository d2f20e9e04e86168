/*
 * Holds one news provider's code, name, service id, capability set and subscription flag.
 * Everything but the subscription flag is fixed at construction. The registry keys sources by
 * sourceCode(), and SourceCapability.matches reads capabilities(). isPaid depends only on whether
 * the service id is empty.
 */
package feature.rss.newswire;

import feature.rss.CopyrightInfo;

import java.util.EnumSet;
import java.util.Set;

/** A news provider the user may subscribe to, known by its source code. */
public class NewsSource {
    /**
     * Shared placeholder that the registry's find returns when no source matches; its service id
     * is empty, so isPaid is false for it.
     */
    public static final NewsSource NONE = new NewsSource("", "", "", false);

    private final String m_sourceCode;
    private final String m_name;
    private final String m_serviceId;
    /**
     * Filled from the constructor's varargs: a duplicate capability is stored once, and passing
     * none leaves the set empty.
     */
    private final Set<SourceCapability> m_capabilities = EnumSet.noneOf(SourceCapability.class);
    private final CopyrightInfo m_copyright;
    private boolean m_subscribed;

    public NewsSource(String sourceCode, String name, String serviceId, boolean subscribed, SourceCapability... capabilities) {
        m_sourceCode = sourceCode;
        m_name = name;
        m_serviceId = serviceId;
        m_subscribed = subscribed;
        m_copyright = new CopyrightInfo(name);
        for (SourceCapability capability : capabilities) {
            m_capabilities.add(capability);
        }
    }

    public String sourceCode() {
        return m_sourceCode;
    }

    /** The code the trading server knows the source by; the same as the source code. */
    public String ccpNewsCode() {
        return m_sourceCode;
    }

    public String name() {
        return m_name;
    }

    public String serviceId() {
        return m_serviceId;
    }

    public CopyrightInfo copyright() {
        return m_copyright;
    }

    public Set<SourceCapability> capabilities() {
        // Returns the live set, not a copy, so a caller that changes it changes this source's
        // capabilities.
        return m_capabilities;
    }

    /** Paid sources serve their articles from the trading server; the others are plain feeds. */
    public boolean isPaid() {
        return !m_serviceId.isEmpty();
    }

    public boolean isSubscribed() {
        return m_subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        m_subscribed = subscribed;
    }

    @Override
    public String toString() {
        return m_name;
    }
}
