/*
 * Pairs each quote status with the background and foreground colours of its timestamp cell. The
 * static getters accept a null status and return null colours for it, which is the same result
 * FIRM gives.
 */
package feature.cscreen;

import java.awt.Color;

/**
 * The status of a C-Screen quote and the colours its timestamp cell shows it in; a firm quote
 * keeps the table's own colours.
 */
public enum CScreenQuoteStatus {
	FIRM(null, null),
	INDICATIVE(new Color(255, 255, 204), Color.BLACK),
	STALE(new Color(224, 224, 224), Color.DARK_GRAY),
	CANCELLED(new Color(255, 204, 204), Color.BLACK);

	private final Color m_background;
	private final Color m_foreground;

	CScreenQuoteStatus(Color background, Color foreground) {
		m_background = background;
		m_foreground = foreground;
	}

	public static Color getBackground(CScreenQuoteStatus status) {
		return status == null ? null : status.m_background;
	}

	public static Color getForeground(CScreenQuoteStatus status) {
		return status == null ? null : status.m_foreground;
	}
}
