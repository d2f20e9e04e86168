package scanner.sidecar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import scanner.sidecar.vehicle.SidecarScannerTemplate;

/**
 * The side-car scanner of the session: its templates, and the listeners waiting for it to be
 * ready (the scan parameters have come).
 */
public class SidecarScanner {

	private static volatile boolean s_ready;

	private final Templates m_templates = new Templates();
	private final List<SidecarScannerListener> m_listeners = new CopyOnWriteArrayList<>();

	/** The templates of the side-car scanner. */
	public static class Templates {
		private final List<SidecarScannerTemplate> m_list = new ArrayList<>();

		public List<SidecarScannerTemplate> getList() {
			return m_list;
		}

		/** The template with the id; with useDefault the first one when the id is unknown. */
		public SidecarScannerTemplate getTemplate(int id, boolean useDefault) {
			for (SidecarScannerTemplate template : m_list) {
				if (template.getId() == id) {
					return template;
				}
			}
			return useDefault && !m_list.isEmpty() ? m_list.get(0) : null;
		}
	}

	public static boolean isReady() {
		return s_ready;
	}

	/** Marks the scanner ready and tells the listeners. */
	public void onResponse() {
		s_ready = true;
		for (SidecarScannerListener listener : m_listeners) {
			listener.onResponse();
		}
	}

	public Templates getTemplates() {
		return m_templates;
	}

	public void addListener(SidecarScannerListener listener) {
		m_listeners.add(listener);
	}

	public void removeListener(SidecarScannerListener listener) {
		m_listeners.remove(listener);
	}

	public SidecarScannerContent createContent(SidecarScannerTemplate template) {
		SidecarScannerContent content = new SidecarScannerContent();
		content.setTemplateId(template.getId());
		return content;
	}
}
