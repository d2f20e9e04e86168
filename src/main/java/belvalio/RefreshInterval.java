/*
 * Defines a fixed set of refresh periods, each with an index, a duration in milliseconds and a
 * display name. ALL_INTERVALS lists the ones offered, adding a 5-second entry only in dev mode.
 * Only the index is serialized. readResolve maps the index back to the shared instance, so
 * identity comparison still works after deserialization.
 */
package belvalio;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;

import jutils.AppUtils;

import mivalia.DontObfuscate;

public class RefreshInterval implements DontObfuscate, Serializable
{
    // ==== static definition =============

    private static final long serialVersionUID = 1L;

    /**
     * Indices are identities, not positions. The minute entries use 4 to 8, while 10 minutes, 15
     * minutes and 5 seconds use 1 to 3, so array order and index differ.
     */
    private static final RefreshInterval RSS_INTERVAL_1_MINUTE = new RefreshInterval(4, 1 * 60 * 1000, "1 Minute");
    private static final RefreshInterval RSS_INTERVAL_2_MINUTE = new RefreshInterval(5, 2 * 60 * 1000, "2 Minutes");
    private static final RefreshInterval RSS_INTERVAL_3_MINUTE = new RefreshInterval(6, 3 * 60 * 1000, "3 Minutes");
    private static final RefreshInterval RSS_INTERVAL_4_MINUTE = new RefreshInterval(7, 4 * 60 * 1000, "4 Minutes");
    private static final RefreshInterval RSS_INTERVAL_5_MINUTE = new RefreshInterval(8, 5 * 60 * 1000, "5 Minutes");
    private static final RefreshInterval RSS_INTERVAL_10_MINUTE = new RefreshInterval(0x1, 10 * 60 * 1000, "10 Minutes");
    private static final RefreshInterval RSS_INTERVAL_15_MINUTE = new RefreshInterval(0x2, 15 * 60 * 1000, "15 Minutes");
    private static final RefreshInterval RSS_INTERVAL_5_SECONDS = new RefreshInterval(0x3, 5 * 1000, "5 Seconds");

    public static final RefreshInterval RSS_DEFAULT_INTERVAL = RSS_INTERVAL_10_MINUTE;

    public static final RefreshInterval[] ALL_INTERVALS = AppUtils.isDevMode() ? new RefreshInterval[]
    {
        RSS_INTERVAL_1_MINUTE,
        RSS_INTERVAL_2_MINUTE,
        RSS_INTERVAL_3_MINUTE,
        RSS_INTERVAL_4_MINUTE,
        RSS_INTERVAL_5_MINUTE,
        RSS_INTERVAL_10_MINUTE,
        RSS_INTERVAL_15_MINUTE,
        RSS_INTERVAL_5_SECONDS,
    } : new RefreshInterval[]
    {
        RSS_INTERVAL_1_MINUTE,
        RSS_INTERVAL_2_MINUTE,
        RSS_INTERVAL_3_MINUTE,
        RSS_INTERVAL_4_MINUTE,
        RSS_INTERVAL_5_MINUTE,
        RSS_INTERVAL_10_MINUTE,
        RSS_INTERVAL_15_MINUTE,
    };
    

    // ==== instance definition ===========

    private transient long m_refreshInterval;

    /**
     * Name and duration are transient; a deserialized object has neither until readResolve returns
     * the shared instance.
     */
    private transient String m_name;

    private int m_index;

    public long getRefreshInterval()
    {
        return m_refreshInterval;
    }

    /**
     * Uses truncating division; 2 minutes gives 120000 / 1000 = 120.
     */
    public int getRefreshIntervalSeconds()
    {
        return (int) (m_refreshInterval / 1000);
    }
    
    private RefreshInterval()
    {
    }

    private RefreshInterval(final int index, final long interval, final String name)
    {
        m_refreshInterval = interval;
        m_name = name;
        m_index = index;
    }

    public String toString()
    {
        return m_name;
    }

    /**
     * Hash and equality use only the index, which is the only field that survives serialization.
     */
    public int hashCode()
    {
        return m_index;
    }

    public boolean equals(final Object o)
    {
        return (o instanceof RefreshInterval) && (((RefreshInterval) o).m_index == m_index);
    }

    /**
     * Searches ALL_INTERVALS for the index. An index that is not found, such as 3 (5 seconds) read
     * outside dev mode, is logged and replaced by the 10-minute default. Any exception during the
     * lookup becomes an InvalidObjectException.
     */
    public Object readResolve() throws ObjectStreamException
    {
        try
        {
            // make sure objects are identical
            for (int i = 0; i < ALL_INTERVALS.length; i++)
            {
                if (ALL_INTERVALS[i].m_index == m_index)
                {
                    return ALL_INTERVALS[i];
                }
            }

            AppUtils.log("failed to resolve interval with index ["+m_index+"], using default");
            return RSS_DEFAULT_INTERVAL;
        }
        catch (Exception e)
        {
            throw new InvalidObjectException("Failed to resolve the object");
        }
    }

}
