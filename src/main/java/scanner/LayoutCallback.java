/*
 * Consumer that fills a Layout for one ScannerContent. The helper builds the columns from that
 * content, the page adds its hidden columns, and then the helper formats the layout.
 */
package scanner;

import java.util.function.Consumer;

import belvalio.ScannerContent;

import jcolumn.Layout;

/**
 * Rebuilds a scanner layout's columns from the content's scan, then formats them.
 */
class LayoutCallback implements Consumer<Layout> {

	private final ScannerLayoutHelper m_helper;
	private final ScannerContent m_content;

	LayoutCallback(ScannerLayoutHelper helper, ScannerContent content) {
		m_helper = helper;
		m_content = content;
	}

	@Override
	public void accept(Layout layout) {
		m_helper.buildColumns(layout, false, m_content);
		ScannerPage.addHiddenColumns(layout);
		ScannerLayoutHelper.formatColumns(m_helper, layout);
	}
}
