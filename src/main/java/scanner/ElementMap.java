package scanner;

import java.util.HashMap;
import java.util.Map;

import scanner.filter.AbstractFilter;

/**
 * Maps the scan codes and filter codes of the scan parameters to the market data elements they
 * are computed from (their raw codes). An element is limited when it has no raw code of its own
 * and unavailable when the parameters do not offer it at all.
 */
public class ElementMap {

	private final ScanParameterResponse m_response;
	private final Map<String, String> m_scanCodes = new HashMap<>();
	private final Map<String, String> m_filters = new HashMap<>();

	public ElementMap(ScanParameterResponse response) {
		m_response = response;
	}

	public void initialize() {
		for (Object item : m_response.getScanTypeList()) {
			if (item instanceof ScanType) {
				ScanType type = (ScanType) item;
				m_scanCodes.put(type.getScanCode(), type.getRawScanCode());
			}
		}
		if (m_response.getFilterList() != null) {
			for (AbstractFilter filter : m_response.getFilterList()) {
				m_filters.put(filter.getId(), filter.getRawCode());
			}
		}
	}

	public String resolveScanCode(String scanCode) {
		String raw = m_scanCodes.get(scanCode);
		return raw != null ? raw : scanCode;
	}

	public String resolveElement(String elementCode) {
		String raw = m_filters.get(elementCode);
		return raw != null ? raw : m_scanCodes.get(elementCode);
	}

	public boolean isScanCodeUnavailable(String scanCode) {
		return !m_scanCodes.containsKey(scanCode);
	}

	public boolean isScanCodeLimited(String scanCode) {
		return m_scanCodes.containsKey(scanCode) && m_scanCodes.get(scanCode) == null;
	}

	public boolean isFilterUnavailable(String filterCode) {
		return !m_filters.containsKey(filterCode);
	}

	public boolean isFilterLimited(String filterCode) {
		return m_filters.containsKey(filterCode) && m_filters.get(filterCode) == null;
	}

	/** Filter data name fields; a field is unavailable when no filter of the parameters sends it. */
	public boolean isFilterDataUnavailable(String fieldName) {
		return filterSending(fieldName) == null;
	}

	/** A filter data name field is limited when the filter that sends it is limited. */
	public boolean isFilterDataLimited(String fieldName) {
		AbstractFilter filter = filterSending(fieldName);
		return filter != null && isFilterLimited(filter.getId());
	}

	/** The first filter of the parameters that sends the field; null when none does. */
	private AbstractFilter filterSending(String fieldName) {
		if (m_response.getFilterList() != null) {
			for (AbstractFilter filter : m_response.getFilterList()) {
				if (filter.getFilterNames(m_response).contains(fieldName)) {
					return filter;
				}
			}
		}
		return null;
	}
}
