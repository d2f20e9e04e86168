/*
 * Handles news for quote and scanner tables with the TableNewsHandler tracking. The shared
 * NO_ACTION instance never updates, so its isNewsShown stays false.
 */
package jtable.layout;

import javax.swing.JTable;

import jcolumn.Layout;

/** The news handler of quote and scanner tables; NO_ACTION_NEWS_HANDLER serves tables whose news is hidden. */
public class NewsHandler extends TableNewsHandler {
	/**
	 * Overrides update with nothing, so the news flag keeps its initial false whatever layout the
	 * table gets.
	 */
	public static final NewsHandler NO_ACTION_NEWS_HANDLER = new NewsHandler() {
		@Override
		public void update(Layout layout, JTable table) {
		}
	};
}
