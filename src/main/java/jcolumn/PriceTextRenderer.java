/*
 * Renders price text in table cells, optionally compacting zeros and padding a lone digit, and
 * reserves room for a small tick dot (orb or diamond) beside the text. Callers set a digit count
 * through updateEC, which derives it from an instrument's minimum price fraction, or clear it
 * through updatePrefix; setText reads that count, while the size methods and the hit test read the
 * tick dot fields. Two shared instances serve most cells, so getInstance clears their tick dot
 * state and post renderer before handing one out. Static helpers paint dots and work out digit
 * counts for other components.
 */
package jcolumn;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.table.TableCellRenderer;

import jclient.ClientSession;
import jclient.MarketData;

import jcolumn.style.SubDigitScope;

import jfix.Instrument;
import jfix.PositionType;

import jmarketrules.PriceIncrement;
import jmarketrules.Fraction;

import belvalio.IPriceFormatter;
import belvalio.PriceFormatRule;

import jtable.basic.ColumnPostRenderer;
import jtable.basic.TextRenderer;

import veldaren.ColorPairRenderer;
import veldaren.plaf.PlafPainter;

import jutils.AppUtils;
import jutils.TextUtils;

import qmor.tickdot.TickDotInfo;
import qmor.tickdot.TickDotLocation;
import qmor.tickdot.TickDotShape;

public class PriceTextRenderer extends TextRenderer {

	/**
	 * Pixels the orb is raised above the component's vertical midpoint in paintOrbImpl.
	 */
	private static final int ORB_Y_INSET = 2;
	/**
	 * Marks a digit count that could not be derived; while it is set, zero compaction and the
	 * lone-digit padding in checkSuperscript stay off.
	 */
	public static final int UNKNOWN_SUB_DIGIT = -1;
	private static final Map<Long, Integer> SUB_DIGIT_BY_VALUE = new HashMap<Long, Integer>();
	static {
		// denominators 2, 20, 200, ... map to their digit count
		for (int i = 1; i < 10; ++i) {
			// For i = 3 the key is 2 * 10^2 = 200 with value 3; keys run from 2 up to 200000000.
			SUB_DIGIT_BY_VALUE.put(new Double(2 * Math.pow(10, i - 1)).longValue(), i);
		}
	}

    /**
     * Gap used on each side of the dot while no spacing has been set.
     */
    public static final int DEFAULT_TICK_DOT_GAP = 5;

    private static final int ORB_SIZE = 5;

    private static final int DIAMOND_WIDTH = 6;
    private static final int DIAMOND_HEIGHT = 6;
    
    /**
     * A 16 point font gives a 12 point prefix font.
     */
    private static final float PREFIX_FONT_SCALE = 0.75f;

    /**
     * A 15 point font gives a 12 point digit font.
     */
    private static final float DIGIT_FONT_SCALE = 0.80f;
    
	private static final PriceTextRenderer DEFAULT_INSTANCE = new PriceTextRenderer();

	/**
	 * Shared instance with zero compaction switched on.
	 */
	private static final PriceTextRenderer COMPACT_INSTANCE = new PriceTextRenderer(true);

	private static final ColorPairRenderer COLOR_PAIR_INSTANCE =
		new ColorPairRenderer(null, null);

	private static final PlafPainter SHARED_PLAF_UI = new PlafPainter();

	private static ClientSession control() {
		return ClientSession.instance();
	}

    /**
     * Integer.MAX_VALUE means no spacing was set, so tickDotSpacing() falls back to
     * DEFAULT_TICK_DOT_GAP.
     */
    private int m_tickDotSpacing = Integer.MAX_VALUE;

    /**
     * Horizontal offset of the dot inside the cell bounds, read by isMouseOverTickDot.
     */
    private int m_tickDotX;

	/**
	 * Vertical offset cached by isMouseOverTickDot; zero means it has not been computed yet.
	 */
	private int m_tickDotY;

    private boolean m_renderIcon;

    private TickDotLocation m_tickDotPos = TickDotLocation.NONE;

    private Color m_tickDotColor;

    private TickDotInfo m_columnTickDotInfo;

    private ColumnPostRenderer m_columnPostRenderer;

    private TickDotShape m_tickDotShape = TickDotShape.ORB;

    private String m_prefix;

	private int m_digitCount;

	private boolean m_compactZeros;

    /**
     * Text exactly as passed to setText, before any compaction.
     */
    private String m_originalText = null;

    private int m_textHeightOffset = 0;

	private Rectangle m_insetsAdjustment;

	public TickDotLocation tickDotState() {
		return m_tickDotPos;
	}

	public Color tickDotColor() {
		return m_tickDotColor;
	}
    
	@Override
	protected boolean shouldCleanUpIcon() {
		return true;
	} 
    /**
     * True only when the compact flag is set and a digit count is known.
     */
    protected boolean shouldCompactZeroes() {
    	return m_compactZeros && m_digitCount != UNKNOWN_SUB_DIGIT;
    }

    public int textHeightOffset() {
        return m_textHeightOffset;
    }

	public int digitCount() {
		return m_digitCount;
	} 

	public boolean compactZeros() {
		return m_compactZeros;
	}
    
    /**
     * Unset spacing yields 5; any set value, including 0 or a negative one, is returned as given.
     */
    public int tickDotSpacing() {
        return m_tickDotSpacing == Integer.MAX_VALUE
            ? DEFAULT_TICK_DOT_GAP
            : m_tickDotSpacing;
    }

    public void columnRenderer(ColumnPostRenderer postRenderer) {
        m_columnPostRenderer = postRenderer;
    }
	public void tickDotLocation(TickDotLocation skeleton) {
		m_tickDotPos = skeleton;
	}

    public void tickDotShape(TickDotShape shape) {
        m_tickDotShape = shape;
    }

    public void tickDotColor(Color color) {
        m_tickDotColor = color;
    }

    public void tickDotSpacing(int spacing) {
        m_tickDotSpacing = spacing;
    }

    public void renderIcon(boolean renderIcon) {
        m_renderIcon = renderIcon;
    }

    public void textHeightOffset(int textHeightOffset) {
        m_textHeightOffset = textHeightOffset;
    }

    public void compactZeros(boolean compactZeros) {
        m_compactZeros = compactZeros;
    }

    public void digitCount(int digitCount) {
        m_digitCount = digitCount;
    }

    public void insetsAdjustment(Rectangle insetsAdjustment) {
        m_insetsAdjustment = insetsAdjustment;
    }
    
    public PriceTextRenderer() {
        this(false);
    }

    /**
     * The digit count starts unknown, so nothing is compacted until updateEC derives one.
     */
    public PriceTextRenderer(boolean compactZeros) {
		m_digitCount = UNKNOWN_SUB_DIGIT;
		m_compactZeros = compactZeros;
        m_originalText = null;
        m_prefix = null;
		setUI(new PriceTextRendererUI(this, null));
		// as DefaultTableCellRenderer.updateUI: the UI's label colours are not kept as the cell's own
		setForeground(null);
		setBackground(null);
    }

	public static TableCellRenderer getInstance() {
		return getInstance(false);
	}
    public static TableCellRenderer getInstance(final boolean compactZeros) {
		final PriceTextRenderer cr = compactZeros
			? COMPACT_INSTANCE
			: DEFAULT_INSTANCE;
		// Cleared on every hand-out because the instance is shared between cells; digit count,
		// prefix, shape and spacing are left as they were.
		cr.setTickDotState(null, TickDotLocation.NONE, null);
		cr.m_columnPostRenderer = null;
        return cr;
    }

	public static ColorPairRenderer getColorPairInstance() {
		// The single shared instance is reset so state from the previous cell is not reused.
		COLOR_PAIR_INSTANCE.reset();
		return COLOR_PAIR_INSTANCE;
	} 

	private static Font getPrefixFont(final Font font) {
		return font.deriveFont(font.getSize() * PREFIX_FONT_SCALE);
	}

	private static Font getDigitFont(final Font font) {
		return font.deriveFont(font.getSize() * DIGIT_FONT_SCALE);
	}

    // ======================================================================
    // Tick dot state
    // ======================================================================
    
    public void setTickDotState(
        Color color,
        TickDotLocation skeletonState,
        TickDotInfo info
    ) {
		m_tickDotColor = color;
		m_tickDotPos = skeletonState;
		m_columnTickDotInfo = info;
    }

    /**
     * Clearing the location too means the size methods stop reserving width and the hit test
     * returns false.
     */
    public void cancelTickDot() {
		m_tickDotColor = null;
		m_tickDotPos = TickDotLocation.NONE;
    }
    
    /**
     * Only the colour is cleared; the location stays, so the reserved width and hit area remain.
     */
    public void setTickDotHidden() {
		m_tickDotColor = null;
    }

	@Override
	public Dimension getMinimumSize() {
		final Dimension size = super.getMinimumSize();
		// A null or NONE location adds nothing; otherwise width grows by spacing + dot + spacing,
		// e.g. 5 + 5 + 5 = 15 for the default orb or 16 for a diamond.
		if (m_tickDotPos != null && m_tickDotPos != TickDotLocation.NONE) {
			size.width += tickDotSpacing()
				+ tickDotWidth()
				+ tickDotSpacing();
		}
		return size;
	}
    
	@Override
	public Dimension getPreferredSize() {
		final Dimension size = super.getPreferredSize();
		// Same widening as getMinimumSize, so minimum and preferred widths agree.
		if (m_tickDotPos != null && m_tickDotPos != TickDotLocation.NONE) {
			size.width += tickDotSpacing()
				+ tickDotWidth()
				+ tickDotSpacing();
		}
		return size;
	}

    protected int getColumnMaxWidth(int width) {
        // Without column tick dot info the width is returned unchanged.
        return m_columnTickDotInfo == null
            ? width
            : m_columnTickDotInfo.maxWidth(width);
    }
    
    /**
     * Copies the tick dot state, shape, digit count, compact flag and prefix; spacing, icon flag,
     * text height offset and insets adjustment keep this renderer's values.
     */
    public void syncWith(final PriceTextRenderer source) {
        setTickDotState(source.m_tickDotColor,
                        source.m_tickDotPos,
                        source.m_columnTickDotInfo);
        m_tickDotShape = source.m_tickDotShape;
        m_digitCount = source.m_digitCount;
        m_compactZeros = source.m_compactZeros;
        m_prefix = source.m_prefix;
    }

    // ======================================================================
    // Text drawing
    // ======================================================================

    @Override
    public void setText(String originalText) {
		m_originalText = originalText;
		// Text that AppUtils.isNotEmpty rejects, and a single space, pass through unchanged; other
		// text goes through TextUtils.compactZeros and then checkSuperscript, and only while
		// shouldCompactZeroes() holds.
		String text = shouldCompactZeroes()
			? (AppUtils.isNotEmpty(originalText)
				? (originalText.equals(" ")
					? originalText
					: checkSuperscript(TextUtils.compactZeros(originalText)))
				: originalText)
			: originalText;
		super.setText(text);
    }

    private String checkSuperscript(String s) {
		if (m_digitCount != PriceTextRenderer.UNKNOWN_SUB_DIGIT
				&& !AppUtils.isEmpty(s)) {
			String sign = "";
			String remainder = s;
			// Only one leading sign is stripped, so "--5" keeps "-5" as its remainder.
			if (s.startsWith("-")) {
				sign = s.substring(0, 1);
				remainder = s.substring(1);
			}
			else if (s.startsWith("+")) {
				sign = s.substring(0, 1);
				remainder = s.substring(1);
			}

			// A single remaining character gains a leading zero: "-5" becomes "-05" and "7"
			// becomes "07"; longer text is returned as is.
			if (remainder.length() == 1) {
				return sign + "0" + remainder;
			}
		}
		return s;
    }

	public boolean isMouseOverTickDot(MouseEvent me, Rectangle bounds) {
		return isMouseOverTickDot(me, bounds, false, 0);
	}

    public boolean isMouseOverTickDot(
        MouseEvent     me,
        Rectangle      bounds,
        boolean        ignoreVerticalSpacing,
        int            verticalSpacing
    ) {
    	// Only NONE short-circuits; every other location runs the bounds check.
    	if (m_tickDotPos == TickDotLocation.NONE) {
    		return false;
    	}
		int xCursor = me.getX();
		int xDotMin = bounds.x + m_tickDotX;
		int xDotMax = xDotMin + tickDotWidth();
		int yCursor = me.getY();
		// m_tickDotY is set once when still zero and vertical spacing is ignored; otherwise the
		// spacing is added to it for this call only.
		int tickDotY;
		// With bounds.height 20, an orb and verticalSpacing 0 the cached offset is (20 - 5) / 2 =
		// 7; a result of zero is recomputed on the next such call.
		if (m_tickDotY == 0 && ignoreVerticalSpacing) {
			m_tickDotY = verticalSpacing
				+ (bounds.height - tickDotHeight()) / 2;
			tickDotY = m_tickDotY;
		}
		else {
			tickDotY = m_tickDotY + verticalSpacing;
		}

		int yDotMin = bounds.y + tickDotY;
		int yDotMax = yDotMin + tickDotHeight();
		
		// Inclusive on all four edges, so an orb's hit box spans 6 pixels each way.
		return xDotMin <= xCursor && xCursor <= xDotMax
			&& yDotMin <= yCursor && yCursor <= yDotMax;
    }

	public int tickDotWidth() {
		return m_tickDotShape == TickDotShape.DIAMOND
			? DIAMOND_WIDTH
			: ORB_SIZE;
	}

	private int tickDotHeight() {
		return m_tickDotShape == TickDotShape.DIAMOND
			? DIAMOND_HEIGHT
			: ORB_SIZE;
	}

	public static final void paintOrbImpl(
		Graphics graphics,
		Component component,
		TickDotShape shape
	) {
		// Uses the component's foreground as the dot colour.
		paintOrbImpl(
			graphics,
			component,
			component.getForeground(),
			shape);
	}

	public static final void paintOrbImpl(
		Graphics graphics,
		Component component,
		Color color,
		TickDotShape shape
	) {
		Rectangle bounds = component.getBounds();
		// The orb is drawn at x = 0 and y = half the height less ORB_Y_INSET, so a 20 pixel high
		// component gives y = 8, with an ORB_SIZE square.
		int bottomOfText = bounds.height / 2
			- PriceTextRenderer.ORB_Y_INSET;
		paintDotImpl(
			graphics,
			TickDotShape.ORB,
			color,
			0,
			bottomOfText,
			PriceTextRenderer.ORB_SIZE,
			PriceTextRenderer.ORB_SIZE);
	}
	public static final void paintDotImpl(
		final Graphics graphics,
		final TickDotShape shape,
		final Color color,
		final int x,
		final int y,
		final int width,
		final int height
	) {
		// A null shape paints nothing.
		if (shape != null) {
			shape.paint(graphics, color, x, y, width, height);
		}
	}

	public void updatePrefix(final String prefix) {
		// Resetting the digit count disables compaction until the next updateEC.
		m_digitCount = UNKNOWN_SUB_DIGIT;
		m_prefix = prefix;
	}

	public void updateEC(final MarketData security) {
		updateEC(security, SubDigitScope.DEFAULT);
	}

	private void updateEC(
		final jclient.MarketData instrument,
		final SubDigitScope scope
	) {
		// A null instrument passes a null format rule, which leaves the digit count unknown.
		updateEC(instrument, null, instrument == null ? null : instrument.priceFormatRule(), scope);
	}

	public void updateEC(final MarketData security, final String prefix) {
		updateEC(security, prefix, security == null ? null : security.priceFormatRule());
	}

	public void updateEC(final MarketData instrument, final String prefix, final jmarketrules.ContractPriceFormatRule priceFormat) {
		updateEC(instrument, prefix, priceFormat, SubDigitScope.DEFAULT);
	}

	private void updateEC(final MarketData instrument, final String prefix, final jmarketrules.ContractPriceFormatRule priceFormat, final SubDigitScope scope) {
		m_digitCount = PriceTextRenderer.subDigit(
			instrument,
			priceFormat,
			scope);
		m_prefix = prefix;
	}

	public static int subDigit(final Instrument instrument, final jmarketrules.ContractPriceFormatRule priceFormat) {
		return subDigit(instrument, priceFormat, SubDigitScope.DEFAULT);
	}

	public static int subDigit(final Instrument instrument, final jmarketrules.ContractPriceFormatRule priceFormat, final SubDigitScope scope) {
		int subDigit = PriceTextRenderer.UNKNOWN_SUB_DIGIT;
		// The DEFAULT scope only considers fractional position types, while ANY_SEC_TYPE accepts
		// every instrument; all other cases stay unknown.
		if (instrument != null
				&& ((scope == SubDigitScope.DEFAULT && instrument.positionType() == PositionType.FRACTIONAL)
					|| scope == SubDigitScope.ANY_SEC_TYPE)) {
			// MarketData gets its own formatter lookup; other instruments are looked up by
			// position type, exchange, currency and symbol.
			final IPriceFormatter priceFormatter = instrument instanceof MarketData
				? control().priceFormatter((MarketData) instrument)
				: control().priceFormatter(
					instrument.positionType(),
					instrument.exchange(),
					instrument.currency(),
					instrument.symbol());
			final boolean instrHasNominalClear = priceFormatter instanceof PriceFormatRule
				&& ((PriceFormatRule) priceFormatter).hasNominalClear();
			// A PriceFormatRule with nominal clear keeps the count unknown.
			if (!instrHasNominalClear) {
				// Without a format rule or price increment the count stays unknown.
				if(priceFormat == null)
					return subDigit;
				PriceIncrement sp = priceFormat.priceIncrement();
				if (sp != null) {
					Fraction min = priceFormat.priceIncrement().minPrice();
					subDigit = subDigit(min);
				}
			}
		}
		return subDigit;
	}

    /**
     * A minimum price of 1/20 gives 2 and 1/200 gives 3; a null or non-fractional price, a
     * numerator other than 1, or a denominator the map lacks such as 4 gives UNKNOWN_SUB_DIGIT.
     */
    public static int subDigit(final Fraction minPrice) {
		final int subDigitCount = minPrice != null && minPrice.isFractional()
			? minPrice.numerator() == 1
				? SUB_DIGIT_BY_VALUE.get(minPrice.denominator()) != null
					? SUB_DIGIT_BY_VALUE
						.get(minPrice.denominator())
						.intValue()
					: UNKNOWN_SUB_DIGIT
				: UNKNOWN_SUB_DIGIT
			: UNKNOWN_SUB_DIGIT;
		return subDigitCount;
    }
}
