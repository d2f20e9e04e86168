/*
 * Adds a side-car scanner panel to the tab. When the content is empty, it fetches the template's
 * scan and hands it to that panel once loading finishes. The template id and the loader travel
 * with the content through their setters.
 */
package scanner.sidecar;

import belvalio.BladeContentPostProcessor;
import belvalio.ContentLoader;
import belvalio.ScannerContent;
import belvalio.SidecarScannerContentRequestor;

import trader.tab.TabbedFrame;
import trader.tab.TabPlacement;

/**
 * Saved state of a side-car scanner tab: its scan, or the template it runs. A content without a scan
 * of its own gets its template's through a requestor once the side-car scanner is ready; the
 * requestor's placeholder content shares the loader of the content that replaces it.
 */
public class SidecarScannerContent extends ScannerContent {

	private int m_templateId;
	private transient ContentLoader m_loader;

	public int getTemplateId() {
		return m_templateId;
	}

	public void setTemplateId(int templateId) {
		m_templateId = templateId;
	}

	public ContentLoader getLoader() {
		return m_loader;
	}

	public void setLoader(ContentLoader loader) {
		m_loader = loader;
	}

	@Override
	public void addComponents(int tabIndex, TabbedFrame account) {
		SidecarScannerPanel panel = new SidecarScannerPanel(this);
		account.addComponent(panel, TabPlacement.DEFAULT);
		// Only an empty content asks for its template's scan; a content with its own scan is left
		// to the panel as it is.
		if (isEmpty()) {
			new SidecarScannerContentRequestor(new BladeContentPostProcessor(null, null), m_templateId, tabIndex) {
				{
					// Runs in the requestor's instance initializer, after the requestor's
					// constructor, and takes the loader from the content the requestor holds.
					ContentLoader loader = ((SidecarScannerContent) getContent()).getLoader();
					// invokeLater runs the panel update on the Swing event thread, whatever thread
					// the loader's callback arrives on.
					loader.whenLoaded(() -> javax.swing.SwingUtilities.invokeLater(() -> panel.scanOf((ScannerContent) loader.getContent())));
					postProcess(null, null);
				}
			};
		}
	}
}
