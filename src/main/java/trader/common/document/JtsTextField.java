/*
 * A Swing text field built on a watermark text field, with static factories that attach a
 * DoubleDocument, IntDocument, SizeDocument or FixDocument and set the width in columns. Each
 * constructor taking a ValidatedDocument registers this field's own validity listener and then
 * turns validation on, and the column width is measured from the document's width character. The
 * typed getters parse the text and return Integer.MAX_VALUE or Double.MAX_VALUE for text that is
 * not a number, and the matching setText overloads turn those same maximum values back into null
 * text. A static init-argument array, shared by every instance, sends many methods down alternate
 * branches when it is non-null. A static helper decides whether focus moving from a text field to
 * a button should click that button.
 */
package trader.common.document;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.IllegalComponentStateException;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelListener;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

import jmarketrules.ContractPriceFormatRule;

import veldaren.plaf.PlafColors;

import jutils.AppUtils;
import jutils.DecimalFormatter;
import jutils.SizeDocument;
import jutils.TooltipHelper;
import jutils.TooltipRequest;
import jutils.WatermarkTextField;

import trader.common.FieldParseException;
import trader.common.tag.TagComponent;
import trader.common.tag.TagConstants;

import twslaunch.trader.common.document.FixDocument;
import twslaunch.trader.common.document.ValidatedDocument;
import twslaunch.trader.common.document.ValidityListener;

public class JtsTextField extends WatermarkTextField {
    /**
     * The pattern asks for at least one fractional digit and up to 32 optional ones, so 5 is shown
     * as "5.0" and 1.250 as "1.25"; setText(double) and the no-rule path of setText(double, rule)
     * both use it.
     */
    private static final DecimalFormat priceFormat = new DecimalFormatter("0.0###############################");
    /**
     * Extra characters allowed only in the DoubleDocument that createPriceField builds.
     */
    private static final char[] allowedChars;
    /**
     * A single MouseWheelHandler, built in the static block and exposed for callers to attach.
     */
    public static final MouseWheelListener mouseWheelListener;
    private boolean m_dynamicTooltips;
    /**
     * This field's default listener, which the ValidatedDocument constructor registers and
     * changeDefaultValidityListener removes.
     */
    private final ValidityListener m_validityListener = new FieldValidityListener(this);
    /**
     * The last point that getLocationOnScreen returned, reused when the real location cannot be
     * read.
     */
    private Point m_lastReturnedLocationOnScreen;
    // When non-null, the methods below take their alternate paths.
    private static String[] initArgs;

    static {
        // Runs first in the static block, so initArgs starts as null and every instance takes the
        // default branches.
        setInitArgs((String[]) null);
        allowedChars = new char[]{'+'};
        mouseWheelListener = new MouseWheelHandler();
    }

    /**
     * When true, getToolTipText also asks TooltipHelper to show a tooltip for each tooltip query.
     */
    public void dynamicTooltips(boolean z) {
        this.m_dynamicTooltips = z;
    }

    /**
     * Same document flags as createDouble, plus the '+' character and price mode.
     */
    public static JtsTextField createPriceField(int i, boolean z) {
        DoubleDocument doubleDocument = new DoubleDocument(i, z, false, true, allowedChars);
        doubleDocument.setPriceMode(true);
        return new JtsTextField(doubleDocument);
    }

    public static JtsTextField createDouble(int i, boolean z) {
        return new JtsTextField(new DoubleDocument(i, z, false, true));
    }

    public static JtsTextField createInt(int i, boolean z) {
        return new JtsTextField(new IntDocument(i, z));
    }

    public static JtsTextField createSizeField(int i) {
        return createSizeField(i, false);
    }

    /**
     * The field is built through the int constructor with i columns and the document is swapped in
     * afterwards, so the width comes from i, not from the document's defaults, and no validity
     * listener is registered.
     */
    public static JtsTextField createSizeField(int i, boolean z) {
        String[] initArgs2 = getInitArgs();
        SizeDocument sizeDocument = new SizeDocument(DecimalFormatter.getInstance());
        sizeDocument.setAllowNegative(z);
        JtsTextField jtsTextField = new JtsTextField(i);
        try {
            jtsTextField.setDocument(sizeDocument);
            // The old caret's blink rate is read before the caret is replaced so that the
            // SizeDocument caret can blink at the same rate; it stays 0 when there is no caret.
            int i2 = 0;
            if (initArgs2 != null || jtsTextField.getCaret() != null) {
                i2 = jtsTextField.getCaret().getBlinkRate();
            }
            if (initArgs2 == null) {
                jtsTextField.setCaret(sizeDocument.createCaret());
                if (i2 > 0) {
                    jtsTextField.getCaret().setBlinkRate(i2);
                }
            }
            if (initArgs2 != null) {
                AppUtils.logMessage("DqWngc");
            }
            return jtsTextField;
        } catch (NumberFormatException e) {
            throw e;
        }
    }

    /**
     * Uses i both as the document argument and as the column count.
     */
    public static JtsTextField createAlphaNumeric(int i, boolean z) {
        return createAlphaNumeric(i, z, i);
    }

    /**
     * Differs from createDouble only in the third DoubleDocument flag and in using i2 columns
     * instead of the document's default.
     */
    public static JtsTextField createAlphaNumeric(int i, boolean z, int i2) {
        return new JtsTextField(new DoubleDocument(i, z, true, true), i2);
    }

    public static JtsTextField createAlphaNumeric(int i, boolean z, char[] cArr) {
        return new JtsTextField(new DoubleDocument(i, z, true, true, cArr));
    }

    /**
     * Here i is the column count, whereas createInt passes i to the IntDocument and takes its
     * columns from the document.
     */
    public static JtsTextField createIntField(int i, boolean z) {
        return new JtsTextField(new IntDocument(z), i);
    }

    public static JtsTextField createIntField(int i, int i2, boolean z, boolean z2) {
        return new JtsTextField(new IntDocument(i2, z, z2), i);
    }

    public static JtsTextField createFixField(int i, boolean z) {
        return new JtsTextField(new FixDocument(i, z));
    }

    public static JtsTextField createRestrictedFixField(int i, int i2, boolean z) {
        return new JtsTextField(new FixDocument(i, z), i2);
    }

    public static JtsTextField createFixField() {
        return new JtsTextField(new FixDocument(0, false));
    }

    public static JtsTextField createFixFieldWithExcludedChars(char[] cArr) {
        return new JtsTextField(new FixDocument(0, false, cArr));
    }

    public static JtsTextField createFixFieldWithExcludedChars(int i, boolean z, char[] cArr) {
        return new JtsTextField(new FixDocument(i, z, cArr));
    }

    /**
     * When the field is empty, str is painted in the hint colour on a copy of the Graphics, so the
     * colour change does not leak into later painting. The baseline is centred: a height of 20 and
     * an ascent of 12 give (20 + 12) / 2 - 1 = 15.
     */
    public static JtsTextField createHintFixFieldByColumns(int i, final String str) {
        JtsTextField jtsTextField = new JtsTextField(new FixDocument(0, false)) {
            @Override
            protected void paintComponent(Graphics graphics) {
                super.paintComponent(graphics);
                if (AppUtils.isEmpty(getText())) {
                    Graphics create = graphics.create();
                    create.setColor(PlafColors.getInstance().getHintColor());
                    create.drawString(str, getInsets().left, ((getHeight() + create.getFontMetrics().getAscent()) / 2) - 1);
                    create.dispose();
                }
            }
        };
        jtsTextField.setColumns(i);
        return jtsTextField;
    }

    public static JtsTextField createFixFieldByColumns(int i) {
        JtsTextField jtsTextField = new JtsTextField(new FixDocument(0, false));
        jtsTextField.setColumns(i);
        return jtsTextField;
    }

    protected JtsTextField() {
    }

    public JtsTextField(int i) {
        super(i);
    }

    /**
     * The column count comes from the document's default.
     */
    public JtsTextField(ValidatedDocument validatedDocument) {
        this(validatedDocument, validatedDocument.getDefaultColumns());
    }

    /**
     * The listener is attached before setValidating(true), so it is already in place when
     * validation starts.
     */
    public JtsTextField(ValidatedDocument validatedDocument, int i) {
        setDocument(validatedDocument);
        setColumns(i);
        validatedDocument.addValidityListener(this.m_validityListener);
        validatedDocument.setValidating(true);
    }

    /**
     * Swaps this field's default listener for the given one on a ValidatedDocument and does
     * nothing for any other document. When initArgs is set, the removal is skipped and the cast is
     * made whatever the document type.
     */
    public void changeDefaultValidityListener(ValidityListener validityListener) {
        String[] initArgs2 = getInitArgs();
        try {
            if (initArgs2 != null || (getDocument() instanceof ValidatedDocument)) {
                if (initArgs2 == null) {
                    ((ValidatedDocument) getDocument()).removeValidityListener(this.m_validityListener);
                }
                Document document = getDocument();
                ((ValidatedDocument) document).addValidityListener(validityListener);
            }
        } catch (NumberFormatException e) {
            throw e;
        }
    }

    @Override
    public String getToolTipText(MouseEvent mouseEvent) {
        if (getInitArgs() == null && this.m_dynamicTooltips) {
            TooltipHelper.INSTANCE.show(new TooltipRequest(mouseEvent, false));
        }
        return super.getToolTipText(mouseEvent);
    }

    @Override
    protected int getColumnWidth() {
        FontMetrics fontMetrics = getFontMetrics(getFont());
        String[] initArgs2 = getInitArgs();
        char c = ValidatedDocument.DEFAULT_WIDTH_CHAR;
        try {
            boolean validated = getDocument() instanceof ValidatedDocument;
            if (initArgs2 != null) {
                return validated ? 1 : 0;
            }
            if (validated) {
                c = ((ValidatedDocument) getDocument()).getWidthChar();
            }
            return fontMetrics.charWidth(c);
        } catch (NumberFormatException e) {
            throw e;
        }
    }

    public boolean isEmtpy() {
        return AppUtils.isEmpty(getText());
    }

    /**
     * Any parse failure, including empty text, is logged and then rethrown as a
     * FieldParseException that carries the offending text and has this field as its source.
     */
    public long getLong() throws FieldParseException {
        String text = getText();
        try {
            return Long.parseLong(text);
        } catch (Exception e) {
            AppUtils.logError(e.toString());
            throw new FieldParseException(TagConstants.INVALID_NUMBER_FORMAT.format(new String[]{text}), this);
        }
    }

    /**
     * Same as getLong, but the whole exception is logged and Double.parseDouble also accepts forms
     * such as "1e3".
     */
    public double getDouble() throws FieldParseException {
        String text = getText();
        try {
            return Double.parseDouble(text);
        } catch (Exception e) {
            AppUtils.logException(e);
            throw new FieldParseException(TagConstants.INVALID_NUMBER_FORMAT.format(new String[]{text}), this);
        }
    }

    /**
     * Text that AppUtils.isNumber rejects gives Double.MAX_VALUE, which is the value that
     * setText(double) turns back into null text.
     */
    public double getDouble2() {
        String text = getText();
        String[] initArgs2 = getInitArgs();
        try {
            if (initArgs2 != null || AppUtils.isNumber(text)) {
                return Double.parseDouble(text);
            }
            return Double.MAX_VALUE;
        } catch (NumberFormatException e) {
            throw e;
        }
    }

    /**
     * Parses the normalized text and returns 0.0 both for rejected text and for a parse failure,
     * so unlike getDouble2 it cannot tell zero from invalid input.
     */
    public double getDouble0() {
        double d;
        String text = getText();
        String[] initArgs2 = getInitArgs();
        try {
            String normalize = AppUtils.normalize(text);
            if (initArgs2 != null || AppUtils.isNumber(normalize)) {
                d = Double.parseDouble(AppUtils.normalize(text));
            } else {
                d = 0.0d;
            }
            return d;
        } catch (NumberFormatException unused) {
            return 0.0d;
        }
    }

    /**
     * A null rule falls back to getDouble2. Otherwise the raw text is checked with isNumber and
     * then parsed by the rule, with Double.MAX_VALUE returned for rejected text.
     */
    public double getDouble2(ContractPriceFormatRule priceFormatRule2) {
        if (priceFormatRule2 == null) {
            return getDouble2();
        }
        String text = getText();
        try {
            if (AppUtils.isNumber(text)) {
                return priceFormatRule2.parsePrice(text);
            }
            return Double.MAX_VALUE;
        } catch (NumberFormatException e) {
            throw e;
        }
    }

    /**
     * Parses with the shared DecimalFormatter and truncates through intValue, so a parsed 12.7
     * gives 12. Rejected text, or a logged ParseException, leaves Integer.MAX_VALUE.
     */
    public int getInt() {
        int i2 = Integer.MAX_VALUE;
        String[] initArgs2 = getInitArgs();
        String text = getText();
        boolean isNumber = AppUtils.isNumber(text);
        if (initArgs2 != null) {
            return isNumber ? 1 : 0;
        }
        if (isNumber) {
            try {
                i2 = DecimalFormatter.getInstance().parse(text).intValue();
            } catch (ParseException e) {
                AppUtils.logError("Error - " + e);
            }
        }
        return i2;
    }

    /**
     * Integer.MAX_VALUE becomes null text, which clears the field, so the value that getInt
     * returns for invalid text round-trips to an empty field.
     */
    public void setText(int i) {
        String str;
        String[] initArgs2 = getInitArgs();
        try {
            if (initArgs2 != null || i != Integer.MAX_VALUE) {
                str = String.valueOf(i);
            } else {
                str = null;
            }
            super.setText(str);
        } catch (NumberFormatException e) {
            throw e;
        }
    }

    public void setText(long j) {
        String str;
        String[] initArgs2 = getInitArgs();
        try {
            if (initArgs2 != null || j != Long.MAX_VALUE) {
                str = String.valueOf(j);
            } else {
                str = null;
            }
            super.setText(str);
        } catch (NumberFormatException e) {
            throw e;
        }
    }

    /**
     * Double.MAX_VALUE clears the field; any other value is formatted with priceFormat, and
     * initArgs is not consulted.
     */
    public void setText(double d) {
        try {
            super.setText(d != Double.MAX_VALUE ? priceFormat.format(d) : null);
        } catch (NumberFormatException e) {
            throw e;
        }
    }

    /**
     * A non-null rule formats the price. A null rule falls through to setText(double). When
     * initArgs is set, the text is written twice and the second write, by setText(d), wins.
     */
    public void setText(double d, ContractPriceFormatRule priceFormatRule2) {
        String[] initArgs2 = getInitArgs();
        if (priceFormatRule2 != null) {
            String str = null;
            if (d != Double.MAX_VALUE) {
                str = priceFormatRule2.formatPrice(d);
            }
            super.setText(str);
            if (initArgs2 == null) {
                return;
            }
        }
        setText(d);
    }

    @Override
    public Point getLocationOnScreen() {
        Point point;
        String[] initArgs2 = getInitArgs();
        try {
            point = super.getLocationOnScreen();
        } catch (IllegalComponentStateException unused) {
            AppUtils.logWarning("IllegalComponentStateException suppressed at JtsTextField.getLocationOnScreen");
            if (initArgs2 == null && this.m_lastReturnedLocationOnScreen == null) {
                point = new Point();
            } else {
                point = this.m_lastReturnedLocationOnScreen;
            }
        }
        this.m_lastReturnedLocationOnScreen = point;
        return point;
    }

    /**
     * Clicks the button and returns true only when focus went to an AbstractButton that is not a
     * TagComponent, JCheckBox or EditorPanel, the text field has a parent, and the button is in
     * the same FormPanel as the component losing focus, or in the same non-null window when there
     * is no FormPanel.
     */
    public static boolean processTextFieldFocusLostToButton(JTextField jTextField, FocusEvent focusEvent) {
        String[] initArgs2 = getInitArgs();
        boolean z = focusEvent.getOppositeComponent() instanceof AbstractButton;
        if (initArgs2 != null) {
            return z;
        }
        if (!z) {
            return false;
        }
        if (focusEvent.getOppositeComponent() instanceof TagComponent) {
            return false;
        }
        if (focusEvent.getOppositeComponent() instanceof JCheckBox) {
            return false;
        }
        if (jTextField.getParent() == null) {
            return false;
        }
        if (focusEvent.getOppositeComponent() instanceof EditorPanel) {
            return false;
        }
        AbstractButton abstractButton = (AbstractButton) focusEvent.getOppositeComponent();
        // The FormPanel is looked up from the event's component, while the window fallback below
        // uses jTextField.
        FormPanel formPanel = (FormPanel) SwingUtilities.getAncestorOfClass(FormPanel.class, focusEvent.getComponent());
        boolean z2;
        if (formPanel != null) {
            z2 = SwingUtilities.getAncestorOfClass(FormPanel.class, abstractButton) == formPanel;
        } else {
            Window windowAncestor = SwingUtilities.getWindowAncestor(jTextField);
            Window windowAncestor2 = SwingUtilities.getWindowAncestor(abstractButton);
            z2 = windowAncestor != null && windowAncestor == windowAncestor2;
        }
        if (!z2) {
            return false;
        }
        abstractButton.doClick();
        return true;
    }

    /**
     * Replaces the array shared by all instances; null restores the default branches everywhere.
     */
    public static void setInitArgs(String[] strArr) {
        initArgs = strArr;
    }

    public static String[] getInitArgs() {
        return initArgs;
    }
}
