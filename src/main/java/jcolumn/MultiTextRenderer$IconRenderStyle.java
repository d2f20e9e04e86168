package jcolumn;

/**
 * Controls whether and where the delegate places icons next to text.
 */
public enum MultiTextRenderer$IconRenderStyle {
		NO_ICONS,
		ICONS_TO_THE_RIGHT
	}
