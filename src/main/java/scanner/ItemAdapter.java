/*
 * Adapts one ScannerItem to ScannerLayoutProvider for the layout helper, reading the content and
 * layout type from the item on every call rather than caching them.
 */
package scanner;

import belvalio.ScannerContent;

/**
 * Lets the layout helper read a scanner list item as its provider; the scan parameters are the
 * ones last received.
 */
class ItemAdapter implements ScannerLayoutProvider {

	private final ScannerLayoutHelper m_helper;
	private final ScannerItem m_item;

	ItemAdapter(ScannerLayoutHelper helper, ScannerItem item) {
		m_helper = helper;
		m_item = item;
	}

	@Override
	public ScannerContent getContent() {
		return m_item.getContent();
	}

	/**
	 * This is always the shared ScanParameterResponse instance, whatever the item.
	 */
	@Override
	public ScanParameterResponse getScanParameters() {
		return ScanParameterResponse.instance;
	}

	@Override
	public ScannerLayoutType getSelectedType() {
		return m_item.getLayoutType();
	}
}
