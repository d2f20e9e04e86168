/*
 * Runnable holding a scanner page and a saved refresh rate. When run, it sets that rate back,
 * forces an immediate refresh of the page and reports the change.
 */
package pelbetec.privatehk;

import scanner.ScannerPage;

/** Puts the scanner page's refresh rate back once the time given for placing an order is over. */
class ScannerRateRestorer implements Runnable {
    private final PrivateHotkeyAction m_action;
    private final ScannerPage m_page;
    private final int m_refreshRate;

    ScannerRateRestorer(PrivateHotkeyAction action, ScannerPage page, int refreshRate) {
        m_action = action;
        m_page = page;
        m_refreshRate = refreshRate;
    }

    @Override
    public void run() {
        m_page.setRefreshRate(m_refreshRate);
        m_page.refresh();
        m_action.output().print("Scanner refresh rate restored");
    }
}
