package com.ib.jolt.gui.components.scroll;

import com.ib.jolt.util.DontObfuscate;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

@DontObfuscate
public final class LockableFlexibleScrollBar extends JPanel {

	private static final int LOCK_ICON_PADDING = 3;


	public static final String PROPERTY_LOCKED = "locked";


	private final boolean vertical;

	private final JComponent content;

	private final JLabel lockLabel = new JLabel();

	private final JComponent spacer;


	private final Icon lockedIcon;


	private final Icon unlockedIcon;


	private String lockedToolTipText;


	private String unlockedToolTipText;


	private boolean locked;

	
	public LockableFlexibleScrollBar(JComponent content, boolean vertical, ScrollBarIconProvider iconProvider) {
		// The null layout is replaced by a BorderLayout in buildGUI().
		super(null);

		this.content = content;

		lockedIcon = iconProvider.getLockIcon(LockState.LOCKED);
		unlockedIcon = iconProvider.getLockIcon(LockState.UNLOCKED);

		this.vertical = vertical;
		spacer = vertical ? (JComponent)Box.createVerticalStrut(0) : (JComponent)Box.createHorizontalStrut(0);

		// The icon must be set before buildGUI(), which sizes the label from its minimum size.
		updateLockState();
		buildGUI();
		installListeners();
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		if (locked == this.locked) {
			return;
		}
		this.locked = locked;
		updateLockState();
		// This is fired only on a real change, because of the early return, so the old value is
		// always !locked.
		firePropertyChange(PROPERTY_LOCKED, !locked, locked);
	}

	/**
	 * @param toolTipText The tool tip text that shows when the bar is locked.
	 */
	public void setLockedToolTipText(String toolTipText) {
		// This text reaches the label through updateLockState().
		this.lockedToolTipText = toolTipText;
		updateLockState();
	}

	/**
	 * @param toolTipText The tool tip text that shows when the bar is unlocked.
	 */
	public void setUnlockedToolTipText(String toolTipText) {
		this.unlockedToolTipText = toolTipText;
		updateLockState();
	}

	/**
	 * Updates the sizes of the spacer and the content area.
	 * @param maxWidth Width of the spacer when horizontal.
	 * @param maxHeight Height of the spacer when vertical.
	 * @param parentWidth The available width, used for the content when horizontal.
	 * @param parentHeight The available height, used for the content when vertical.
	 */
	public void update(int maxWidth, int maxHeight, int parentWidth, int parentHeight) {

		boolean changed = false;

		Dimension buttonSize = lockLabel.getMinimumSize();
		int buttonWidth = buttonSize.width;
		int buttonHeight = buttonSize.height;

		int spacerWidth = vertical ? buttonWidth : maxWidth;
		int spacerHeight = vertical ? maxHeight : buttonHeight;

		Dimension spacerDimension = new Dimension(spacerWidth, spacerHeight);

		// Sizes are reset and the panel revalidated only when something differs, so repeated calls
		// with the same sizes cost nothing.
		if (!spacerDimension.equals(spacer.getSize())) {
			spacer.setMinimumSize(spacerDimension);
			spacer.setPreferredSize(spacerDimension);
			spacer.setMaximumSize(spacerDimension);
			spacer.setSize(spacerDimension);

			changed = true;
		}

		// The content gets the space left after the lock label. For example, a vertical bar with
		// parentHeight 300 and a 20-high label gets content height 280.
		int contentWidth = vertical ? buttonWidth : parentWidth - buttonWidth;
		int contentHeight = vertical ? parentHeight - buttonHeight : buttonHeight;

		Dimension contentDimension = new Dimension(contentWidth, contentHeight);

		// Non-positive sizes are ignored, so the content keeps its previous size when the parent
		// is too small.
		if (!contentDimension.equals(content.getSize())
				&& contentWidth > 0 && contentHeight > 0) {

			content.setMinimumSize(contentDimension);
			content.setPreferredSize(contentDimension);
			content.setMaximumSize(contentDimension);
			content.setSize(contentDimension);

			changed = true;
		}

		if (changed) {
			revalidate();
			repaint();
		}
	}

	/** @see javax.swing.JComponent#setBackground(java.awt.Color) */
	@Override
	public void setBackground(Color bg) {
		super.setBackground(bg);
		// JPanel's constructor can call setBackground through the look and feel before these final
		// fields are assigned, hence the null checks.
		if (spacer != null) {
			spacer.setBackground(bg);
		}
		if (lockLabel != null) {
			lockLabel.setBackground(bg);
		}
	}

	private void buildGUI() {
		Dimension buttonSize = lockLabel.getMinimumSize();

		int buttonWidth = buttonSize.width;
		int buttonHeight = buttonSize.height;
		// In vertical mode this centers a narrow icon across the bar's width. A 10-wide, 16-high
		// label gets 3 on each side.
		int padding = buttonWidth >= buttonHeight
				? 0
				: (buttonHeight - buttonWidth) / 2;

		lockLabel.setOpaque(true);

		spacer.setOpaque(true);

		setOpaque(true);

		lockLabel.setBorder(BorderFactory.createEmptyBorder(
				vertical ? LOCK_ICON_PADDING : 0,
				vertical ? padding : 0,
				0,
				vertical ? padding : LOCK_ICON_PADDING));

		// This is read again because the border just added counts toward the minimum size.
		buttonSize = lockLabel.getMinimumSize();

		lockLabel.setPreferredSize(buttonSize);
		lockLabel.setMaximumSize(buttonSize);
		
		setBorder(BorderFactory.createEmptyBorder());
		setLayout(new BorderLayout());

		if (vertical) {
			setMaximumSize(new Dimension(buttonSize.width, Integer.MAX_VALUE));

			// Add top spacer
			add(spacer, BorderLayout.NORTH);

			// Add body
			add(content, BorderLayout.CENTER);

			// Add lock button
			add(lockLabel, BorderLayout.SOUTH);

		} else {
			setMaximumSize(new Dimension(Integer.MAX_VALUE, buttonSize.height));

			// Create holder
			JPanel holder = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

			// Add left spacer
			holder.add(spacer);

			// Add lock button
			holder.add(lockLabel);

			// Add left holder to body
			add(holder, BorderLayout.WEST);

			// Add body
			add(content, BorderLayout.CENTER);
		}
	}

	private void installListeners() {
		lockLabel.addMouseListener(new LockClickListener(this));
	}

	private void updateLockState() {
		boolean l = locked;
		lockLabel.setIcon(l ? lockedIcon : unlockedIcon);
		lockLabel.setToolTipText(l ? lockedToolTipText : unlockedToolTipText);
	}

}
