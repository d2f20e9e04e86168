package com.ib.jolt.gui.components.icons;

import com.ib.jolt.gui.JoltGuiTools;
import com.ib.jolt.gui.JoltGuiTools.SizeType;
import com.ib.jolt.gui.fonts.FontTools;
import com.ib.jolt.gui.fonts.FontTypeIf;
import com.ib.jolt.gui.fonts.HtmlTools;
import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.Strings;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Arrays;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Defines a component which displays icons and adjusts the size of the displayed icons according to its font type.
 * <p>
 * For an example of implementation take a look at {@link IconButton}.
 *
 * @param <ICON> the type of the icons displayed by the component.<br>
 */
@DontObfuscate
public interface FontTypeAwareIconIf<ICON extends Icon, T extends JComponent & FontTypeAwareIconIf<ICON, T>> extends IconProviderIf<ICON> {

	/** Default height ratio. */
	double	DEFAULT_HEIGHT_RATIO	= 1.0;

	/** Default minimal icon size. */
	int		DEFAULT_MIN_ICONSIZE	= 2;

	/**
	 * Enumeration for different modes of re-adjusting the image size.
	 */
	@DontObfuscate
	public static enum AdjustingMode {
		ICON_SIZE, PREFERRED_SIZE;
	}

	/** The icon related data and functionality. */
	IconHost<ICON, T> getIconHost();

	/** The implementing component. */
	T getIconComponenet();

	/** @return the height ratio of the icon host, or the default one when there is no icon host */
	default double getHeightRatio() {
		// With no icon host this falls back to 1.0 instead of failing.
		return getIconHost() == null
				? DEFAULT_HEIGHT_RATIO
				: getIconHost().getHeightRatio();
	}

	/** Sets the height ratio on the icon host. */
	default void setHeightRatio(double ratio) {
		// Unlike the getters above, this needs a non-null icon host.
		getIconHost().setHeightRatio(ratio);
	}

	/** The height difference; zero unless overridden. */
	default int getHeightDiff() {
		return 0;
	}

	/** The dimension ratio of the icon, as provided by the icon host. */
	default double getDimensionRatio() {
		return getIconHost().getDimensionRatio();
	}

	/** @return the minimum icon size */
	default int getMinIconSize() {
		return DEFAULT_MIN_ICONSIZE;
	}

	/** Determines how the {@link FontTypeAwareIconIf} adjusts its size. */
	default AdjustingMode getAdjustingMode() {
		return AdjustingMode.ICON_SIZE;
	}

	/* Implementation of IconProviderIf. */
	@Override
	default ICON getIconDefault() {
		// The icon getters read straight from the icon host, so they need one to be set.
		return getIconHost().getIconDefault();
	}

	@Override
	default ICON getIconDisabled() {
		return getIconHost().getIconDisabled();
	}

	@Override
	default ICON getIconRollOver() {
		return getIconHost().getIconRollOver();
	}

	@Override
	default ICON getIconCkicked() {
		return getIconHost().getIconCkicked();
	}

	/* Icon setters; they do nothing unless overridden. */
	default void setIconDefaut(ICON icon) {};

	default void setIconDisabled(ICON icon) {};

	default void setIconRollOver(ICON icon) {};

	default void setClickedIcon(ICON icon) {};

	/** Used to determine the size of the display icon. */
	default FontTypeIf getFontType() {
		// Without an icon host there is no font type, and null is returned.
		return getIconHost() == null
				? null
				: getIconHost().getFontType();
	}

	/** Called to sync the dimensions of the image with the specified font type. */
	default boolean updateIconSize(FontTypeIf fti) {
		// False means no icon host was present, so no size was synced.
		return getIconHost() == null
				? false
				: getIconHost().updateIconSize(fti);
	}

	/** Called to sync the dimensions of the image with the current FontType. */
	default boolean updateIconSize() {
		return getIconHost() == null
				? false
				: getIconHost().updateIconSize();
	}

	/** @return the size of the default icon. */
	default Dimension getIconDimension() {
		// The default icon must be present. Both values are read from it, not from the disabled or
		// roll-over icons.
		return new Dimension(getIconDefault().getIconWidth(), getIconDefault().getIconHeight());
	}

	default Dimension updateComponentDimensions(Dimension adjustedIconSize) {
		// Only the preferred and minimum sizes are listed for update. The current size is not
		// listed.
		return JoltGuiTools.updateComponentSizes(getIconComponenet(), adjustedIconSize, SizeType.PrefSize, SizeType.MinSize);
	}

	/**
	 * Forces the tooltip text to take the specified font-size.
	 *
	 * @param fontSize the new font-size
	 */
	default void updateTooltipText(int fontSize) {
		var component = getIconComponenet();
		if (component != null) {
			var tooltipText = component.getToolTipText();
			// Tooltips with no visible text are left as they are.
			if (!Strings.isWhitespace(tooltipText)) {
				var htmlFontSize = FontTools.calulateHtmlFontSize(fontSize);
				var updatedText = HtmlTools.wrapWithHtmlFontSize(tooltipText, htmlFontSize);
				// The font size is given in the tooltip's own HTML, so it applies whatever font
				// the tooltip uses by default.
				getIconComponenet().setToolTipText(updatedText);
			}
		}
	}

	/** @return the string describing the component and its related {@link FontTypeAwareIconIf#getFontType()}. */
	public static <T extends JComponent & FontTypeAwareIconIf<? extends Icon, T>> String toString(T component) {
		var fontType = component.getFontType();
		// A named button gives, for example, "IconButton(ok)[font type] visible pref:...
		// size:...". The parentheses appear only when a name is set, and the brackets are empty
		// when there is no font type.
		return String.format("%s%s[%s] %s pref:%s size:%s",
				component.getClass().getSimpleName(),
				component.getName() == null ? "" : ("(" + component.getName() + ")"),
				fontType == null ? "" : fontType.toString(),
				component.isVisible() ? "visible" : "!visible",
				JoltGuiTools.shortDimensionString(component.getPreferredSize()),
				JoltGuiTools.shortDimensionString(component.getSize()));
	}

	/** Updates the display icon size in the passed set of components. */
	public static void updateIconSizes(Component... components) {
		updateIconSizes(Arrays.asList(components));
	}

	/** Updates the display icon size in the passed set of components. */
	public static void updateIconSizes(Iterable<? extends Component> components) {
		// A null collection is ignored.
		if (components == null) {
			return;
		}
		for (var component : components) {
			// Components that are not font-type aware are skipped. The wildcard cast works because
			// updateIconSize takes no ICON-typed argument.
			if (component instanceof FontTypeAwareIconIf<?, ?>) {
				((FontTypeAwareIconIf<?, ?>) component).updateIconSize();
			}
		}
	}
}
