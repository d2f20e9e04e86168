/*
 * Supplies the order form's Swing building blocks from one shared instance: styled panels and
 * scroll panes, read-only text panes, link-styled labels, text fields and localized label strings.
 * Labels are looked up in the language bundle under a Type_Name_Gender key; lookupLabel then falls
 * back to texts stored through registerLabel, and finally to the key itself. Link labels share one
 * set of listener objects, each built with this factory, which reach its cursor, colours and
 * hovered-component state through the package-level static accessors. Text panes get a shared
 * bounds listener, and resizeTextPane sizes them from a measuring label so their text wraps inside
 * the enclosing viewport.
 */
package feature.details.order.ui;

import feature.details.common.DisplayValueProvider;
import feature.details.common.OrderTypeSelector;
import feature.details.common.TIFSelector;
import feature.details.common.itr.ItrListener;
import feature.details.order.OrderAttribute;

import norrivio.Attribute;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.BoundedRangeModel;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

import jclient.ClientSession;

import ji18n.Language;

import veldaren.FormattedSizeCombo;
import veldaren.JTSCombo;
import veldaren.NoteIconFactory;
import veldaren.plaf.PlafColors;

import jutils.AppUtils;

import trader.common.ComponentUtils;
import trader.common.document.JtsTextField;
import trader.common.document.LimitedDocument;

public class OrderFormFactory {

	/**
	 * Shown in bold by buildBoldLabelHtml when it is given a null value.
	 */
	private final static String nullText = "[null]";
	
	/**
	 * The only instance, because the constructor is private; every caller shares its colours,
	 * registered labels, listeners and hovered-component state.
	 */
	public final static OrderFormFactory INSTANCE = new OrderFormFactory();

	public static int defaultColumns = 20;
	
	public static int scrollMargin = 10;
	private static final String HEADER_TYPE = "Header";
	private static final String DESCRIPTION_TYPE = "Description";
	public static final String HINT_TYPE = "Hint";
	private static final String RO_HINT_TYPE = "ROHint";
	public static final String INPUT_TYPE = "Input";

	private static final String MAKE_ENABLED_TYPE = "MakeEnabled";
	private static final String ENABLED_TYPE = "Enabled";

	private static final String MAKE_DISABLED_TYPE = "MakeDisabled";
	private static final String DISABLED_TYPE = "Disabled";

	private static final String SELECT_TYPE = "Select";
	
	private static final String COMPANY_PLACEHOLDER = "#privatelabel.company#";

	/**
	 * Read once when the singleton is built, so a later look-and-feel change does not alter it.
	 */
	private final Color backgroundColor = 
		copyColor(PlafColors.getInstance().getBackgroundColor());
	
	private final Color disabledBackgroundColor = 
		copyColor(twslaunch.trader.common.ColorUtils.resolve(UIManager.getColor("Feature.disabledLowContrastBackground")));
	
	/**
	 * A single label reused by every resizeTextPane call to measure how wide and tall a pane's
	 * text would be on one line.
	 */
	private final JLabel measureLabel = new JLabel();

	private OrderFormFactory() {
	}

	/**
	 * Builds a new Color from the red, green and blue channels only, so alpha is always 255 and
	 * the stored value is a plain Color rather than any subclass the look-and-feel returned.
	 */
	private static Color copyColor(Color c) {
		return new Color(c.getRed(), c.getGreen(), c.getBlue());
	}
	
	public JPanel createPanel() {
		return (JPanel)styleComponent(new JPanel());
	}

	public JPanel createPanel(LayoutManager l) {
		return (JPanel)styleComponent(new JPanel(l));
	}

	public JScrollPane createScrollPane() {
		return createScrollPane(null);
	}

	public JScrollPane createScrollPane(Component comp) {
		JScrollPane pane = (comp != null) ? new JScrollPane(comp)
				: new JScrollPane();
		styleComponent(pane.getViewport());
		return (JScrollPane)styleComponent(pane);
	}

	/**
	 * Sets the factory background but leaves the component non-opaque, so the background only
	 * shows if a component paints it itself.
	 */
	private JComponent styleComponent(JComponent comp) {
		comp.setBackground(getBackgroundColor());
		comp.setOpaque(false);
		return comp;
	}

	/**
	 * Trims the value and bolds it, then substitutes it as the single argument of the translated
	 * format. For example, a value of " 5 " becomes <b>5</b> inside the format, and a null value
	 * becomes the bold placeholder text.
	 */
	public String buildBoldLabelHtml(String key, String value) {
		value = (value != null) ? value.trim()
				: nullText;
		StringBuffer sb = new StringBuffer("<html>");
		sb.append(translateWithArgs(key, "<b>" + value + "</b>"));
		sb.append("</html>");

		return sb.toString();
	}

	/**
	 * Gives a text pane a preferred size that wraps its text to the visible viewport width. The
	 * width is the viewport width minus the pane's x offset in the viewport and a 10-pixel margin.
	 * The line count is the one-line text width divided by that width, rounded up.
	 */
	private void resizeTextPane(HierarchyEvent e) {
		Component c = e.getComponent();
		if (!(c instanceof JTextPane)) {
    		return;
    	}
        // Hidden panes are skipped, so the size is computed when the pane is first shown.
        if(!c.isVisible()){
        	// do the resize on the first instance of showing
            return;
        }
    	JTextPane pane = (JTextPane)c;
    	JScrollPane scrollPane = (JScrollPane)SwingUtilities.getAncestorOfClass(JScrollPane.class, pane);
		if (scrollPane == null) {
			return;
		}
		int textPaneXPos = SwingUtilities.convertPoint(pane.getParent(), pane.getLocation(), 
				scrollPane.getViewport()).x;
		
		// Example: a 400-pixel viewport with the pane at x 20 gives 370; a 900-by-16 one-line size
		// gives 900 / 370 = 2 with a remainder, so 3 lines, and a preferred size of 370 by 48.
		int wrapWidth = scrollPane.getViewport().getBounds().width - textPaneXPos - 10;
		if (wrapWidth <= 0) {
			return;
		}
		measureLabel.setFont(pane.getFont());
		measureLabel.setText(pane.getText());
		
		Dimension d = measureLabel.getPreferredSize();
		int numLines = d.width / wrapWidth;
		if (d.width % wrapWidth != 0) {
			++numLines;
		}
		pane.setPreferredSize(new Dimension(wrapWidth, d.height * numLines));
		pane.revalidate();
	}

	/**
	 * Read-only and non-focusable; setting the selection colour to the background keeps selections
	 * from being seen.
	 */
	public JTextPane createTextPane(String displayText) {
		JTextPane pane = new JTextPane();
		pane.setEditable(false);
		pane.setOpaque(false);
		pane.setSelectionColor(pane.getBackground());
		pane.setBorder(null);
		pane.setText(displayText);
		pane.setForeground(getLabelForegroundColor());
		pane.addHierarchyBoundsListener(boundsHandler);
		pane.setFocusable(false);
		return pane;
	}
	
	/**
	 * Replaces the first "*" with a note icon whose tooltip is the Note1 label for the feature and
	 * field. The index is found in the given text, so that text must match the pane's content up
	 * to the star. Without a star nothing changes.
	 */
	public void addNoteIcon(JTextPane textPane, String text, String featureKey, String fieldKey) {
		int k = text.indexOf("*");
		if (k < 0) {
			return;
		}
		textPane.select(k, k + 1);
		JComponent noteIcon = createNoteIcon();
		noteIcon.setToolTipText(lookupLabel(featureKey, fieldKey, "Note1"));
		ComponentUtils.installTooltip(noteIcon);
		noteIcon.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		textPane.insertComponent(noteIcon);
	}

	/**
	 * Adds the Note1 label as a "* - " footer line whenever the text contains a star; wrapText
	 * later leaves this footer unwrapped.
	 */
	public String appendNote(String text, String featureKey, String fieldKey) {
		if (text.indexOf("*") >= 0) {
			String value = lookupLabel(featureKey, fieldKey, "Note1");
			text += "<br>* - " + value;
		}
		return text;
	}

	private final static int LINE_WIDTH = 80;

	// Inserts <br> breaks at spaces roughly every LINE_WIDTH characters;
	// a trailing "* - " note is appended without wrapping.
	public String wrapText(String text) {
		StringBuffer buf = new StringBuffer(text.length());
		int idx = 0;
		int lastBreak = 0;
		
		int end = text.length();
		
		// Only the text before the footer is searched for break points; the footer stays in the
		// tail appended after the loop.
		int footerIndex = text.indexOf("* - ");
		if (footerIndex >= 0) {
			end = footerIndex;
		}
		
		while (true) {
			// Finds the first space at least LINE_WIDTH characters past the last break point.
			lastBreak = text.indexOf(" ", lastBreak + LINE_WIDTH);
			if ((lastBreak <= 0) || (lastBreak >= end)) {
				break;
			}
			// If an existing <br> lies within LINE_WIDTH characters before that space, the search
			// restarts from that break instead of adding another one.
			int breakIdx = text.lastIndexOf("<br>", 
					lastBreak);
			if ((breakIdx > 0) && ((lastBreak - breakIdx) < LINE_WIDTH)) {
				lastBreak = breakIdx;
				continue;
			}
			// Example: with a 200-character text and spaces at 83 and 165, characters 0 to 82 and
			// 84 to 164 are each followed by <br>, and the rest from 166 is appended after the
			// loop.
			buf.append(text.substring(idx, lastBreak));
			buf.append("<br>");
			idx = lastBreak + 1;
		}

		if ((idx > 0) && (idx < text.length())) {
			buf.append(text.substring(idx));
		}

		// When no break was inserted, the buffer is empty and the original text is returned
		// unchanged.
		return ((buf.length() > 0) ? buf.toString() : text);
	}

	/**
	 * Order-type and time-in-force selectors are named by their display names, with spaces
	 * replaced by underscores. Any other attribute uses its simple class name with a trailing
	 * Holder, then Attribute, then Attrib removed in that order. For example, a class ending in
	 * PriceAttributeHolder gives Price.
	 */
	public String getAttributeName(Attribute attr) {
		if (attr instanceof OrderTypeSelector) {
			return spacesToUnderscores(((OrderTypeSelector)attr).getOrderTypeName());
		}
		if (attr instanceof TIFSelector) {
			return spacesToUnderscores(((TIFSelector)attr).getTifName());
		}
		String attrName = attr.getClass().getName();
		int i = attrName.lastIndexOf("."); 
		if (i > 0) {
			attrName = attrName.substring(i+1);
		}

		if (attrName.endsWith("Holder")) {
			attrName = attrName.substring(0, attrName.length() - 
					"Holder".length());
		}

		if (attrName.endsWith("Attribute")) {
			attrName = attrName.substring(0, attrName.length() - 
					"Attribute".length());
		}

		if (attrName.endsWith("Attrib")) {
			attrName = attrName.substring(0, attrName.length() - 
					"Attrib".length());
		}

		return attrName;
	}

	/**
	 * Uses the Select_<name>_Description label as wrapped HTML. A name found only in registered
	 * labels resolves to an empty description, so the result is null and no hint is shown.
	 */
	public String getAttributeHint(Attribute attr) {
		String attrName = getAttributeName(attr);

		String desc = lookupLabel(SELECT_TYPE, attrName, DESCRIPTION_TYPE);
		return (AppUtils.isNotEmpty(desc) ? "<html>" + wrapText(desc) + "</html>" : null);
	}

	private final MouseListener mouseHandler = new LinkMouseHandler(this);

	public Font deriveLargeBoldFont(Font f) {
		return  ComponentUtils.bold(ComponentUtils.enlarge(f));
	}

	
	public Font deriveSmallBoldFont(Font f) {
		return ComponentUtils.bold(ComponentUtils.shrink(f));
	}

	
	public Font deriveBoldFont(Font f) {
		return ComponentUtils.bold(ComponentUtils.bold(f));
	}

	public String passThrough(String str) {
		return str;
	}
	
	private Color getPlainTextColor() {
		return UIManager.getColor("Label.foreground");
	}

	private Color getDefaultTextColor() {
		return UIManager.getColor("Label.foreground");
	}

	private Color getLinkColor() {
		return UIManager.getColor("HtmlLink.foreground");
	}

	/**
	 * Text that already starts with <html> is returned as is, so calling this twice does not nest
	 * tags.
	 */
	public String underlineHtml(String htmlValue) {
		if ((htmlValue == null) || htmlValue.startsWith("<html>")) {
			return htmlValue;
		}
		return "<html><u>".concat(htmlValue.trim()).concat("</u></html>");
	}

	/**
	 * Already-HTML text is returned unchanged; other text is wrapped in a span that carries the
	 * tooltip colours as the integer RGB values from colorToHex, or 0 when a colour is missing.
	 */
	public String toToolTipHtml(String htmlValue) {
		if ((htmlValue == null) || htmlValue.startsWith("<html>")) {
			return htmlValue;
		}
		Color fg = UIManager.getColor("ToolTip.foreground");
		Color bg = UIManager.getColor("ToolTip.background");
		return "<html><span bgcolor=" + colorToHex(bg) + " color=" + colorToHex(fg) + ">"
				.concat(htmlValue.trim()).concat("</span></html>");
	}

	private String colorToHex(Color c) {
		return (c == null) ? "0" : "" + c.getRGB();
	}
	
	/**
	 * Uses the field's pretty value and, only when that is empty, asks the attribute if it
	 * provides a display value; otherwise the empty or null pretty value is returned.
	 */
	public String getDisplayValue(OrderField field) {
		String prettyValue = field.getPrettyValue();
		if (AppUtils.isEmpty(prettyValue)) {
			OrderAttribute attr = field.getAttribute();
			if (attr instanceof DisplayValueProvider) {
				prettyValue = ((DisplayValueProvider)attr).getDisplayValue();
			}
		}
		return prettyValue;
	}

	public String translate(String key) {
		return Language.translate(key);
	}

	/**
	 * When the bundle has no entry, the key itself is used as the format, so the argument is still
	 * substituted if the key contains a placeholder.
	 */
	public String translateWithArgs(String key, String arg) {
		String format = Language.find(key);
		if (format == null) {
			format = key;
		}
		return AppUtils.format(format, new String[] {arg});
	}

	/**
	 * Registered texts, keyed by name, with descriptions stored under name_Description.
	 */
	private final Map<String,String> labelTexts = new HashMap<String,String>();

	/**
	 * Example: type Select, name Price and gender Enabled give the key Select_Price_Enabled. The
	 * bundle is tried first, then the registered texts, and the company placeholder is replaced
	 * with the session's private-label company name. If both lookups fail, the key itself is
	 * returned.
	 */
	public String lookupLabel(String type, String name, String gender) {
		String key = type.concat("_").concat(name).concat("_").concat(gender);
		String label = Language.find(key);
		label = ((label != null) ? label 
				: resolveLabel(type, name, gender));
		if ((label != null) && (label.indexOf(COMPANY_PLACEHOLDER) >= 0)) {
			label = label.replaceAll(COMPANY_PLACEHOLDER, ClientSession.getInstance().getPrivateLabel().getCompanyName());
		}
		return (label != null) ? label : key;
	}

	/**
	 * Same lookup as lookupLabel, but returns null when neither source has a label and does not
	 * replace the company placeholder.
	 */
	public String lookupLabelOrDefault(String type, String name, String gender) {
		String key = type.concat("_").concat(name).concat("_").concat(gender);
		String label = Language.find(key);
		label = ((label != null) ? label 
				: resolveLabel(type, name, gender));
		return label;
	}

	/**
	 * Returns null for names never registered. Header returns the raw text, the Select and Input
	 * cases substitute it into the matching Algo format, and any other Description request gives
	 * an empty string.
	 */
	private String resolveLabel(String type, String name, String gender) {
		String value = labelTexts.get(name);
		if (value == null) {
			return null;
		}
		if (HEADER_TYPE.equals(gender)) {
			return value;
		} else if (SELECT_TYPE.equals(type) && ENABLED_TYPE.equals(gender)) {
			String format = Language.translate("Select_Algo_Enabled");
			return AppUtils.format(format, new String[] {value });
		} else if (SELECT_TYPE.equals(type) && MAKE_ENABLED_TYPE.equals(gender)) {
			String format = Language.translate("Select_Algo_MakeEnabled");
			return AppUtils.format(format, new String[] {value });
		} else if (SELECT_TYPE.equals(type) && DISABLED_TYPE.equals(gender)) {
			String format = Language.translate("Select_Algo_Disabled");
			return AppUtils.format(format, new String[] {value });
		} else if (SELECT_TYPE.equals(type) && MAKE_DISABLED_TYPE.equals(gender)) {
			String format = Language.translate("Select_Algo_MakeDisabled");
			return AppUtils.format(format, new String[] {value });
		}
		else if (INPUT_TYPE.equals(type) && HINT_TYPE.equals(gender)) {
			// Only the Input hint uses the stored description, appended in parentheses after the
			// formatted hint.
			String desc = labelTexts.get(name + "_" + DESCRIPTION_TYPE);
			String format = Language.translate("Input_Algo_Hint");
			String hint = AppUtils.format(format, new String[] {value });
			hint = (desc != null) ? hint.concat(" (").concat(desc).concat(")")
					: hint;
			return hint;
		} else if (INPUT_TYPE.equals(type) && RO_HINT_TYPE.equals(gender)) {
			String format = Language.translate("Input_Algo_ROHint");
			return AppUtils.format(format, new String[] {value });
		} else if (DESCRIPTION_TYPE.equals(gender)) {
			return "";
		}

		return null;
	}

	/**
	 * A repeated name overwrites its text. A description is stored only when it is not empty, so
	 * an earlier description stays if a later call omits one.
	 */
	public void registerLabel(String name, String value, String description) {
		labelTexts.put(name, value);
		if (AppUtils.isNotEmpty(description)) {
			labelTexts.put(name + "_" + DESCRIPTION_TYPE, description);
		}
	}

	public Component wrapWestIfNeeded(Component c, FieldLayout layout) {
		// A layout with flag 8192 keeps the component unwrapped; otherwise it is pinned to the
		// west of a border panel so it keeps its preferred width.
		if (layout.hasFlag(8192)) {
			return c;
		}
		return wrapInBorderPanel(c, BorderLayout.WEST);
	}

	public Component wrapInBorderPanel(Component c, String position) {
		JPanel panel = createStyledPanel();
		panel.setLayout(new BorderLayout());
		panel.add(c, position);
		return panel;
	}

	private Cursor getHandCursor() {
		return Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
	}
	
	/**
	 * Set by the link listeners through setHoveredComponent and cleared whenever the window cursor
	 * is reset.
	 */
	private Component hoveredComponent;

	public void addLinkListener(JLabel label, ActionListener listener) {
		label.addMouseListener(new LinkActionHandler(this, label, listener));
	}
	
	/**
	 * Labels already showing the link colour are skipped. Otherwise any link listeners are removed
	 * before being added again, so a label never holds a listener twice.
	 */
	public void styleAsLink(JLabel label) {
		if (AppUtils.isEqual(label.getForeground(), getLinkColor())) {
			return;
		}
		label.setRequestFocusEnabled(true);
		label.setFocusable(true);
		
		label.setBorder(linkBorder);
		label.setForeground(getLinkColor());
		
		detachListeners(label);
		attachListeners(label);
	}
	
	/**
	 * Labels of the LinkLabel class keep their focusability and focus listener; other labels lose
	 * both. The window cursor is also reset so a hand cursor does not remain after the label stops
	 * being a link.
	 */
	public void unstyleLink(JLabel label) {
		boolean isLinkLabel = (label instanceof LinkLabel);
		if (!isLinkLabel) {
			label.setFocusable(false);
			label.setRequestFocusEnabled(false);
			label.removeFocusListener(focusHandler);
		}
		
		detachListeners(label);
		
		label.setForeground(getPlainTextColor());
		
		resetWindowCursor(label);
	}
	
	private void attachListeners(JLabel label) {
		// The focus handler is removed first because detachListeners does not remove it.
		label.removeFocusListener(focusHandler);
		label.addFocusListener(focusHandler);
		label.addKeyListener(keyHandler);
		label.addMouseListener(mouseHandler);
		label.addComponentListener(componentHandler);
		label.addHierarchyListener(hierarchyHandler);
	}
	
	private void detachListeners(JLabel label) {
		label.removeMouseListener(mouseHandler);
		label.removeKeyListener(keyHandler);
		label.removeComponentListener(componentHandler);
		label.removeHierarchyListener(hierarchyHandler);
	}

	private final ComponentListener componentHandler = new LinkComponentHandler(this);

	private final HierarchyListener hierarchyHandler = new LinkHierarchyHandler(this);

	private final Border linkBorder = new LinkFocusBorder(this);

	private final FocusListener focusHandler = new LinkFocusHandler(this);

	private final KeyListener keyHandler = new LinkKeyHandler(this);

	private final HierarchyBoundsListener boundsHandler = new TextPaneBoundsHandler(this);

	/**
	 * The click handler is added separately from the shared link listeners, so unstyleLink does
	 * not remove it.
	 */
	public JComponent createLink(String text, ActionListener listener) {
		JLabel link = new JLabel();
		link.setText(underlineHtml(text));
		styleAsLink(link);
		link.addMouseListener(new LinkClickHandler(this, listener, link));
		return link;
	}

	/**
	 * Clears the window cursor so it follows its components again; sync pushes the change to the
	 * display at once.
	 */
	private void resetWindowCursor(Component c) {
		Window window = SwingUtilities.getWindowAncestor(c);
		if (window != null) {
			window.setCursor(null);
			Toolkit.getDefaultToolkit().sync();
		}
		hoveredComponent = null;
	}

	public JComponent createCenteredText(String value) {
		JComponent textLabel = createLinePanel(value);
		return centerInPanel(textLabel);
	}

	public JComponent createLinePanel(String value) {
		JPanel textLabel = createStyledPanel();
		textLabel.setLayout(new BoxLayout(textLabel, BoxLayout.PAGE_AXIS));
		// StringTokenizer returns no empty tokens, so blank lines add no label.
		StringTokenizer stringTokenizer = new StringTokenizer(value, "\n");
		while (stringTokenizer.hasMoreTokens()) {
			String line = stringTokenizer.nextToken();
			JLabel jlabel = new JLabel(line);
			jlabel.setOpaque(false);
			// Each line goes through wrapWestIfNeeded with the default layout, so each one stays
			// left-aligned at its preferred width.
			textLabel.add(wrapWestIfNeeded(jlabel, FieldLayout.DEFAULT));
		}
		return textLabel;
	}

	public JComponent centerInPanel(JComponent comp) {
		JPanel panel = createStyledPanel();
		panel.setLayout(new GridBagLayout());
		// A single cell with weight 1 and no fill keeps the component at its preferred size in the
		// middle of the panel.
		panel.add(comp, new GridBagConstraints(0, 0, 1, 1, 1.0d, 1.0d,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		return panel;
	}

	public JPanel createStyledPanel() {
		return (JPanel)styleComponent(new StyledPanel(this));
	}

	/**
	 * Replaces the first occurrence of the target text with an underlined link label that calls
	 * the listener. A match at offset 0 is treated like no match and leaves the pane unchanged.
	 * The font listener lets the label follow later font changes of the pane. Document errors are
	 * logged, not thrown.
	 */
	public void addClickableText(JTextPane textPane, String targetText, String linkText, final ActionListener actionListener) {
		try {
			int k = textPane.getDocument().getText(0, textPane.getDocument()
					.getLength())
					.indexOf(targetText);
			if (k <= 0) {
				return;
			}

			textPane.select(k, k + targetText.length());
			String linkHtml = "<html><u>" + linkText + "</u></html>";
			JLabel linkLabel = new JLabel(linkHtml);
			styleAsLink(linkLabel);
			linkLabel.addMouseListener(new TextLinkClickHandler(this, actionListener, linkLabel, linkText));
			textPane.addPropertyChangeListener("font", new LinkFontHandler(this, linkLabel));
			textPane.insertComponent(linkLabel);
		} catch (Exception e) {
			AppUtils.logError(e);
		}
	}

	public boolean isLinkLabel(Component comp) {
		return (comp instanceof LinkLabel);
	}

	// Accessors for the listener classes of this package.
	static Component setHoveredComponent(
			OrderFormFactory ec, Component c) {
		// Stores the component and returns it, so a listener can assign and use it in one step.
		return ec.hoveredComponent = c;
	}

	static Cursor handCursorOf(OrderFormFactory factory) {
		return factory.getHandCursor();
	}

	static void resetWindowCursorOf(OrderFormFactory factory, Component c) {
		factory.resetWindowCursor(c);
	}

	static Component hoveredComponentOf(OrderFormFactory factory) {
		return factory.hoveredComponent;
	}

	static Color linkColorOf(OrderFormFactory factory) {
		return factory.getLinkColor();
	}

	static Color defaultTextColorOf(OrderFormFactory factory) {
		return factory.getDefaultTextColor();
	}

	static void resizeTextPaneOf(OrderFormFactory factory, HierarchyEvent e) {
		factory.resizeTextPane(e);
	}

	public JComponent createNoteIcon() {
		return NoteIconFactory.create();
	}

	/**
	 * Bolds the font unless the locale skips bold fonts, and then enlarges it in both cases.
	 */
	public Font adaptFont(Font font) {
		return ComponentUtils.enlarge(twslaunch.ji18n.LocaleFonts.skipBold() ? font : ComponentUtils.bold(font));
	}
	
	public void applyFont(JComponent label, Font currentFont, boolean isBold) {
		if (isBold) {
			label.setFont(ComponentUtils.bold(currentFont));
			label.setForeground(getLabelForegroundColor());
			return;
		}
		label.setFont(currentFont);
		label.setForeground(getLabelForegroundColor());
	}

	public Color getBackgroundColor() {
		return backgroundColor;
	}

	public Color getDisabledBackgroundColor() {
		return disabledBackgroundColor;
	}

	public Color getLabelForegroundColor() {
		return UIManager.getColor("Label.foreground");
	}

	public Color getSelectionColor() {
		return PlafColors.getInstance().getSelectionColor();
	}
	
	public Border getTextFieldBorder() {
		return UIManager.getBorder("TextField.border");
	}
	
	public String spacesToUnderscores(String value) {
		return value.replace(' ','_');
	}

	/**
	 * Returns false when the nearest ancestor of src with parent's class is not parent itself. If
	 * src's top-left point is outside the viewport bounds, the scroll bar moves to its share of
	 * the view height. For example, y 600 in a 1000-pixel view over a 0 to 1000 range gives 600.
	 */
	public boolean scrollToComponent(Component parent, JScrollPane scrollPane, Component view, Component src) {
		Container ancestor = SwingUtilities.getAncestorOfClass(parent
				.getClass(), src);
		if (ancestor != parent) {
			return false;
		}
		parent = src.getParent();

		Point position = SwingUtilities.convertPoint(parent,
				src.getLocation(), scrollPane.getViewport());

		Dimension size = src.getSize();
		Point position2 = new Point(position.x, position.y + size.height);

		Rectangle viewportBounds = scrollPane.getViewport().getBounds();
		boolean visible = viewportBounds.contains(position);
		if (!visible) {
			int viewHeight = view.getSize().height;
			position = SwingUtilities.convertPoint(src.getParent(),
					src.getLocation(), view);

			double percentToTop = (1.0d * position.y) / viewHeight;

			final BoundedRangeModel model = scrollPane.getVerticalScrollBar()
					.getModel();
			model.setValue((int) ((model.getMaximum() - model.getMinimum()) * percentToTop));
		} else if (viewportBounds.height > size.height) {
			visible = viewportBounds.contains(position2);
			if (!visible) {
				int viewHeight = view.getSize().height;
				position = new Point(src.getLocation().x, src
						.getLocation().y
						- (viewportBounds.height - size.height));

				position = SwingUtilities.convertPoint(src.getParent(),
						position, view);
				double percentToTop = (1.0d * position.y) / viewHeight;

				final BoundedRangeModel model = scrollPane
						.getVerticalScrollBar().getModel();
				model.setValue((int) ((model.getMaximum() - model.getMinimum()) * percentToTop));

			}
		}
		return true;
	}

	/**
	 * The minimum is 20 pixels wide and as tall as the current preferred height.
	 */
	public void fixMinimumSize(JComponent c) {
		c.setMinimumSize(new Dimension(20, c.getPreferredSize().height));
	}

	/**
	 * Built once with this factory and returned to every caller.
	 */
	private final ItrListener itrListener = new FactoryItrListener(this);
	
	private final MouseListener clickListener = new ClickHandler(
			this);
	
	public ItrListener getItrListener() {
		return itrListener;
	}
	
	public MouseListener getClickListener() {
		return clickListener;
	}

	public JTextField createTextField() {
		return createTextField(false);
	}

	public JTextField createTextField(boolean isRequired) {
		JTextField textField = new JTSCombo(10);
		// The document is given the factory itself together with a length of 10; isRequired is
		// passed through.
		textField.setDocument(new OrderFieldDocument(this,
				10, false, isRequired, true));
		return textField;
	}
	
	public JTextField createLength8Field() {
		JTextField textField = new JTSCombo(10);
		// The document limits the field to the given length; the 10 passed to the field sets only
		// its column width.
		textField.setDocument(createLimitedDocument(8));
		return textField;
	}
	
	public JTextField createLength6Field() {
		JTextField textField = new JTSCombo(10);
		textField.setDocument(createLimitedDocument(6));
		return textField;
	}
	
	public JTextField createLength10Field() {
		JTextField textField = new JTSCombo(10);
		textField.setDocument(createLimitedDocument(10));
		return textField;
	}
	
	/**
	 * Keeps the combo's own document and turns off the error beep; createFormattedSizeField
	 * instead sets a document from SizeDocumentFactory.
	 */
	public JTextField createSizeField() {
		FormattedSizeCombo textField = new FormattedSizeCombo(10);
		textField.beepOnError(false);
		return textField;
	}
	
	public JTextField createFormattedSizeField() {
		JTextField textField = new FormattedSizeCombo(10);
		textField.setDocument(SizeDocumentFactory.INSTANCE.create());
		return textField;
	}
	
	public JTextField createDoubleField() {
		return createDoubleField(10);
	}
	
	public JTextField createDoubleField(int columns) {
		return JtsTextField.createDouble(columns, false);
	}
	
	public JTextField createIntField() {
		return createIntField(10);
	}
	
	public JTextField createIntField(int columns) {
		return JtsTextField.createInt(columns, false);
	}
	
	private twslaunch.trader.common.document.TextFieldDocument createLimitedDocument(int length) {
		return new LimitedDocument(length, false, false, true);
	}
}
