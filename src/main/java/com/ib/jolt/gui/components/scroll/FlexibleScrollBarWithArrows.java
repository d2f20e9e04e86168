package com.ib.jolt.gui.components.scroll;

import com.ib.jolt.util.Destroyable;
import com.ib.jolt.util.DontObfuscate;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;

import javax.swing.BoundedRangeModel;
import javax.swing.JPanel;
import javax.swing.Timer;

@DontObfuscate
public final class FlexibleScrollBarWithArrows extends JPanel implements Destroyable {

	private static final int DEFAULT_SCROLL_DELAY = 200;

	private static final double DEFAULT_UNIT_INCREMENT_RATIO = 0.2;

	private final FlexibleScrollBar scrollBar;

	private final ScrollBarArrow startArrow;


	private final ScrollBarArrow endArrow;

	private final Timer scrollTimer = new Timer(DEFAULT_SCROLL_DELAY, new ScrollRepeatListener(this));


	private ScrollBarArrow pressedArrow;


	private double unitIncrementRatio = DEFAULT_UNIT_INCREMENT_RATIO;


	public FlexibleScrollBarWithArrows(FlexibleScrollBar scrollBar, ScrollBarIconProvider iconProvider) {
		super(new BorderLayout());

		this.scrollBar = scrollBar;

		ScrollBarArrow.ArrowDirection startDirection = scrollBar.isVertical() ? ScrollBarArrow.ArrowDirection.NORTH : ScrollBarArrow.ArrowDirection.WEST;
		startArrow = new ScrollBarArrow(startDirection, iconProvider);
		startArrow.addMouseListener(createMouseListener(startArrow));

		ScrollBarArrow.ArrowDirection endDirection = scrollBar.isVertical() ? ScrollBarArrow.ArrowDirection.SOUTH : ScrollBarArrow.ArrowDirection.EAST;
		endArrow = new ScrollBarArrow(endDirection, iconProvider);
		endArrow.addMouseListener(createMouseListener(endArrow));

		scrollBar.addListener(new ScrollStateListener(this));
		// An initial delay of 1 ms makes a press scroll almost at once, then repeat every
		// getScrollRepeatDelay() ms (200 by default).
		scrollTimer.setInitialDelay(1);

		add(startArrow, startDirection.getBorder());
		add(scrollBar, BorderLayout.CENTER);
		add(endArrow, endDirection.getBorder());

		checkScrollability();
	}

	/** @see com.ib.jolt.util.Destroyable#destroy() */
	@Override
	public void destroy() {
		scrollTimer.stop();
	}

	/** @see javax.swing.JComponent#setEnabled(boolean) */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		checkScrollability();
	}

	/**
	 * @param delay The delay between scrolling the attached component. 
	 * By default, this is 200ms.
	 */
	public void setScrollRepeatDelay(int delay) {
		scrollTimer.setDelay(delay);
	}

	/**
	 * @return The delay between scrolling the attached component.
	 */
	public int getScrollRepeatDelay() {
		return scrollTimer.getDelay();
	}

	/**
	 * @param unitIncrementRatio The unit increment as a ratio of
	 * the scroll bar's <code>extent</code> (clamped to be no
	 * less than the <code>min</code> value and no more than
	 * <code>(max - extent)</code>). This defaults to 20%.
	 */
	public void setUnitIncrementRatio(double unitIncrementRatio) {
		this.unitIncrementRatio = unitIncrementRatio;
	}

	/**
	 * @return The unit increment as a ratio of the scroll bar's
	 * <code>extent</code> (clamped to be no less than the
	 * <code>min</code> value and no more than
	 * <code>(max - extent)</code>).
	 */
	public double getUnitIncrementRatio() {
		return unitIncrementRatio;
	}

	/**
	 * @param arrow The scroll arrow.
	 * @return A mouse listener for the specified <code>arrow</code>.
	 */
	private MouseAdapter createMouseListener(ScrollBarArrow arrow) {
		return new ArrowPressListener(this, arrow);
	}

	private void startScrolling(ScrollBarArrow arrow) {
		this.pressedArrow = arrow;
		scrollTimer.restart(); // Initial delay here
	}

	private void stopScrolling() {
		this.pressedArrow = null;
		scrollTimer.stop();
		// Clears the adjusting flag that scroll(int) sets on every step, so listeners see the end
		// of the press.
		scrollBar.getModel().setValueIsAdjusting(false);
	}

	private void scroll() {
		// An arrow is disabled once its end is reached, so the timer may keep firing until release
		// but then does nothing.
		if (this.pressedArrow == null || !pressedArrow.isEnabled()) {
			return;
		}

		if (pressedArrow == startArrow) {
			scroll(-1);
		} else if (pressedArrow == endArrow) {
			scroll(1);
		}
	}

	private void scroll(int direction) {
		BoundedRangeModel model = scrollBar.getModel();

		int value = model.getValue();
		int extent = model.getExtent();
		int min = model.getMinimum();
		int max = model.getMaximum();

		// The step is rounded up, so it stays at least 1 while extent and ratio are positive.
		// Extent 50 at 0.2 gives 10; extent 3 gives ceil(0.6) = 1.
		value += direction * (int)Math.ceil(extent * getUnitIncrementRatio());

		// The value is clamped to [min, max - extent]. Passing true marks the value as adjusting
		// while the arrow is held.
		model.setRangeProperties(
				Math.min(Math.max(value, min), max - extent), extent, min, max,
				true); // Adjust flag

		checkScrollability();
	}

	private void checkScrollability() {
		// An arrow is enabled only when the whole panel is enabled and the model has room to move
		// that way.
		startArrow.setEnabled(isEnabled() && canDecrement());
		endArrow.setEnabled(isEnabled() && canIncrement());
	}

	private boolean canIncrement() {
		BoundedRangeModel model = scrollBar.getModel();
		int totalVisible = model.getValue() + model.getExtent();
		return totalVisible < model.getMaximum();
	}

	private boolean canDecrement() {
		return scrollBar.getModel().getMinimum() < scrollBar.getModel().getValue();
	}

	/** Scrolls once per timer tick while an arrow is held. */
	private static final class ScrollRepeatListener implements java.awt.event.ActionListener {
		private final FlexibleScrollBarWithArrows owner;

		ScrollRepeatListener(FlexibleScrollBarWithArrows owner) {
			this.owner = owner;
		}

		@Override
		public void actionPerformed(java.awt.event.ActionEvent e) {
			owner.scroll();
		}
	}

	/** Enables the arrows as the slider moves. */
	private static final class ScrollStateListener implements FlexibleScrollBar.Listener {
		private final FlexibleScrollBarWithArrows owner;

		ScrollStateListener(FlexibleScrollBarWithArrows owner) {
			this.owner = owner;
		}

		@Override
		public void onValueChanged(boolean isAdjusting) {
			owner.checkScrollability();
		}

		@Override
		public void onSliderResized(FlexibleScrollBar.Thumb thumb, FlexibleScrollBar.Resize resize) {
			owner.checkScrollability();
		}

		@Override
		public void onSliderMoved() {
			owner.checkScrollability();
		}
	}

	/** Starts scrolling when an arrow is pressed and stops when it is released. */
	private static final class ArrowPressListener extends MouseAdapter {
		private final FlexibleScrollBarWithArrows owner;
		private final ScrollBarArrow arrow;

		ArrowPressListener(FlexibleScrollBarWithArrows owner, ScrollBarArrow arrow) {
			this.owner = owner;
			this.arrow = arrow;
		}

		@Override
		public void mousePressed(java.awt.event.MouseEvent e) {
			owner.startScrolling(arrow);
		}

		@Override
		public void mouseReleased(java.awt.event.MouseEvent e) {
			owner.stopScrolling();
		}
	}

}
