/*
 * Overlays translucent watermark text on a window by adding itself to the root pane's layered pane
 * and painting a cached image. The image is built lazily in paintComponent and dropped by reset
 * when the text or offset changes; both methods are synchronized on the component. The font size
 * is scaled from the label font to fill a share of the area set by the size ratio, within optional
 * maximum and minimum sizes, and an optional line breaker wraps text that is too wide. restore and
 * remove attach and detach the component, and destroy also unregisters the listeners the
 * constructor put on the content pane.
 */
package jclient;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.HierarchyListener;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.UIManager;

import jutils.AppUtils;
import jutils.SizeRatio;
import mivalia.ForQA;
import twslaunch.trader.common.Disposable;

public class JWatermark extends JComponent implements Disposable, ForQA
{	
	/**
	 * Base font for all sizing: adjustFont measures the text in it and derives the final point
	 * size from it.
	 */
	private static final Font labelFont = javax.swing.UIManager.getFont("Label.font");

	protected static final float textAlphaValue = 0.4f;
	
    /**
     * Layer index in the JLayeredPane; 1 places the watermark above the default layer, which is 0.
     */
    private static final Integer watermarkLayer = new Integer(1);
    private static final AlphaComposite lightTextAlphaComposite = AlphaComposite.getInstance(
            AlphaComposite.SRC_OVER, textAlphaValue);

    /**
     * textBounds starts this many pixels in from the left edge and is four times this value (8 px)
     * narrower than the component.
     */
    private static final int layoutPadding = 2;

    private String m_text;
    private BufferedImage m_image;	
    private final Component m_contentPane;
    private Color m_textColor = Color.lightGray;
    private Composite m_textAlpha = lightTextAlphaComposite;
    private ComponentAdapter m_componentAdapter;
    private HierarchyListener m_hierarchyListener;
    private int m_yOffset;
    /**
     * A value of 1 puts the top of the text at m_yOffset; any other value centres the text
     * vertically and then adds m_yOffset.
     */
    private int m_verticalTextAligment = 0;
    private JRootPane m_rootPane;
    /**
     * Starts true so that the constructor's restore() really attaches the component; restore and
     * remove flip it, so repeated calls of either do nothing.
     */
    private boolean m_watermarkRemoved = true;
    private final boolean m_dark;
    /**
     * Fraction of the text area's width and height the text may fill; 0.9 leaves a 10% margin.
     */
    private SizeRatio m_sizeRatio = new SizeRatio(0.9f, 0.9f);
    private Component m_sizeLimiter;
    /**
     * Upper font size in points; 0 or less means there is no cap.
     */
    private int m_maxAutoScaleFont;
    /**
     * Non-zero only with LineBreak.AUTO, where it equals the label font's size.
     */
    private int m_minFontSize = 0;
    /**
     * Non-null only with LineBreak.AUTO, and rebuilt by text(String) whenever the text changes.
     */
    private WatermarkLineBreaker m_lineBreaker;
	
    public void verticalTextPosition(int verticalTextAligment)
    {
        m_verticalTextAligment = verticalTextAligment;
    }
	
    public void textColor( Color a_color)
    {
        m_textColor = a_color;
    }
	
    public void sizeRatio(SizeRatio a_sizeRatio)
    {
        m_sizeRatio = a_sizeRatio;
    }
	
    public void sizeLimiter(Component a_sizeLimiter)
    {
        m_sizeLimiter = a_sizeLimiter;
    }
	
    public void maxAutoScaleFont( int a_maxScaleFont)
    { m_maxAutoScaleFont = a_maxScaleFont; }
	
    public JRootPane rootPane()
    { return m_rootPane; }
	
    public String text()
    { return m_text; }
	
    protected boolean dark()
    { return m_dark; }
	
    protected Composite lightTextAlpha()
    { return lightTextAlphaComposite; }
	
    protected Component sizeLimiter()
    { return m_sizeLimiter; }
	
    public JWatermark( String a_text, JDialog a_dialog)
    { this( a_text, a_dialog.getContentPane(), a_dialog.getRootPane(), false); }
	
    public JWatermark( String a_text, JFrame a_frame)
    { this( a_text, a_frame.getContentPane(), a_frame.getRootPane(), false); }
	
	public JWatermark( String a_text, JFrame a_frame, boolean a_dark) {
		this( a_text, a_frame.getContentPane(), a_frame.getRootPane(), a_dark);
	}
	
	public JWatermark( String a_text, Container a_container, JRootPane a_rootPane, boolean a_dark)
    {
        m_text = a_text;
        m_rootPane = a_rootPane;
        m_dark = a_dark;
        // Dark mode draws light gray text fully opaque; otherwise the text is white and drawn at
        // 40% alpha, as done in drawLayout.
        m_textColor = m_dark ? Color.lightGray : Color.white;
        m_contentPane = a_container;
        setOpaque( false);
        // Attaches to the layered pane before the listeners are registered; with a null root pane
        // nothing is attached.
        restore();
        setSize( a_container.getSize());
        // The adapter and the hierarchy listener stay on the content pane until destroy removes
        // them.
        m_componentAdapter = new WatermarkComponentAdapter( this);
        m_hierarchyListener = new WatermarkHierarchyListener( this);
        a_container.addHierarchyListener( m_hierarchyListener);
        a_container.addComponentListener( m_componentAdapter);			
        setAlignmentX( Component.CENTER_ALIGNMENT);
    }
	
	/**
	 * AUTO builds a breaker for the current text and sets the minimum font size to the label
	 * font's size, so wrapped text is never shrunk below that size; NONE clears both.
	 */
	public void lineBreak(final LineBreak a_lineBreak)
    {
		if (a_lineBreak == LineBreak.AUTO)
        {
			m_lineBreaker = new WatermarkLineBreaker( this, m_text);
			m_minFontSize = labelFont.getSize();
		}
        else
        {
			m_lineBreaker = null;
			m_minFontSize = 0;
		}
	}

	/**
	 * Does nothing when the text is unchanged. Otherwise it rebuilds any existing line breaker for
	 * the new text and drops the cached image; it does not request a repaint itself.
	 */
	public void text( final String text)
    {
		if( AppUtils.areEqual( m_text, text)) {
			return;
		}

		m_text = text;
		
		if ( m_lineBreaker != null) {
			m_lineBreaker = new WatermarkLineBreaker( this, text);
		}
		
		reset();
	}

	/**
	 * Unlike text(String), this also schedules a repaint within 300 ms after dropping the cached
	 * image.
	 */
	public void yOffset(final int yOffset) {
		if( m_yOffset == yOffset) {
			return;
		}

        m_yOffset = yOffset;
		
		reset();
		repaint( 300);
	}

	public void restore() {
		if( m_rootPane != null) {
			if( m_watermarkRemoved) {
				// Clears the first JWatermark found in the layered pane before adding this one, so
				// a window normally carries a single watermark.
				removeOldWatermark();
				m_rootPane.getLayeredPane().add( this, watermarkLayer);
				setVisible( true);
				m_rootPane.getLayeredPane().repaint();
				m_watermarkRemoved = false;
			}
		}
	}
	
    /**
     * Removes only the first JWatermark it finds and returns at once, so the indices shifted by
     * the removal are never read.
     */
    private void removeOldWatermark() {
		if( m_rootPane != null) {
			JLayeredPane lp = m_rootPane.getLayeredPane();
			
			for(int ii = 0 ; ii < lp.getComponentCount() ; ii++) {
				if( lp.getComponent( ii) instanceof JWatermark) {
					lp.remove( lp.getComponent( ii));
					return;
				}
			}
		}
	}

	/**
	 * true restores the watermark and false removes it; both are no-ops when it is already in that
	 * state, because of m_watermarkRemoved.
	 */
	public void refresh( boolean a_state) {
		if( ! a_state) {
			remove();
		}
        else {
            restore();
		}			
	}
	
	/**
	 * Remove the watermark if it was visible
	 */
	public void remove() {
		if( m_rootPane != null) {
			if( ! m_watermarkRemoved) {			
				m_rootPane.getLayeredPane().remove( this);
				setVisible( false);
				m_rootPane.getLayeredPane().repaint();
				m_watermarkRemoved = true;
			}
		}	
	}

    @Override
	public void destroy() {
		remove();
		m_rootPane = null;
		if( m_componentAdapter != null) {
			m_contentPane.removeComponentListener( m_componentAdapter);
			m_componentAdapter = null;
		}

		if( m_hierarchyListener != null) {
		    m_contentPane.removeHierarchyListener( m_hierarchyListener);
		    m_hierarchyListener = null;
		}	
	}

    protected synchronized void reset() {
        m_image = null;   
    }
	
	/**
	 * Paints this component using the specified Graphics. This method is synchronized, 
	 * allowing only 1 thread at a time to enter. This is required for this component along 
	 * with the calls to reset(), in order to prevent one thread nulling the BufferedImage, 
	 * and another trying to invoke drawImage() before the variable is set again.
	 */
	@Override 
	public synchronized void paintComponent(Graphics g) {
		// While the session is inactive nothing is painted, and the cached image is left as it is.
		if( ! ClientSession.isActive()) { 
			return; 
		}

		// An image, once built, is reused at its old size until reset clears it.
		if( m_image == null) {
			m_image = createWatermarkImage();
		}

		g.drawImage( m_image, 0, 0, null);
	}

	/**
	 * Renders the whole watermark into a new premultiplied ARGB image the size of the bounds. It
	 * picks a font, measures the text, places the block, lets subclasses paint first, then draws
	 * either the breaker's lines or each newline-separated line. The bounds need a non-zero width
	 * and height, because the BufferedImage constructor rejects zero.
	 */
	protected BufferedImage createWatermarkImage() {
		//Center the text in this component's bounds.
		final Rectangle componentBounds = getBounds();

		final BufferedImage image = new BufferedImage( 
				(int) componentBounds.getWidth(), 
				(int) componentBounds.getHeight(), 
				BufferedImage.TYPE_INT_ARGB_PRE);

		final Graphics2D g2d = image.createGraphics();

		// Example: an 800×600 component gives a text area starting at x + 2, 792 px wide and 600
		// px high.
		final Rectangle textBounds = new Rectangle( 
		    componentBounds.x + layoutPadding, 
			componentBounds.y, 
		    componentBounds.width - 2 * (layoutPadding * 2), 
		    componentBounds.height);

		Font font = adjustFont( textBounds, m_text, g2d, m_sizeRatio, m_maxAutoScaleFont, m_minFontSize);
		g2d.setFont( font);

		Rectangle r = calculateTextBounds( m_text, g2d);

		// Text is wrapped only when a line breaker exists and the unwrapped width is larger than
		// the area; for example, text 900 px wide in a 792 px area is wrapped.
		boolean lineBreak = m_lineBreaker != null ? r.width > textBounds.width : false;
		
		if( lineBreak) {
			r = m_lineBreaker.layoutLines( g2d, textBounds.width );
			r.x = textBounds.x;
		}
		else {
		    // Centres the text in the area: text 400 px wide in a 792 px area gives x = 196.
		    r.x = (textBounds.width - r.width)/2;
		}	

		// Example of centring: a block 100 px high in a 600 px area with an offset of 20 gives y =
		// 250 + 20 = 270.
		r.y = m_verticalTextAligment == 1
			? m_yOffset
			: ((textBounds.height - r.height) / 2) + m_yOffset;  

		Point point = new Point( r.x, r.y);		

		FontRenderContext frc = g2d.getFontRenderContext();

		// Subclasses receive the placed text rectangle first and the padded text area second.
		preTextPainting( g2d, r, textBounds);
		
		if( lineBreak) {
			m_lineBreaker.paintLines( g2d, r);
			return image;
		}
		
		// Each piece between newlines is laid out on its own; StringTokenizer skips empty pieces,
		// so blank lines take no space.
		StringTokenizer st = new StringTokenizer( m_text, "\n");

		while( st.hasMoreTokens()) {
			String line = st.nextToken();
			TextLayout tl = new TextLayout( line, font, frc);
			Rectangle2D bounds = tl.getBounds();
			
			// Each line is aligned within the block's width according to getAlignmentX, which the
			// constructor sets to centre.
			point.x = r.x + horisontalTextAlignGap( r.width, bounds.getWidth());

			float ascent = tl.getAscent(); // baseline of this line
			// point.y moves down by the ascent to reach the baseline before drawing, then by
			// descent plus leading to reach the top of the next line.
			point.y += ascent;

			drawLayout( g2d, point, tl);
			float descent = tl.getDescent();
			float leading = tl.getLeading();
			float advance = descent + leading;
			point.y += advance;
		}		
		
		return image;
	}
	
	/**
	 * Inactive session: one pass, one pixel up and to the left, using whatever colour and
	 * composite are current. Dark: one opaque pass in the text colour. Otherwise: the text in the
	 * text colour at 40% alpha, then a shadow pass in the foreground colour one pixel up and left,
	 * still under the same alpha composite.
	 */
	protected void drawLayout( Graphics2D a_g2d, Point a_p, TextLayout tl) {
		if( ClientSession.isInactive()) {
			tl.draw( a_g2d, a_p.x - 1, a_p.y - 1);
			return;
		}

		if( m_dark) {		
			a_g2d.setColor( m_textColor);
			tl.draw( a_g2d, a_p.x, a_p.y);				
			return;
		}
		else {
			a_g2d.setComposite( m_textAlpha);
			a_g2d.setColor( m_textColor);
			tl.draw( a_g2d, a_p.x, a_p.y);				

			// Draw shadow
			a_g2d.setColor( getForeground());	
		}
		
		tl.draw( a_g2d, a_p.x - 1, a_p.y - 1);
	}
	
	protected void preTextPainting( Graphics2D a_g2d,
				Rectangle a_textBounds,
				Rectangle a_componentBounds)
	{
		// to be able to do custom painting in inheritor
	}

	/**
	 * Alignment 0 means left and 1 means right; any other value gives half the spare width. For
	 * example, a 400 px field, a 300 px line and alignment 0.5 give 50.
	 */
	private int horisontalTextAlignGap(int a_textFieldWidth, double a_textWidth) {
        if( getAlignmentX() == 0) {
            return 0;
        }

        if( getAlignmentX() == 1) {
            return (int) (a_textFieldWidth - a_textWidth);
        }
        return (int) (a_textFieldWidth - a_textWidth) / 2;
    }

	/**
	 * Measures the text at label-font size and scales by the smaller of the width and height
	 * ratios so the text fits both, then clamps to the positive max and min. Example: font size
	 * 12, text 200×20 px, a 792×600 area at 0.9 gives ratios 3.564 and 27 and a size of about
	 * 42.8, which a max of 36 caps at 36.
	 */
	private static Font adjustFont( Rectangle a_textBounds,
			String a_strText,
			Graphics2D a_g2d,
			SizeRatio a_sizeRatio,
			int a_maxScaleFont,
			int a_minFontSize)
	{
		a_g2d.setFont( labelFont);

		Rectangle r = calculateTextBounds( a_strText, a_g2d);

		// Adjust the font size to a point size appropriate for the length of the watermark:

		double width = r.getWidth();
		double height = r.getHeight();
		double widthRatio = a_textBounds.width * a_sizeRatio.width() / width;
		double heightRatio = a_textBounds.height * a_sizeRatio.height() / height;
		
		// Use the smaller ratio
		double ratio = Math.min( widthRatio, heightRatio);
		
		// The adjusted point size of the font
		float pointSize = (float)((double)labelFont.getSize() * ratio);		

		if( a_maxScaleFont > 0) {
			pointSize = pointSize > a_maxScaleFont ? a_maxScaleFont : pointSize;
		}
		pointSize = a_minFontSize > 0 ? ( pointSize < a_minFontSize ? a_minFontSize : pointSize ) : pointSize;
		
		return labelFont.deriveFont( pointSize);
	}

	/**
	 * Returns an empty rectangle when the session is inactive. The width is that of the widest
	 * line; the height adds each line's ascent and descent, plus the leading for every line after
	 * the first. Each += on height truncates to an int, and x and y stay 0.
	 */
	private static Rectangle calculateTextBounds(String text, Graphics2D g2d) {
		final Rectangle r = new Rectangle();

		if( ! ClientSession.isActive()) {
			return r;
		}

		FontRenderContext frc = g2d.getFontRenderContext();
		Font font = g2d.getFont();
		int line = 0;

		final StringTokenizer st = new StringTokenizer( text, "\n");

		while( st.hasMoreTokens()) {
			String oneLine = st.nextToken();
			TextLayout tl = new TextLayout( oneLine, font, frc);
			Rectangle2D bounds = tl.getBounds();

			if( r.getWidth() < bounds.getWidth()) {
				r.width = (int)(bounds.getWidth());
			}

			r.height += tl.getDescent() + tl.getAscent();

			if( line > 0) {
				r.height += tl.getLeading();
			}

			line++;
		}
		
		return r;
	}

	// Accessors for the helper listener classes
	static Component accessContentPane(JWatermark watermark) {
		return watermark.m_contentPane;
	}

	static Component accessSizeLimiter(JWatermark watermark) {
		return watermark.m_sizeLimiter;
	}

	static JRootPane accessRootPane(JWatermark watermark) {
		return watermark.m_rootPane;
	}

	static boolean accessWatermarkRemoved(JWatermark watermark) {
		return watermark.m_watermarkRemoved;
	}

	/**
	 * Only replaces the stored root pane. It neither moves the component to the new layered pane
	 * nor changes m_watermarkRemoved.
	 */
	static JRootPane assignRootPane(JWatermark watermark, JRootPane a_rootPane) {
		watermark.m_rootPane = a_rootPane;
		return a_rootPane;
	}

	/**
	 * AUTO wraps text through WatermarkLineBreaker; NONE breaks lines only at explicit newlines.
	 */
	public enum LineBreak {
		NONE, AUTO
	}
}
