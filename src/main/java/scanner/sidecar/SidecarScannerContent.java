package scanner.sidecar;

import belvalio.AbstractContent;
import belvalio.ContentLoader;

/**
 * Saved state of a side-car scanner tab: the template it runs. A placeholder content shares the
 * loader of the content that replaces it once the scanner is ready.
 */
public class SidecarScannerContent extends AbstractContent {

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
}
