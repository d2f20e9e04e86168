package com.ib.jolt.gui.components.icons;

import com.ib.jolt.gui.JoltGuiTools;
import com.ib.jolt.gui.fonts.FontTypeIf;
import com.ib.jolt.util.DontObfuscate;

import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Extends the {@code JButton} with methods which add support for custom fonts and FontType-aware icon size adjustments.
 *
 * @param <ICON> the icons the button uses.
 */
@DontObfuscate
public abstract class IconButton<ICON extends Icon> extends JButton implements FontTypeAwareIconIf<ICON, IconButton<ICON>> {

	// The component related responsibilities.
	private final IconHost<ICON, IconButton<ICON>> iconHost;

	/** Constructs the button. */
	public IconButton(FontTypeIf fontType, IconProviderIf<ICON> iconHost, String toolTip, ActionListener actionListener) {
		// This abstract method runs from the constructor, before subclass fields are initialised,
		// so overrides must not depend on them.
		this.iconHost = createIconHost(iconHost, fontType);

		// A null listener is allowed, and then nothing is registered.
		if (actionListener != null) {
			this.addActionListener(actionListener);
		}
		// This runs after the icon host is set, so getIconHost is available to any code the
		// tooltip change triggers.
		setToolTipText(toolTip);
	}

	/**
	 * Creates the {@code IconHost} instance.
	 */
	abstract IconHost<ICON, IconButton<ICON>> createIconHost(IconProviderIf<ICON> iconHost, FontTypeIf fontType);

	/** {@inheritDoc} */
	@Override
	public void setIconDefaut(ICON icon) {
		super.setIcon(icon);
	}

	@Override
	public void setIconDisabled(ICON icon) {
		super.setDisabledIcon(icon);
	}

	@Override
	public void setIconRollOver(ICON icon) {
		super.setRolloverIcon(icon);
	}

	@Override
	public void setClickedIcon(ICON icon) {
		super.setPressedIcon(icon);
	}

	/** {@inheritDoc} */
	@Override
	public IconButton<ICON> getIconComponenet() {
		// The button is its own component, which meets the self-type bound T.
		return this;
	}

	/** {@inheritDoc} */
	@Override
	public IconHost<ICON, IconButton<ICON>> getIconHost() {
		return iconHost;
	}

	/** {@inheritDoc} */
	@Override
	public void setText(String text) {
		super.setText(text);

		// If this runs before the constructor assigns the icon host, updateIconSize returns false
		// and has no effect.
		this.updateIconSize();
	}

	/** @return this button wrapped in a centered panel. */
	public JPanel wrapWithPanel(int minHeight) {
		return JoltGuiTools.wrapOnCenter(this, minHeight);
	}

	public JPanel wrapWithPanel(int minHeight, boolean opaque) {
		var panel = JoltGuiTools.wrapOnCenter(this, minHeight);
		panel.setVisible(opaque);
		return panel;
	}

	/** A version of the toString return some additional info about the visual appearance of the button. */
	@Override
	public String toString() {
		return FontTypeAwareIconIf.toString(this);
	}
}
