/*
 * Lays out the tabs of a Metal tabbed pane into runs, reading and writing all geometry through
 * static accessors on the TabLayoutState it is bound to, which is also the enclosing UI instance
 * of this layout. calculateTabRects first picks a start corner and a run limit for the placement,
 * then walks the tabs in order, placing each after the previous one and opening a new run when a
 * tab would pass the limit. With more than one run it calls normalizeTabRuns to rebalance them and
 * may rotate the runs. It then positions and pads each run, pads the selected tab and, for TOP or
 * BOTTOM when mayScroll is false, mirrors every tab's x. normalizeTabRuns relies on the run starts
 * and rectangles written by that first pass, so it must run after it.
 */
package veldaren;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.plaf.metal.MetalTabbedPaneUI;

/**
 * public
 *  + TabRunLayout(TabLayoutState)
 *  + calculateTabRects(int tabPlacement, int tabCount) : void `Overrides`
 *  + normalizeTabRuns(int tabPlacement, int tabCount, int start, int max) : void `Overrides`
 */
public class TabRunLayout extends MetalTabbedPaneUI.TabbedPaneLayout {
	/**
	 * Bound UI state; every read and write of tab rectangles, run tables and sizes in this class
	 * goes through static TabLayoutState accessors given this object.
	 */
	final TabLayoutState layoutState;

	public TabRunLayout(final TabLayoutState layoutState) {
		// TabbedPaneLayout is an inner class, so layoutState serves as its enclosing instance as
		// well as being kept in the field below.
		layoutState.super();
		this.layoutState = layoutState;
	}

	/**
	 * Rebuilds the layout of the specified tabs.
	 * @param tabPlacement  specifies where the tabs are located, can be {@link javax.swing.SwingConstants#TOP},
	 *                      {@link javax.swing.SwingConstants#BOTTOM}, {@link javax.swing.SwingConstants#LEFT} or {@link javax.swing.SwingConstants#RIGHT}
	 * @param tabCount is the total number of tabs
	 */
	@Override
	protected void calculateTabRects(final int tabPlacement, final int tabCount) {
		final FontMetrics fontMetrics = TabLayoutState.getMetrics(this.layoutState);

		Dimension size                = TabLayoutState.getHost(this.layoutState).getSize();
		final Insets tabAreaInsets    = TabLayoutState.getContainer(this.layoutState).getInsets();
		final Insets tabInsets        = TabLayoutState.getTabInsets(this.layoutState, tabPlacement);
		final int fontHeight          = fontMetrics.getHeight();
		final int selectedIndex       = TabLayoutState.getTabbedPane(this.layoutState).getSelectedIndex();
		final boolean verticalTabRuns = (tabPlacement == TabLayoutState.LEFT || tabPlacement == TabLayoutState.RIGHT);
		// True when mayScroll allows it; such layouts skip the final mirroring step, as do LEFT
		// and RIGHT placements.
		final boolean fillHorizontal  = TabLayoutState.mayScroll(TabLayoutState.getScrollable(this.layoutState));
		final int verticalTabOffset   = TabLayoutState.getOffset(this.layoutState);

		// Leave room for the reserved width
		if (verticalTabOffset > 0) {
			// Example: a 600-wide host with an offset of 20 is laid out as if 580 wide; a zero or
			// negative offset leaves the size unchanged.
			size = new Dimension(size.width - verticalTabOffset, size.height);
		}

		int x;
		int y;
		// returnAt is the coordinate a run may not pass: the right limit for TOP and BOTTOM, the
		// bottom limit for LEFT and RIGHT. Example for TOP: width 600, area right inset 2 and tab
		// right inset 3 give 595.
		int returnAt;
		switch (tabPlacement) {
		case TabLayoutState.LEFT:
			TabLayoutState.setMaxLeftWidth(this.layoutState, this.layoutState.calculateMaxTabWidth(tabPlacement));
			x = tabAreaInsets.left + tabInsets.left;
			y = tabAreaInsets.top + tabInsets.top;
			returnAt = size.height - (tabAreaInsets.bottom + tabInsets.bottom);
			break;
		case TabLayoutState.BOTTOM:
			TabLayoutState.setMaxBottomHeight(this.layoutState, this.layoutState.calculateMaxTabHeight(tabPlacement));
			x = tabAreaInsets.left + tabInsets.left;
			// BOTTOM and RIGHT start from the far edge less a reserve, and later runs step back
			// from there toward the content.
			y = size.height - tabAreaInsets.bottom - tabInsets.bottom - TabLayoutState.getBottomReserve(this.layoutState);
			returnAt = size.width - (tabAreaInsets.right + tabInsets.right);
			break;
		case TabLayoutState.RIGHT:
			TabLayoutState.setMaxRightWidth(this.layoutState, this.layoutState.calculateMaxTabWidth(tabPlacement));
			x = size.width - tabAreaInsets.right - tabInsets.right - TabLayoutState.getRightReserve(this.layoutState);
			y = tabAreaInsets.top + tabInsets.top;
			returnAt = size.height - (tabAreaInsets.bottom + tabInsets.bottom);
			break;
		default:
			TabLayoutState.setMaxTopHeight(this.layoutState, this.layoutState.calculateMaxTabHeight(tabPlacement));
			x = tabAreaInsets.left + tabInsets.left;
			y = tabAreaInsets.top + tabInsets.top;
			returnAt = size.width - (tabAreaInsets.right + tabInsets.right);
		}

		final int baseline = TabLayoutState.getRunBaseline(this.layoutState, tabPlacement);
		// Run offset and last selected run are reset before the empty-pane return, so they never
		// keep values from an earlier layout.
		TabLayoutState.setRunOffset(this.layoutState, 0);
		TabLayoutState.setLastSelectedRun(this.layoutState, -1);

		// Simple case
		if (tabCount == 0) {
			return;
		}

		// Without runs all tabs are collapsed
		if (!this.layoutState.needsRuns()) {
			// Every tab's height is set to 0 and no runs are built.
			for (int i = 0; i < tabCount; i++) {
				TabLayoutState.getTabHeights(this.layoutState)[i].height = 0;
			}
			return;
		}
		final int estimatedRuns = (int) Math.ceil((TabLayoutState.getMinimumFillRatio(this.layoutState) * tabCount
				+ tabAreaInsets.left + 2 + TabLayoutState.getTabPadding(this.layoutState)) / returnAt);

		boolean fitsAfterWrap = false;
		// The loop also stops at the length of the array from getTabRectsAlt, so a tabCount larger
		// than that array leaves the extra tabs unplaced instead of indexing past the end.
		for (int tabIndex = 0; tabIndex < tabCount
				&& tabIndex < TabLayoutState.getTabRectsAlt(this.layoutState).length; tabIndex++) {
			final Rectangle tabRect = TabLayoutState.getTabRectsB(this.layoutState)[tabIndex];

			if (!verticalTabRuns) {
				if (tabIndex > 0) {
					tabRect.x = TabLayoutState.getRectsForPrevX(this.layoutState)[tabIndex - 1].x
							+ TabLayoutState.getRectsForPrevWidth(this.layoutState)[tabIndex - 1].width;
				} else {
					// The first tab opens run 0 at the start x and resets the run table and its
					// counters.
					TabLayoutState.getTabRunsForFirst(this.layoutState)[0] = 0;
					TabLayoutState.setRunCountAtFirstTab(this.layoutState, 1 + TabLayoutState.getRunStart(this.layoutState));
					for (int run = 1; run < TabLayoutState.getRunStart(this.layoutState) + 1; run++) {
						TabLayoutState.getTabRunsToClear(this.layoutState)[run] = 0;
					}
					TabLayoutState.setInitialRunValue(this.layoutState, 0);
					tabRect.x = x;
				}
				tabRect.width = this.layoutState.calculateTabWidth(tabPlacement, tabIndex, fontMetrics);
				TabLayoutState.setMaxTabWidth(this.layoutState, Math.max(TabLayoutState.getMaxTabWidth(this.layoutState), tabRect.width));
				final int runsNeeded = (int) Math.ceil((TabLayoutState.getRunFillRatio(this.layoutState) * tabCount
						+ tabAreaInsets.left + 2 + TabLayoutState.getTabPadding(this.layoutState)) / returnAt);

				// Never move a tab that starts a run
				if (tabRect.x != x) {
					// An extra tabPadding is kept free only when runsNeeded minus one equals the
					// last run index.
					final int lastRunPadding = runsNeeded - 1 == TabLayoutState.getLastRunIndex(this.layoutState)
							? TabLayoutState.getTabPadding(this.layoutState) : 0;
					// Example: with returnAt 595 and no padding, a tab at x 540 with width 80 ends
					// at 620, so it wraps and starts the next run at x. A last tab is also forced
					// onto a new run when shouldWrapLastTab holds and the wrap mode is 1.
					if (tabRect.x + tabRect.width > returnAt - lastRunPadding
							|| TabLayoutState.shouldWrapLastTab(this.layoutState)
								&& TabLayoutState.getWrapMode(this.layoutState) == 1
								&& tabIndex == tabCount - 1) {
						// Wrap the run
						final int wrapPadding = runsNeeded - 1 == TabLayoutState.getLastRunIndexForFit(this.layoutState)
								? TabLayoutState.getTabPadding(this.layoutState) : 0;
						// Records whether the wrapped tab would have fit under the wrapPadding
						// limit; the last such result decides the run limit given to
						// normalizeTabRuns.
						fitsAfterWrap = tabRect.x + tabRect.width <= returnAt - wrapPadding;
						// The run table grows before the new run start is stored, so the store
						// below stays in bounds.
						if (TabLayoutState.getRunCountForGrow(this.layoutState) > TabLayoutState.getTabRunsForGrow(this.layoutState).length - 1) {
							TabLayoutState.expandTabRuns(this.layoutState);
						}
						TabLayoutState.getTabRunsForStore(this.layoutState)[TabLayoutState.getRunCountForStore(this.layoutState)] = tabIndex;
						TabLayoutState.incrementRunCount(this.layoutState);
						tabRect.x = x;
					}
				}
				tabRect.y = y;
				tabRect.height = TabLayoutState.getRowHeight(this.layoutState);
			} else {
				if (tabIndex > 0) {
					tabRect.y = TabLayoutState.getRectsForPrevY(this.layoutState)[tabIndex - 1].y
							+ TabLayoutState.getRectsForPrevHeight(this.layoutState)[tabIndex - 1].height;
				} else {
					TabLayoutState.getTabRunsForFirstVertical(this.layoutState)[0] = 0;
					TabLayoutState.setRunCount(this.layoutState, 1);
					TabLayoutState.setInitialVerticalValue(this.layoutState, 0);
					tabRect.y = y;
				}
				tabRect.height = TabLayoutState.getTabHeight(this.layoutState, tabPlacement, tabIndex, fontHeight);
				TabLayoutState.setMaxTabHeight(this.layoutState, Math.max(TabLayoutState.getMaxTabHeight(this.layoutState), tabRect.height));

				// Wrap the run if the tab does not fit
				if (tabRect.y != 2 + tabAreaInsets.top && tabRect.y + tabRect.height > returnAt) {
					if (TabLayoutState.getRunCountForVerticalGrow(this.layoutState) > TabLayoutState.getTabRunsForVerticalGrow(this.layoutState).length - 1) {
						TabLayoutState.expandVerticalTabRuns(this.layoutState);
					}
					TabLayoutState.getTabRunsForVerticalStore(this.layoutState)[TabLayoutState.getRunCountForVerticalStore(this.layoutState)] = tabIndex;
					TabLayoutState.incrementVerticalRunCount(this.layoutState);
					tabRect.y = y;
				}
				tabRect.x = x;
				tabRect.width = TabLayoutState.getColumnWidth(this.layoutState);
			}

			// The selected run is the run being filled when the selected tab is placed, taken as
			// the run count minus one.
			if (tabIndex == selectedIndex) {
				TabLayoutState.setSelectedRun(this.layoutState, TabLayoutState.getRunCountForSelection(this.layoutState) - 1);
			}
		}

		if (TabLayoutState.getRunCount(this.layoutState) > 1) {
			// When the last wrap check found a fit, the limit given to normalizeTabRuns shrinks by
			// the trailing reserve less the vertical offset; otherwise it is returnAt.
			final int runMax = fitsAfterWrap
					? returnAt - (TabLayoutState.getTrailingReserve(this.layoutState) - verticalTabOffset)
					: returnAt;
			final int runStart = verticalTabRuns ? y : x;
			normalizeTabRuns(tabPlacement, tabCount, runStart, runMax);
			// Recomputed after normalizing because run starts may have moved tabs between runs.
			TabLayoutState.setSelectedRunIndex(this.layoutState, TabLayoutState.getRunForTab(this.layoutState, tabCount, selectedIndex));
			if (TabLayoutState.shouldRotateTabRuns(this.layoutState, tabPlacement)) {
				rotateTabRuns(tabPlacement, TabLayoutState.getRunOffset(this.layoutState));
			}
		}

		if (tabPlacement == TabLayoutState.TOP) {
			// Example: run height 24, baseline 4 and run start 1 move the first run down by 20.
			y += (TabLayoutState.getRunHeightForTop(this.layoutState) - baseline) * TabLayoutState.getRunStart(this.layoutState);
		}

		// Position each run and pad its tabs
		for (int run = TabLayoutState.getRunStart(this.layoutState); run < TabLayoutState.getRunCountForLayout(this.layoutState); run++) {
			final int start = TabLayoutState.getRunStarts(this.layoutState)[run];
			// The last run, per getRunCountForLast, ends at the final tab; others end just before
			// the next run's first tab. Example: run starts 0 and 4 with 7 tabs give runs 0 to 3
			// and 4 to 6.
			final int next = run == TabLayoutState.getRunCountForLast(this.layoutState) - 1
					? 0 : TabLayoutState.getNextRunStarts(this.layoutState)[run + 1];
			final int end = next == 0 ? tabCount - 1 : next - 1;

			if (!verticalTabRuns) {
				// Each tab in the run gets the run's y and is shifted by the run's indent; the j
				// bound stops at the length of the rectangle array.
				for (int j = start; j <= end && j < TabLayoutState.getRectsForRunLength(this.layoutState).length; j++) {
					final Rectangle rect = TabLayoutState.getRectsForRun(this.layoutState)[j];
					rect.y = y;
					rect.x += TabLayoutState.getTabRunIndent(this.layoutState, tabPlacement, run);
				}
				if (TabLayoutState.getPadMode(this.layoutState) != 1) {
					// The run equal to getRunCountForPad minus one is padded to returnAt minus 10,
					// every other run to returnAt; a pad mode of 1 skips padding altogether.
					final int padMax = TabLayoutState.getRunCountForPad(this.layoutState) - 1 != run ? returnAt : returnAt - 10;
					padTabRun(tabPlacement, start, end, padMax);
				}
				// BOTTOM runs stack upward from the bottom edge and TOP runs downward, each step
				// being the run height less the baseline.
				if (tabPlacement == TabLayoutState.BOTTOM) {
					y -= TabLayoutState.getRunHeightForBottom(this.layoutState) - baseline;
				} else {
					y += TabLayoutState.getRunHeightForNext(this.layoutState) - baseline;
				}
			} else {
				for (int j = start; j <= end && j < TabLayoutState.getRectsForColumnLength(this.layoutState).length; j++) {
					final Rectangle rect = TabLayoutState.getRectsForColumn(this.layoutState)[j];
					rect.x = x;
					rect.y += TabLayoutState.getColumnRunIndent(this.layoutState, tabPlacement, run);
				}
				if (TabLayoutState.shouldPadTabRun(this.layoutState, tabPlacement, run)) {
					padTabRun(tabPlacement, start, end, returnAt);
				}
				// RIGHT columns step leftward from the right edge and LEFT columns rightward, each
				// step being the run width less the baseline.
				if (tabPlacement == TabLayoutState.RIGHT) {
					x -= TabLayoutState.getRunWidthForRight(this.layoutState) - baseline;
				} else {
					x += TabLayoutState.getRunWidthForNext(this.layoutState) - baseline;
				}
			}
		}

		// Runs only after every run has its final position and padding.
		padSelectedTab(tabPlacement, selectedIndex);

		if (fillHorizontal || verticalTabRuns) {
			return;
		}

		// Mirror the tabs horizontally
		final int rightEdge = size.width - (tabAreaInsets.right + tabInsets.right);
		// Example: with a right edge of 400, a tab at x 10 with width 50 moves to x 340, so the
		// first tab ends up at the right.
		for (int i = 0; i < tabCount; i++) {
			TabLayoutState.getRectsForMirror(this.layoutState)[i].x = rightEdge
					- TabLayoutState.getRectsForMirrorX(this.layoutState)[i].x
					- TabLayoutState.getRectsForMirrorWidth(this.layoutState)[i].width;
		}
	}

	/**
	 * Moves the start of runs back so that runs with room left take over tabs
	 * from the run before them. Only TOP and BOTTOM placements are handled.
	 * @param tabPlacement specifies where the tabs are located, can be {@link javax.swing.SwingConstants#TOP},
	 *                     {@link javax.swing.SwingConstants#BOTTOM}, {@link javax.swing.SwingConstants#LEFT} or {@link javax.swing.SwingConstants#RIGHT}
	 * @param tabCount specifies how many tabs are present.
	 * @param start is the position at which a moved run starts.
	 * @param max is value of the maximum width or height for a run.
	 */
	@Override
	protected void normalizeTabRuns(final int tabPlacement, final int tabCount, final int start, final int max) {
		// LEFT and RIGHT return at once, leaving their runs as calculateTabRects built them.
		if (tabPlacement != TabLayoutState.TOP && tabPlacement != TabLayoutState.BOTTOM) {
			return;
		}
		final boolean verticalTabs = (tabPlacement == TabLayoutState.LEFT || tabPlacement == TabLayoutState.RIGHT);

		// Current run
		int row = TabLayoutState.getRunCountMinus(this.layoutState) - 1;

		// The walk starts at the last run and moves toward earlier runs; the loop ends only when a
		// pass reaches the run equal to getLastRunCount minus one without moving it.
		boolean spread = true;

		// Grows each time the runs have been walked through once
		double averageFactor = 1.25;

		while (spread) {
			// startSourceIndex comes from the run being checked and startDestIndex from the run
			// before it; the run's end is measured at the source tab.
			final int startSourceIndex = TabLayoutState.findRunIndex(this.layoutState, tabCount, row);
			final int startDestIndex = TabLayoutState.findRunIndexBefore(this.layoutState, tabCount, row - 1);

			final int runWidth;
			final int runAverage;
			if (!verticalTabs) {
				runWidth = TabLayoutState.getRectsForRunEndX(this.layoutState)[startSourceIndex].x
						+ TabLayoutState.getRectsForRunEndWidth(this.layoutState)[startSourceIndex].width;
				runAverage = (int) (TabLayoutState.getMaxTabWidthForNormalize(this.layoutState) * averageFactor);
			} else {
				runWidth = TabLayoutState.getRectsForRunEndY(this.layoutState)[startSourceIndex].y
						+ TabLayoutState.getRectsForRunEndHeight(this.layoutState)[startSourceIndex].height;
				runAverage = (int) (TabLayoutState.getMaxTabHeightForNormalize(this.layoutState) * averageFactor * 2.0);
			}

			// Example: max 500, a run ending at 300 and a widest tab of 120 leave 200 free against
			// 150 needed at factor 1.25, so the run takes over tabs from startDestIndex on.
			if (max - runWidth > runAverage) {
				// Let the run begin at startDestIndex and lay its tabs out again
				TabLayoutState.getTabRunsForNormalize(this.layoutState)[row] = startDestIndex;
				if (!verticalTabs) {
					TabLayoutState.getRunXs(this.layoutState)[startDestIndex].x = start;
				} else {
					TabLayoutState.getRunYs(this.layoutState)[startDestIndex].y = start;
				}
				// Tabs from startDestIndex through startSourceIndex are chained from start, each
				// placed right after the previous one.
				for (int tabPos = startDestIndex + 1; tabPos <= startSourceIndex; tabPos++) {
					if (!verticalTabs) {
						TabLayoutState.getRunXsB(this.layoutState)[tabPos].x = TabLayoutState.getRunXsC(this.layoutState)[tabPos - 1].x
								+ TabLayoutState.getRunWidthsC(this.layoutState)[tabPos - 1].width;
					} else {
						TabLayoutState.getRunYsB(this.layoutState)[tabPos].y = TabLayoutState.getRunYsC(this.layoutState)[tabPos - 1].y
								+ TabLayoutState.getRunHeightsC(this.layoutState)[tabPos - 1].height;
					}
				}
			} else if (row == TabLayoutState.getLastRunCount(this.layoutState) - 1) {
				spread = false;
			}

			// Set the current run for next iteration.
			if (row - 1 > TabLayoutState.getRunStart(this.layoutState)) {
				row--;
			} else {
				row = TabLayoutState.getRunCountNorm2(this.layoutState) - 1;
				averageFactor += 0.25;
			}
		}
	}
}
