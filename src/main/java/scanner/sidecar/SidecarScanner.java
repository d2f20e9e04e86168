/*
 * Keeps the side-car scanner's templates and listeners, and turns a template into scanner content.
 * onResponse reads ScanParameterResponse.instance, so that response must already be set. It seeds
 * one template from the side-car defaults, marks the scanner ready and notifies the listeners.
 * createContent reads the same shared response to find the template's scan type and an instrument
 * it applies to. The ready flag is static and volatile, shared by all instances and visible across
 * threads, while templates and listeners belong to each instance.
 */
package scanner.sidecar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import scanner.AdvancedFilter;
import scanner.Instrument;
import scanner.ScanParameterResponse;
import scanner.ScanType;
import scanner.SidecarScannerDefaults;
import scanner.sidecar.vehicle.SidecarScannerTemplate;

/**
 * The side-car scanner of the session: its templates (the scan parameters' side-car defaults), and
 * the listeners waiting for it to be ready (the scan parameters have come).
 */
public class SidecarScanner {

	private static volatile boolean s_ready;

	private final Templates m_templates = new Templates();
	/**
	 * Copy-on-write, so a listener can add or remove listeners while onResponse walks the list.
	 */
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
			// An unknown id with useDefault gives the first template. With no templates, or
			// without useDefault, the result is null.
			return useDefault && !m_list.isEmpty() ? m_list.get(0) : null;
		}
	}

	public static boolean isReady() {
		return s_ready;
	}

	/** Marks the scanner ready and tells the listeners; the scan parameters' side-car defaults are its template. */
	public void onResponse() {
		SidecarScannerDefaults defaults = ScanParameterResponse.instance.getSidecarScannerDefaults();
		// Only an empty list is seeded, so a second response never adds a second template; the
		// seeded template always has id 1.
		if (defaults != null && defaults.getScanTypeDefaults() != null && m_templates.getList().isEmpty()) {
			ScanType type = defaults.getScanTypeDefaults();
			m_templates.getList().add(new SidecarScannerTemplate(1, type.getDisplayName(), type.getScanCode(),
					defaults.getFilterDefaults() == null ? null : defaults.getFilterDefaults().toString()));
		}
		// Set before the listeners run, so a listener that checks isReady sees true.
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

	/** The content of the template's scan: its scan type, on the first instrument that the scan type serves, with its filter values. */
	public SidecarScannerContent createContent(SidecarScannerTemplate template) {
		SidecarScannerContent content = new SidecarScannerContent();
		content.setTemplateId(template.getId());
		// There is no break, so when several scan types share the code the last one is kept.
		for (Object type : ScanParameterResponse.instance.getScanTypeList()) {
			if (type instanceof ScanType && ((ScanType) type).getScanCode().equals(template.getScanCode())) {
				content.setScanType((ScanType) type);
			}
		}
		for (Object instrument : ScanParameterResponse.instance.getInstrumentList()) {
			// The null-source check keeps the first instrument the scan type applies to. When no
			// scan type matched, the source stays null.
			if (content.getSource() == null && instrument instanceof Instrument && content.getScanType() != null && content.getScanType().isApplicableTo(((Instrument) instrument).getType())) {
				content.setSource((Instrument) instrument);
			}
		}
		content.setAdvancedFilter(new AdvancedFilter());
		// Filters are "key=value" pairs separated by ';' and split at the first '='. "a=1;b=x=y"
		// gives a=1 and b=x=y, and a pair without '=' or with an empty key is skipped.
		for (String pair : template.getFilters() == null ? new String[0] : template.getFilters().split(";")) {
			if (pair.indexOf('=') > 0) {
				content.getAdvancedFilter().putValue(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
			}
		}
		return content;
	}
}
