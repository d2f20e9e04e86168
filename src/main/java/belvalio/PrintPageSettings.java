/*
 * Stores page margins, page width and height, and orientation as a serializable settings object.
 * Every numeric setter clamps its input, and the seven-argument constructor and createDefault both
 * route through those setters. The landscape flag is only stored, and width and height are never
 * swapped for it.
 */
package belvalio;

import java.io.Serializable;

import mivalia.DontObfuscate;

public class PrintPageSettings implements DontObfuscate, Serializable {
	private static final long serialVersionUID = 1L;
	
	//give reasonable defaults
	public static final double TOP_MARGIN_DEFAULT = 1;
	public static final double BOTTOM_MARGIN_DEFAULT = 1;
	public static final double LEFT_MARGIN_DEFAULT = 0.2;
	public static final double RIGHT_MARGIN_DEFAULT = 0.2;
	public static final double PAGE_WIDTH_DEFAULT = 8.5;
	public static final double PAGE_HEIGHT_DEFAULT = 11;
	
	/**
	 * Every margin setter clamps its value into [MIN_MARGIN, MAX_MARGIN].
	 */
	public static final double MIN_MARGIN = 0.1;
	public static final double MAX_MARGIN = 3;
	
	/**
	 * Page width and height are clamped into [0, 14], so a zero size is accepted.
	 */
	public static final double MAX_PAGE_SIZE = 14;
	public static final double MIN_PAGE_SIZE = 0;
	
	public static final boolean LANDSCAPE_DEFAULT = false;

	private double m_leftMargin;
	private double m_rightMargin;
	private double m_topMargin;
	private double m_bottomMargin;
	
	private double m_pageWidth;
	private double m_pageHeight;
	
	private boolean m_landscape;

	

	public double getBottomMargin() {
		return m_bottomMargin;
	}
	/**
	 * Example: 5 becomes 3 and 0 becomes 0.1. NaN fails both comparisons and is stored as given;
	 * the other clamping setters behave the same way.
	 */
	public void setBottomMargin(double bottomMargin) {
		if (bottomMargin > MAX_MARGIN) {
			m_bottomMargin = MAX_MARGIN;
			return;
		}
		if (bottomMargin < MIN_MARGIN) {
			m_bottomMargin = MIN_MARGIN;
			return;
		}
		m_bottomMargin = bottomMargin;
	}
	public double getLeftMargin() {
		return m_leftMargin;
	}
	public void setLeftMargin(double leftMargin) {
		if (leftMargin > MAX_MARGIN) {
			m_leftMargin = MAX_MARGIN;
			return;
		}
		if (leftMargin < MIN_MARGIN) {
			m_leftMargin = MIN_MARGIN;
			return;
		}
		m_leftMargin = leftMargin;
	}
	public double getPageHeight() {
		return m_pageHeight;
	}
	public void setPageHeight(double pageHeight) {
		if (pageHeight > MAX_PAGE_SIZE) {
			m_pageHeight = MAX_PAGE_SIZE;
			return;
		}
		// A negative height is stored as 0.
		if (pageHeight < MIN_PAGE_SIZE) {
			m_pageHeight = MIN_PAGE_SIZE;
			return;
		}
		m_pageHeight = pageHeight;
	}
	public double getPageWidth() {
		return m_pageWidth;
	}
	public void setPageWidth(double pageWidth) {
		if (pageWidth > MAX_PAGE_SIZE) {
			m_pageWidth = MAX_PAGE_SIZE;
			return;
		}
		if (pageWidth < MIN_PAGE_SIZE) {
			m_pageWidth = MIN_PAGE_SIZE;
			return;
		}
		m_pageWidth = pageWidth;
	}
	public double getRightMargin() {
		return m_rightMargin;
	}
	public void setRightMargin(double rightMargin) {
		if (rightMargin > MAX_MARGIN) {
			m_rightMargin = MAX_MARGIN;
			return;
		}
		if (rightMargin < MIN_MARGIN) {
			m_rightMargin = MIN_MARGIN;
			return;
		}
		m_rightMargin = rightMargin;
	}
	public double getTopMargin() {
		return m_topMargin;
	}
	public void setTopMargin(double topMargin) {
		if (topMargin > MAX_MARGIN) {
			m_topMargin = MAX_MARGIN;
			return;
		}
		if (topMargin < MIN_MARGIN) {
			m_topMargin = MIN_MARGIN;
			return;
		}
		m_topMargin = topMargin;
	}
	public boolean isLandscape() {
		return m_landscape;
	}
	public void setLandscape(boolean landscape) {
		m_landscape = landscape;
	}
	
	/**
	 * The arguments follow the constructor's parameter order, where height comes before width.
	 */
	public static PrintPageSettings createDefault() {
		return new PrintPageSettings(
				TOP_MARGIN_DEFAULT, 
				BOTTOM_MARGIN_DEFAULT, 
				LEFT_MARGIN_DEFAULT, 
				RIGHT_MARGIN_DEFAULT, 
				PAGE_HEIGHT_DEFAULT, 
				PAGE_WIDTH_DEFAULT,
				LANDSCAPE_DEFAULT);
	}
	/**
	 * This constructor skips the setters, so every field stays 0.0 and landscape stays false. The
	 * margins stay below MIN_MARGIN until they are set.
	 */
	public PrintPageSettings() {}
	
	/**
	 * Each setter writes only its own field, so the order of these calls does not change the
	 * result.
	 */
	public PrintPageSettings(double topMargin, double bottomMargin, double leftMargin, double rightMargin, double pageHeight, double pageWidth, boolean landscape) {
		setBottomMargin(bottomMargin);
		setLeftMargin(leftMargin);
		setPageHeight(pageHeight);
		setPageWidth(pageWidth);
		setRightMargin(rightMargin);
		setTopMargin(topMargin);
		setLandscape(landscape);
	}
	
	
	

}
