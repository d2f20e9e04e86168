package com.ib.nia.omed.view.seriesnav;

import com.ib.jolt.gui.TableHelper;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Limits its minimum width to the split pane width that remains after the divider and the owner's
 * table or side panel.
 */
class SizeLimitedPanel extends JPanel {
	
	final AbstractSeriesChartPane owner;
	
	SizeLimitedPanel(AbstractSeriesChartPane owner, LayoutManager layout) {
		super(layout);
		this.owner = owner;
	}
	
	@Override
	public Dimension getMinimumSize() {
		final Dimension minSize = super.getMinimumSize();
		
		// The reserved width is the larger of the table's header-based preferred width and the
		// side panel's minimum width, plus 10.
		final int minTableWidth = Math.max(TableHelper.getPreferredSizes(AbstractSeriesChartPane.getTable(owner), 
				TableHelper.PackPolicy.HEADER, 
				4, 
				0).getHeaderSize().width,
				AbstractSeriesChartPane.getSidePanel(owner).getMinimumSize().width) + 10;
		
		// Example: split width 800, divider 5, reserved 210 gives 585; the result never falls
		// below 10.
		minSize.width = Math.max(10, 
				owner.splitPane.getSize().width
				- owner.splitPane.getDividerSize() 
				- minTableWidth);
		return minSize;
	}
}
