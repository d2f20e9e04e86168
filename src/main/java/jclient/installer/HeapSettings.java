/*
 * Read-only view of heap settings for code outside the package; only code in the installer package
 * can set the values, through the static setters.
 */
package jclient.installer;

/** The maximum heap named in the VM options file, and whether it was already raised. */
public class HeapSettings {
    /**
     * Zero and false until the setters run; the unit is whatever the caller stores.
     */
    private long m_maxHeap;
    private boolean m_upgraded;

    static void setMaxHeap(HeapSettings settings, long maxHeap) {
        settings.m_maxHeap = maxHeap;
    }

    static void setUpgraded(HeapSettings settings, boolean upgraded) {
        settings.m_upgraded = upgraded;
    }

    public long getMaxHeap() {
        return m_maxHeap;
    }

    public boolean isUpgraded() {
        return m_upgraded;
    }
}
