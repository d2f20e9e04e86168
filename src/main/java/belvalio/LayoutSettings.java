/*
 * A read-only copy-columns flag, plus scanner settings that are made on first use.
 */
package belvalio;

import mivalia.DontObfuscate;

/** The table layout settings: whether a new layout takes the column settings of the one it replaces, and the scanners' columns. */
public class LayoutSettings implements DontObfuscate {
    private boolean m_copyColumnSettings;
    private ScannerSettings m_scanner;

    public boolean isCopyColumnSettings() {
        return m_copyColumnSettings;
    }

    public ScannerSettings scanner() {
        // Made lazily, so a layout loaded without scanner settings still hands back an object;
        // later calls return that same instance.
        if (m_scanner == null) {
            m_scanner = new ScannerSettings();
        }
        return m_scanner;
    }
}
