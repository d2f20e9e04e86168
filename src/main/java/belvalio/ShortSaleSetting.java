/*
 * Holds one short-sale allocation: an absolute total, the part already allocated, a slot, and the
 * time of the last order. The TimeUtils time is recorded once at construction, and hasTimeChanged
 * compares the current time against it. The shared NULL instance answers false to that check. The
 * remaining size is derived as total minus allocated.
 */
package belvalio;

import java.util.Date;

import jclient.ShortSaleSlot;

import mivalia.DontObfuscate;

import twslaunch.jutils.TimeUtils;

public class ShortSaleSetting implements DontObfuscate {
    /**
     * A shared placeholder whose hasTimeChanged is pinned to false, so callers holding it never
     * see a change.
     */
    public static final ShortSaleSetting NULL = new ShortSaleSetting() {
	@Override
	public boolean hasTimeChanged() {
	    return false;
	}
    };

    /**
     * Set only in the constructor, so hasTimeChanged always measures against the creation time.
     */
    private int m_time = 0;
    private int m_total = 0; // The allocation in absolute terms.
    private ShortSaleSlot m_ssslot;
    private int m_allocatedSize; 
    private long m_lastOrderTime;

    public boolean hasTimeChanged() {
	int[] guard = AbstractContent.getFlags();
	int now = TimeUtils.currentTime();
	if (guard == null) {
	    return now != m_time;
	}
	return now != m_time;
    }

    public ShortSaleSlot getSlot() {
	return m_ssslot;
    }

    public int getAllocatedSize() {
	return m_allocatedSize;
    }

    /**
     * Not clamped: a total of 100 with 30 allocated gives 70, but 120 allocated gives -20.
     */
    public int getRemainingSize() {
	return (m_total - m_allocatedSize);
    }

    public long getLastOrderTime() {
	return m_lastOrderTime;
    }

    public int getTotal() {
	return m_total;
    }

    public void setSlot(ShortSaleSlot val) {
	m_ssslot = val;
    }

    public void setTotal(int val) {
	m_total = val;
    }

    public void setAllocatedSize(int val) {
	m_allocatedSize = val;
    }

    public void setLastOrderTime(long val) {
	m_lastOrderTime = val;
    }

    public ShortSaleSetting() {
	// Starts with a fresh slot; the total, allocated size and last order time stay zero until set.
	this(new ShortSaleSlot());
    }

    public ShortSaleSetting(ShortSaleSlot ssslot) {
	m_time = TimeUtils.currentTime();
	m_ssslot = ssslot;
    }

    @Override
    public String toString() {
        StringBuilder buff = new StringBuilder();
	buff.append("Total[");
	buff.append(m_total);
	buff.append("] allocated[");
	buff.append(m_allocatedSize);
	buff.append("] Time[");
	// Read as epoch milliseconds, so an unset value of 0 prints the epoch date.
	buff.append(new Date(m_lastOrderTime).toString());
	buff.append("] Slot[");
	buff.append(m_ssslot);
	buff.append("]");

	return buff.toString();
    }
}
