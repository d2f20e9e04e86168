package scanner;

import belvalio.ScannerContent;

import jclient.Page;

/**
 * A page of the main window that shows a scan's results; its results are refreshed every refresh
 * rate milliseconds (0: as the server sends them).
 */
public class ScannerPage extends Page {

	private final ScannerContent m_content;
	private int m_refreshRate;

	public ScannerPage(String title, ScannerContent content) {
		super(title);
		m_content = content;
	}

	public int refreshRate() {
		return m_refreshRate;
	}

	public void setRefreshRate(int refreshRate) {
		m_refreshRate = refreshRate;
	}

	/** Asks the page's host to run the scan again, at the current refresh rate. */
	public void refresh() {
		UpdateHandler handler = Page.accessUpdateHandler(this);
		if (handler != null) {
			handler.handle(m_content);
		}
	}
}
