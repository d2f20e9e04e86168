/*
 * Runs once a scanner layout is ready: it optionally rebuilds the columns through the helper, then
 * always formats them.
 */
package scanner;

import java.util.function.Consumer;

import belvalio.ScannerContent;

import jcolumn.Layout;

/**
 * Rebuilds a scanner layout's columns only when a column build was asked for; the columns are
 * formatted either way.
 */
class ScopeCallback implements Consumer<Layout> {

	private final ScannerLayoutHelper m_helper;
	private final boolean m_triggerColumnBuild;
	private final ScannerContent m_content;

	ScopeCallback(ScannerLayoutHelper helper, boolean triggerColumnBuild, ScannerContent content) {
		m_helper = helper;
		m_triggerColumnBuild = triggerColumnBuild;
		m_content = content;
	}

	@Override
	public void accept(Layout layout) {
		if (m_triggerColumnBuild) {
			// Hidden ticker columns are added after the build so the Layout dialog still offers
			// those the build left out; formatting comes last so it covers them too.
			m_helper.buildColumns(layout, false, m_content);
			ScannerPage.addHiddenColumns(layout);
		}
		ScannerLayoutHelper.formatColumns(m_helper, layout);
	}
}
