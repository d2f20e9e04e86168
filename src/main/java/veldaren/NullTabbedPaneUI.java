package veldaren;

import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.plaf.TabbedPaneUI;

/**
 * A tabbed pane UI that shows no tabs.
 *
 * public
 *  + tabForCoordinate (JTabbedPane pane, int x, int y) : int `Overrides`
 *  + getTabBounds(JTabbedPane pane, int i) : Rectangle  `Overrides`
 *  + getTabRunCount(JTabbedPane pane) : int  `Overrides`
 *  + installUI(JComponent c) : void  `Overrides`
 *  + uninstallUI(JComponent c) : void  `Overrides`
 */

public class NullTabbedPaneUI extends TabbedPaneUI {

    /**
     * Returns the tab, if any, for the specified coordinate.
     *
     * @param pane is a reference to the JTabbedPane.
     * @param x the horizontal coordinate.
     * @param y the vertical coordinate.
     * @return always -1, as no tab is shown.
     */
	@Override
	public int tabForCoordinate(JTabbedPane pane, int x, int y) {
		// With no tabs shown, no point hits a tab, so mouse handling in the pane finds nothing to
		// select.
		return -1; // No tab available
	}

    /**
     * Returns the bounds of the specified tab index.
     *
     * @param pane is a reference to the JTabbedPane.
     * @param i is the index position of the tab.
     * @return an empty Rectangle.
     */
	@Override
	public Rectangle getTabBounds(JTabbedPane pane, int i) {
		// A new zero-size rectangle is returned on each call, so callers may change it without
		// affecting other calls.
		return new Rectangle(); // empty Rectangle
	}

    /**
     * Returns the number of tab runs in the tabbed pane.
     *
     * @param pane is a reference to the JTabbedPane.
     * @return the number of tab runs.
     */
	@Override
	public int getTabRunCount(JTabbedPane pane) {
		// Zero runs tells callers there is no tab area to reserve space for.
		return 0;
	}

	/**
	 * Installs the UI for a component.
	 */
	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
		// Only the content layout is replaced; all tab painting and hit testing come from the
		// methods of this class.
		c.setLayout(new NullLayoutManager(null));
	}

	/**
	 * Uninstalls the UI for a component.
	 */
	@Override
	public void uninstallUI(JComponent c) {
		super.uninstallUI(c);
		// Clears the layout manager set in installUI; the next UI installs its own.
		c.setLayout(null);
	}
}
