/*
 * Keeps an internal frame's position and size, optional maximum bounds, and the desktop size the
 * bounds were recorded on. It converts these between frames, window configurations and other
 * desktop sizes. Bounds are read from a frame's normal bounds and applied back, with 640x480 as
 * the fallback. scale() rescales the stored values in place, while getBoundsScaledTo() returns a
 * rescaled copy based on the recorded desktop size.
 */
package belvalio;

import java.awt.Rectangle;

import javax.swing.JInternalFrame;

import mivalia.DontObfuscate;

@SuppressWarnings("serial")
public class InternalFrameConfiguration extends ExtendedConfiguration implements DontObfuscate, IWindowBoundsConfiguration {

	private static final int DEFAULT_WIDTH = 640;

	private static final int DEFAULT_HEIGHT = 480;
	
	private int m_x;

	private int m_y;

	private int m_width;

	private int m_height;
    
    /**
     * Zero in either max width or max height means no max bounds are stored; hasMaxBounds checks
     * both.
     */
    private int m_maxWidth = 0;
    
    private int m_maxHeight = 0;
    
    private int m_maxY = 0;

    private int m_maxX = 0;

	private String m_premade;

	/**
	 * Transient, so Java serialization does not save it. A deserialized instance has 0 here, which
	 * makes getBoundsScaledTo return unscaled bounds until the setter runs again.
	 */
	private transient int m_originalDesktopWidth;

	private transient int m_originalDesktopHeight;

	public boolean hasMaxBounds() {
		return m_maxWidth != 0 && m_maxHeight != 0;
	}

	@Override
	public String getPremade() {return m_premade;}

	public int getX() {return m_x;}

	public int getY() {return m_y;}

	public int getWidth() {return m_width;}

	public int getHeight() {return m_height;}

	public void setOriginalDesktopWidth(int width) {
		m_originalDesktopWidth = width;
	}

	public void setOriginalDesktopHeight(int height) {
		m_originalDesktopHeight = height;
	}

	public void setPremade(String premade) {
		m_premade = premade;
	}

    /**
     * Returns true only when the stored width and height are both positive and were applied.
     * Otherwise the frame is placed at 0,0 with size 640x480, and false tells the caller the
     * stored bounds were not used.
     */
    public boolean applyBounds(JInternalFrame internalFrame) {
		boolean result = false;
		if (m_width <= 0 || m_height <= 0) {
			internalFrame.setBounds(0,0, DEFAULT_WIDTH, DEFAULT_HEIGHT);
		} else {
			internalFrame.setBounds(m_x, m_y, m_width, m_height);
			result = true;
		}
        return result;
    }

    /**
     * Normal bounds are used rather than current bounds, so a maximized or iconified frame records
     * its restored size.
     */
    public void readFromFrame(JInternalFrame internalFrame) {
		setBounds(internalFrame.getNormalBounds());
    }

	@Override
	public void setBounds(Rectangle rect) {
        m_x = rect.x;
        m_y = rect.y;
        m_width = rect.width;
        m_height = rect.height;
    }

	public InternalFrameConfiguration copyFromWindowConfiguration(WindowConfiguration config) {
		m_x = config.getX();
        m_y = config.getY();
        m_width = config.getWidth();
        m_height = config.getHeight();
		return this;
	}

	/**
	 * Copies only position and size. Max bounds, the premade value and the desktop sizes keep
	 * their defaults in the new instance.
	 */
	public InternalFrameConfiguration copy() {
		InternalFrameConfiguration result = new InternalFrameConfiguration();
		result.m_x = m_x;
		result.m_y = m_y;
		result.m_width = m_width;
		result.m_height = m_height;
		return result;
	}

    public void setMaxBounds(Rectangle r) {
        m_maxX = r.x;
        m_maxY = r.y;
        m_maxWidth = r.width;
        m_maxHeight = r.height;
    }

	/**
	 * Scales the two corners and derives the size from them, rather than scaling the width
	 * directly. Example at scale 1.5 with x=11, w=15: x becomes ceil(16.5)=17 and the right edge
	 * ceil(39)=39, so w=22, where ceil(22.5) would give 23. Max bounds are rescaled only when set,
	 * and desktop sizes only when nonzero.
	 */
	public void scale(ScaleFactor scale) {
		// convert from x/y/w/h to x1/y1/x2/y2
		int x2 = m_x+m_width;
		int y2 = m_y+m_height;

		m_x = (int) Math.ceil((m_x * scale.getXScale()));
		m_y = (int) Math.ceil((m_y * scale.getYScale()));
		x2 = (int) Math.ceil(x2 * scale.getXScale());
		y2 = (int) Math.ceil(y2 * scale.getYScale());

		// convert back to x,y,w,h
		m_width = x2 - m_x;
		m_height = y2 - m_y;

		if (hasMaxBounds()) {
			x2 = m_maxX+m_maxWidth;
			y2 = m_maxY+m_maxHeight;
			m_maxX = (int) Math.ceil(m_maxX * scale.getXScale());
            m_maxY = (int) Math.ceil(m_maxY * scale.getYScale());
            x2 = (int) Math.ceil(x2 * scale.getXScale());
			y2 = (int) Math.ceil(y2 * scale.getYScale());
            m_maxWidth = x2 - m_maxX;
            m_maxHeight = y2 - m_maxY;
		}

		if (m_originalDesktopWidth != 0) {
			m_originalDesktopWidth = (int) Math.ceil(m_originalDesktopWidth * scale.getXScale());
		}
		if (m_originalDesktopHeight != 0) {
			m_originalDesktopHeight = (int) Math.ceil(m_originalDesktopHeight * scale.getYScale());
		}
	}

	@Override
	public Rectangle getBounds() {
		return getBoundsScaledTo(0, 0);
	}

	/**
	 * Returns the stored bounds unchanged when either new size or either recorded desktop size is
	 * not positive; getBounds passes 0,0 to get exactly that. Otherwise each axis scales by
	 * new/original. For example, an original width of 1000 and a new width of 1500 give 1.5, so
	 * x=11,w=15 becomes x=17,w=22, as in scale().
	 */
	public Rectangle getBoundsScaledTo(int newDesktopWidth, int newDesktopHeight) {
		Rectangle result = new Rectangle(m_x, m_y, m_width, m_height);
		if ((newDesktopWidth <= 0 || newDesktopHeight <= 0) || (m_originalDesktopWidth <= 0 || m_originalDesktopHeight <= 0)) {
            return result;
        }

		double scaleX = (double)newDesktopWidth / m_originalDesktopWidth;
		double scaleY = (double)newDesktopHeight / m_originalDesktopHeight;

		// convert from x/y/w/h to x1/y1/x2/y2
		int x2 = m_x+m_width;
		int y2 = m_y+m_height;

		// scale
		result.x = (int) Math.ceil(m_x * scaleX);
		result.y = (int) Math.ceil(m_y * scaleY);
		x2 = (int) Math.ceil(x2 * scaleX);
		y2 = (int) Math.ceil(y2 * scaleY);

		// convert back to x,y,w,h
		result.width = x2 - result.x;
		result.height = y2 - result.y;
		return result;
	}

    /**
     * Moves the frame but never resizes it. It first pulls the top-left inside maxBounds, then
     * shifts left or up by any overflow past the far edge, then clamps to the near edge again.
     * Example with bounds 0,0,100x100 and a frame at x=80,w=50: the right edge 130 overflows by
     * 30, so x becomes 50. A frame wider than maxBounds stays at maxBounds.x and still overhangs.
     */
    public void clampTo(Rectangle maxBounds) {
		if (m_x<maxBounds.x)
			m_x = maxBounds.x;
		if (m_y<maxBounds.y)
			m_y = maxBounds.y;
		int x2 = m_x+m_width;
		int y2 = m_y+m_height;
		int mx2 = maxBounds.x + maxBounds.width;
		int my2 = maxBounds.y + maxBounds.height;
		if (x2>mx2) {
			m_x -= x2-mx2;
			if (m_x<maxBounds.x)
				m_x = maxBounds.x;
		}
		if (y2>my2) {
			m_y -= y2-my2;
			if (m_y<maxBounds.y)
				m_y = maxBounds.y;
		}
    }

	/**
	 * Moves the top edge down by trimY while the bottom edge stays put. A negative trimY grows the
	 * frame upward.
	 */
	public void trimTop(int trimY) {
		m_y += trimY;
		m_height -= trimY;
	}

	public void setHeight(int count) {
		m_height = count;
	}

}
