/*
 * Renders aggregate table headers as one JPanel cell renderer: a horizontal row of left strut,
 * optional header icon, right strut, then a BorderLayout panel whose NORTH slot holds
 * contentPanel. getTableCellRendererComponent first calls prepareColors, which resets colours,
 * font, border and icon and empties contentPanel. It then hands this panel to the table model's
 * CellRendererModel.configureRenderer so that it can be filled for this cell, for example through
 * setTitleContent, createHeaderLabels or the addContent methods. State set by setters (text
 * colour, background, border width, upper case, layout mode) is kept between cells, while content
 * is rebuilt on every call.
 */
package veldaren.table.sparse;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.plaf.PanelUI;
import javax.swing.table.TableCellRenderer;

import jclient.ClientSession;

import jcolumn.Column;
import jcolumn.PriceTextRenderer;
import jcolumn.quotedetails.LastGroupColumn;

import jtable.basic.TextRenderer;
import jtable.basic.CellRendererModel;
import jtable.basic.CellRendererContext;

import jutils.AppUtils;

import feature.search.recorder.Recordable;
import veldaren.wintab.WinTabLayout;

import trader.common.TearsheetPanel;
import trader.common.ComponentUtils;
import trader.common.tag.ColumnTag;
import trader.common.tag.TagConstants;

@SuppressWarnings("serial")
public class AggregateHeaderRenderer extends JPanel implements TableCellRenderer, Recordable {
	/**
	 * Client property key; getIconBounds reads a Rectangle stored under it, and setTitleIcon
	 * clears it whenever the title icon changes.
	 */
	public static final String headerIconKey = "HEADER_ICON_KEY";
	public static final String tearsheetIconKey = "TEARSHEET_ICON_KEY";
	private static final String aggregateRendererKey = "Table.aggregateRenderer";
	/**
	 * Width of the left strut, the gap kept before the header icon panel.
	 */
	public static final int strutWidth = 12;
	private static final Border emptyBorder = BorderFactory.createEmptyBorder(1, 0, 0, 1);

	private final JPanel contentPanel; //holds the label panel and tearsheet
	private final JLabel measureLabel = new JLabel();
	private final JPanel iconPanel; //holds header icon
	private final JLabel titleLabel;
	private final JLabel tearsheetLabel;
	private final JPanel labelPanel = new JPanel(new WinTabLayout()); //holds titleLabel and tearsheetLabel
	/**
	 * Labels and wrapper panels reused by createHeaderLabels while the tag count stays the same;
	 * index i of each list belongs to tag i.
	 */
	private final List<JLabel> labels = new ArrayList<JLabel>();
	private final List<JPanel> panels = new ArrayList<JPanel>();
	private final JComponent leftStrut = (JComponent) Box.createHorizontalStrut(strutWidth); //add gap for header icon(s)
	private final JComponent rightStrut = (JComponent) Box.createHorizontalStrut(2); //add a 2 pixel gap on right
	private final JLabel iconLabel = new JLabel();
	/**
	 * True after setLayoutMode switched contentPanel to LINE_AXIS (modes 0 and 2); false for
	 * PAGE_AXIS (modes 1 and 3, and the initial layout).
	 */
	private boolean stacked;
	private boolean upperCase;
	private Color textColor;
	private Color backgroundColor;
	private int borderWidth;
	private final FloatingLabelUI titleUI;
	private final FloatingLabelUI tearsheetUI;
	private boolean useDerivedFont = true;
	/**
	 * Last bounds with positive width and height given to setBounds.
	 */
	private final Rectangle headerBounds = new Rectangle();
	/**
	 * Spacing used for the cached indentBorder and tearsheet; when a call passes a different
	 * spacing, both are rebuilt.
	 */
	private int columnSpacing;
	private Border indentBorder;
	private TearsheetPanel tearsheet;
	private int horizontalOffset;
	private int arrowGap;
	private boolean drawBorder = true;
	private Color ledColor;

	public List<Component> getContentComponents() {
		return Arrays.asList(contentPanel.getComponents());
	}

	public Rectangle getHeaderBounds() {
		return headerBounds;
	}

	public JPanel getLabelPanel() {
		return labelPanel;
	}

	public JPanel getContentPanel() {
		return contentPanel;
	}

	public JPanel getTearsheetPanel() {
		return tearsheet;
	}

	public Font getTitleFont() {
		return titleLabel.getFont();
	}

	public void setTextColor(Color val) {
		textColor = val;
	}

	public void setBackgroundColor(Color val) {
		backgroundColor = val;
	}

	public void setBorderWidth(int val) {
		borderWidth = val;
	}

	public void setDerivedFont(boolean val) {
		useDerivedFont = val;
	}

	public void setHorizontalOffset(int val) {
		horizontalOffset = val;
	}

	public int getArrowGap() {
		return arrowGap;
	}

	public void setArrowGap(int val) {
		arrowGap = val;
	}

	public void setDrawBorder(boolean val) {
		drawBorder = val;
	}

	public Color getLedColor() {
		return ledColor;
	}

	public void setLedColor(Color val) {
		ledColor = val;
	}

	/**
	 * Replaces everything in contentPanel, including any title panel or tearsheet, with the single
	 * component c.
	 */
	public void setContent(Component c) {
		contentPanel.removeAll();
		contentPanel.add(c);
	}

	@Override
	public void doLayout() {
		// BoxLayout places the children first; each direct child is then shifted sideways, so an
		// offset of 5 moves a child laid out at x=12 to x=17.
		super.doLayout();
		if (horizontalOffset != 0) {
			for (Component c : getComponents()) {
				c.setLocation(c.getX() + horizontalOffset, c.getY());
			}
		}
	}

	@Override
	protected void paintBorder(java.awt.Graphics g) {
		if (drawBorder) {
			super.paintBorder(g);
		}
	}

	private static final ClientSession currentSettings() {
		return ClientSession.getInstance();
	}

	/**
	 * When simple is true the struts start hidden and the title is drawn in gray. The icon panel
	 * starts hidden until setHeaderIcon shows it.
	 */
	public AggregateHeaderRenderer(boolean simple) {
		setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

		iconPanel = new JPanel();
		iconPanel.setLayout(new BoxLayout(iconPanel, BoxLayout.PAGE_AXIS));
		iconPanel.add(iconLabel);
		add(leftStrut);
		add(iconPanel);
		add(rightStrut);
		ComponentUtils.bindVisibilityTo(iconPanel, leftStrut); //strut components hidden along with panel
		ComponentUtils.bindVisibilityTo(iconPanel, rightStrut);
		if (simple) {
			leftStrut.setVisible(false);
			rightStrut.setVisible(false);
		}

		iconPanel.setVisible(false);

		titleLabel = new JLabel();
		titleUI = new TitleLabelUI(this);
		titleLabel.setUI(titleUI);
		tearsheetLabel = new JLabel();
		tearsheetUI = new TearsheetLabelUI(this);
		tearsheetLabel.setUI(tearsheetUI);
		labelPanel.setOpaque(false);
		if (simple) {
			titleLabel.setForeground(Color.GRAY);
		}

		JPanel panel = new JPanel(new BorderLayout());
		contentPanel = new JPanel();
		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.PAGE_AXIS));
		// Placing contentPanel in NORTH keeps it at its preferred height at the top instead of
		// stretching it over the header's full height.
		panel.add(contentPanel, BorderLayout.NORTH);
		add(panel);
		panel.setOpaque(false);
		contentPanel.setOpaque(false);
		iconLabel.setOpaque(false);
		iconPanel.setOpaque(false);
		leftStrut.setOpaque(false);
		rightStrut.setOpaque(false);
		setOpaque(true);
		setName(aggregateRendererKey);
	}

	/**
	 * Takes the strut and icon components out of the row entirely, so the header content starts at
	 * the left edge.
	 */
	public void removeStruts() {
		remove(leftStrut);
		remove(iconPanel);
		remove(rightStrut);
	}

	public void updateTitleBounds(Rectangle bounds) {
		titleUI.setLabelBounds(bounds);
	}

	public void enableUpperCase() {
		upperCase = true;
	}

	/**
	 * Only modes 0 to 3 are handled; any other value leaves the current axis unchanged. The layout
	 * is replaced only when the axis actually changes.
	 */
	public void setLayoutMode(int mode) {
		switch (mode) {
		case 0:
		case 2:
			if (!stacked) {
				stacked = true;
				contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.LINE_AXIS));
			}
			break;
		case 1:
		case 3:
			if (stacked) {
				stacked = false;
				contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.PAGE_AXIS));
			}
			break;
		}
	}

	public void removeTearsheet() {
		if (labelPanel != null) {
			contentPanel.remove(labelPanel);
		}

		if (tearsheet != null) {
			contentPanel.remove(tearsheet);
		}
	}

	public void setTitle(String val) {
		setTitleAligned(val, 0);
	}

	public String getTitle() {
		if (titleLabel == null) {
			return AppUtils.EMPTY;
		} else {
			return titleLabel.getText();
		}
	}

	public void setTitleAligned(String val, int spacing) {
		setTitleSpaced(val, SwingConstants.RIGHT, spacing);
	}

	public void setTitleSpaced(String val, int aligned, int spacing) {
		setTitleContent(val, aligned, spacing, null);
	}

	public void setTitleContent(String val, int aligned, int spacing, Component c) {
		// The label panel is rebuilt from scratch on each call, so earlier title, tearsheet icon
		// or extra component entries do not pile up.
		labelPanel.removeAll();

		//titleLabel
		String text = val;
		if (upperCase && AppUtils.isNotEmpty(val)) {
			text = val.toUpperCase();
		}
		titleLabel.setText(text);
		if (useDerivedFont) {
			titleLabel.setFont(ComponentUtils.getSmallerFont(getFont()));
		} else {
			titleLabel.setFont(getFont());
		}
		titleLabel.setOpaque(false);
		// The left indent is applied only for a positive spacing when the title is left-aligned or
		// the layout is stacked. A cached border is reused while the spacing matches
		// columnSpacing.
		if (spacing > 0 && (aligned == SwingConstants.LEFT || stacked)) {
			if (columnSpacing == spacing) {
				if (indentBorder == null) {
					indentBorder = BorderFactory.createEmptyBorder(0, spacing, 0, 0);
					columnSpacing = spacing;
				}
			} else {
				indentBorder = BorderFactory.createEmptyBorder(0, spacing, 0, 0);
				columnSpacing = spacing;
			}
			titleLabel.setBorder(indentBorder);
		}
		//set foreground color of aggregate header
		if (textColor != null) {
			titleLabel.setForeground(textColor);
		}

		labelPanel.setOpaque(backgroundColor != null);
		if (backgroundColor != null) {
			labelPanel.setBackground(backgroundColor);
		}
		// In stacked mode the label panel is capped at the title's minimum size, and no tearsheet
		// is added.
		if (stacked) {
			labelPanel.add(titleLabel, BorderLayout.WEST);
			labelPanel.setBorder(emptyBorder);
			labelPanel.setMaximumSize(titleLabel.getMinimumSize());
			contentPanel.add(labelPanel);
		} else {
			// Maps the Swing alignment to a BorderLayout constraint: LEFT to WEST, CENTER to
			// CENTER, anything else to EAST.
			String aligned1 = (aligned == SwingConstants.LEFT) ? BorderLayout.WEST
					: (aligned == SwingConstants.CENTER) ? BorderLayout.CENTER : BorderLayout.EAST;
			if (aligned == SwingConstants.CENTER) {
				if (labelPanel.getLayout() instanceof WinTabLayout) {
					WinTabLayout winTabLayout = (WinTabLayout) labelPanel.getLayout();
					winTabLayout.setCenterHorizontal(true);
					winTabLayout.setCenterVertical(true);
				}
				labelPanel.add(titleLabel, aligned1);
			} else {
				labelPanel.add(titleLabel, aligned1);
			}
			//tearsheet icon
			if (tearsheetLabel.getIcon() != null) {
				labelPanel.add(tearsheetLabel, BorderLayout.EAST);
			}

			if (c != null) {
				labelPanel.add(c, BorderLayout.WEST);
			}
			contentPanel.add(labelPanel);
			if (c == null) {
				//tearsheet
				if (columnSpacing != spacing || tearsheet == null) {
					if (borderWidth > 0) {
						tearsheet = new TearsheetPanel(Color.GRAY, spacing, borderWidth, Double.MAX_VALUE, Double.MAX_VALUE);
					} else {
						tearsheet = (borderWidth == 0) ? new TearsheetPanel(Color.GRAY, spacing) : null;
					}
					if (tearsheet != null) {
						tearsheet.setOpaque(false);
					}
					columnSpacing = spacing;
				}
				if (tearsheet != null) {
					// A right inset equal to the tearsheet icon width plus 10 is reserved only for
					// the icon column's label, so an icon 16 wide gives an inset of 26.
					if (!val.equals(TagConstants.iconColumnTag.getLabel())) {
						tearsheet.setBorder(BorderFactory.createEmptyBorder());
					} else if (tearsheetLabel.getIcon() != null) {
						tearsheet.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, tearsheetLabel.getIcon().getIconWidth() + 10));
					} else {
						tearsheet.setBorder(BorderFactory.createEmptyBorder());
					}
					contentPanel.add(tearsheet);
				}
			} else if (tearsheet != null) {
				contentPanel.remove(tearsheet);
				tearsheet = null;
			}
		}
		// Outside compact mode, a title in the smaller font is padded up to the height of a "0"
		// styled like a last-group cell. For example, content 13 high against a measured 17 gets a
		// 4-pixel strut inserted at the top.
		if (!currentSettings().getSettings().isCompactMode() && useDerivedFont) {
			int height = contentPanel.getPreferredSize().height;
			if (height > 0) {
				measureLabel.setFont(getFont());
				LastGroupColumn.applyStyle(measureLabel);
				measureLabel.setText("0");
				int measuredHeight = measureLabel.getPreferredSize().height;
				int delta = measuredHeight - height;
				if (delta > 0) {
					JComponent c1 = (JComponent) Box.createVerticalStrut(delta);
					c1.setOpaque(false);
					contentPanel.add(c1, 0);
				}
			}
			contentPanel.invalidate();
		}
	}

	/**
	 * Returns one label per tag in tag order. The labels share titleUI and are reused when the tag
	 * count matches the previous call.
	 */
	public List<JComponent> createHeaderLabels(int aligned, int spacing, ColumnTag... tags) {
		//create panels/labels
		if (tags.length != labels.size()) {
			labels.clear();
			panels.clear();
			for (int i = 0; i < tags.length; i++) {
				JLabel label = new JLabel();
				label.setUI(titleUI);
				labels.add(label);

				JPanel panel = new JPanel(new WinTabLayout());
				panel.setOpaque(false);
				panels.add(panel);
			}
		}
		//set text/foreground on labels
		JComponent[] components = new JComponent[tags.length];
		for (int i = 0; i < tags.length; i++) {
			JLabel label = labels.get(i);
			components[i] = label;

			label.setText(tags[i].getLabel());
			if (useDerivedFont) {
				label.setFont(ComponentUtils.getSmallerFont(getFont()));
			} else {
				label.setFont(getFont());
			}
			label.setOpaque(false);
			//set foreground color of aggregate header
			if (textColor != null) {
				label.setForeground(textColor);
			}
		}
		// Upper-casing runs after all texts are set, so it covers every label of this call.
		if (upperCase) {
			for (JLabel label : labels) {
				label.setText(label.getText().toUpperCase());
			}
		}
		boolean twoColumns2 = false;
		if (spacing > 0) {
			twoColumns2 = (aligned == SwingConstants.LEFT) || stacked;
		}

		labelPanel.setOpaque(backgroundColor != null);
		if (backgroundColor != null) {
			labelPanel.setBackground(backgroundColor);
		}
		// Stacked mode returns the configured labels without placing them; the caller decides
		// where they go.
		if (stacked) {
			AppUtils.logWarning("Horizontal header not applicable to multiple columns");
			return Arrays.asList(components);
		}
		String alignment = (aligned == SwingConstants.CENTER) ? BorderLayout.CENTER : BorderLayout.EAST;
		if (aligned == SwingConstants.LEFT) {
			alignment = BorderLayout.WEST;
		}
		labelPanel.removeAll();
		// Each tag gets one equal-width cell of a single-row grid, and each label sits inside its
		// own WinTabLayout panel using the shared alignment.
		labelPanel.setLayout(new GridLayout(1, tags.length));
		for (int i = 0; i < tags.length; i++) {
			JLabel label = labels.get(i);
			JPanel panel = panels.get(i);
			if (aligned == SwingConstants.CENTER) {
				if (panel.getLayout() instanceof WinTabLayout) {
					WinTabLayout winTabLayout = (WinTabLayout) panel.getLayout();
					winTabLayout.setCenterHorizontal(true);
					winTabLayout.setCenterVertical(true);
				}
				panel.add(label, alignment);
				labelPanel.add(panel);
			} else {
				panel.add(label, alignment);
				labelPanel.add(panel);
			}
		}
		contentPanel.add(labelPanel);
		//tearsheet
		if (columnSpacing != spacing || tearsheet == null) {
			if (borderWidth > 0) {
				tearsheet = new TearsheetPanel(Color.GRAY, spacing, borderWidth, Double.MAX_VALUE, Double.MAX_VALUE);
			} else {
				tearsheet = (borderWidth == 0) ? new TearsheetPanel(Color.GRAY, spacing) : null;
			}
			if (tearsheet != null) {
				tearsheet.setOpaque(false);
			}
			columnSpacing = spacing;
		}
		if (tearsheet != null) {
			contentPanel.add(tearsheet);
		}
		return Arrays.asList(components);
	}

	public void setContentUI(PanelUI ui) {
		labelPanel.setUI(ui);
	}

	public void addContent(Component c) {
		contentPanel.add(c);
	}

	public void addWrappedContent(Component c) {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setOpaque(false);
		panel.add(c, BorderLayout.CENTER);
		contentPanel.add(panel);
	}

	/**
	 * The vertical glue added after the existing content takes up spare height in contentPanel.
	 * prepareColors empties contentPanel on each render, so glue does not accumulate across cells.
	 */
	public void setHeaderIcon(Icon icon) {
		iconLabel.setIcon(icon);
		iconPanel.setVisible(true);
		contentPanel.add(Box.createVerticalGlue());
	}

	public void setTitleIcon(Icon icon) {
		// Compares by reference, so setting the same Icon object again keeps the stored icon
		// bounds.
		boolean change = (titleLabel.getIcon() != icon);
		titleLabel.setIcon(icon);
		titleLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		if (change) {
			putClientProperty(headerIconKey, null);
		}
	}

	/**
	 * Returns null until a Rectangle is stored under headerIconKey. Otherwise the title bounds are
	 * converted into this panel's coordinates and combined with the stored rectangle: a title at
	 * x=40 with icon.x=5 gives x=25, y is offset by icon.y, and the size is the icon's size.
	 */
	public Rectangle getIconBounds() {
		Rectangle icon = (Rectangle) getClientProperty(AggregateHeaderRenderer.headerIconKey);
		if (icon != null) {
			Rectangle bounds = SwingUtilities.convertRectangle(titleLabel, titleLabel.getBounds(), this);
			bounds.x = (bounds.x / 2) + icon.x;
			bounds.y += icon.y;
			bounds.width = icon.width;
			bounds.height = icon.height;
			return bounds;
		} else {
			return null;
		}
	}

	/**
	 * Renders the column tag's value with that column's own renderer, then returns a detached copy
	 * of the result. Returns null when the tag is not among the context's columns or the renderer
	 * yields null.
	 */
	public Component renderCell(JTable table, CellRendererContext context, int rowIndex, Column tag,
			boolean isSelected, boolean hasFocus) {
		Component component = null;
		int columnIndex2 = context.getColumns().indexOf(tag);
		if (columnIndex2 >= 0) {
			Object object = context.getValueAt(rowIndex, columnIndex2);
			TableCellRenderer renderer = context.getCellRenderer(rowIndex, columnIndex2);
			component = renderer.getTableCellRendererComponent(table, object, isSelected, hasFocus, rowIndex,
					columnIndex2);
			if (component == null) {
				return null;
			}
			component = copyLabel(component);
			// Black text on a table with a black background is switched to white so that it stays
			// readable.
			if (Color.BLACK.equals(component.getForeground())) {
				//black text on a black table: switch the text to white
				if (Color.BLACK.equals(table.getBackground())) {
					component.setForeground(Color.WHITE);
				}
			}

			if (component instanceof JComponent) {
				((JComponent) component).setBorder(null);
			}
		}
		return component;
	}

	/**
	 * Copies a JLabel, using the same class when it has a public no-argument constructor and a
	 * plain JLabel otherwise. Text, colours, font, alignment, icon and, for TextRenderer sources,
	 * the tooltip property are carried over. Components that are not labels are returned as they
	 * are.
	 */
	public static Component copyLabel(Component item) {
		if (item instanceof JLabel) {
			JLabel label = (JLabel) item;
			JLabel copy = null;
			try {
				copy = (JLabel) label.getClass().newInstance();
			} catch (Exception e) {
				AppUtils.logError(e);
			}
			if (copy == null) {
				copy = new JLabel();
			}
			copy.setText(label.getText());
			copy.setForeground(label.getForeground());
			copy.setBackground(label.getBackground());
			copy.setFont(label.getFont());
			copy.setHorizontalAlignment(label.getHorizontalAlignment());
			try {
				// A UI class that cannot be instantiated is ignored, so the copy keeps its default
				// look.
				copy.setUI(label.getUI().getClass().newInstance());
			} catch (Exception e1) {
			}
			if (item instanceof PriceTextRenderer) {
				((PriceTextRenderer) copy).syncWith((PriceTextRenderer) label);
			}
			// Empty text is replaced by one space, because a JLabel without text or icon has no
			// line height.
			if (AppUtils.isEmpty(copy.getText())) {
				copy.setText(" ");
			}
			copy.setBorder(null);
			copy.setIcon(label.getIcon());
			if (label instanceof TextRenderer) {
				//copy tooltip
				copy.putClientProperty("TOOLTIP", label.getClientProperty("TOOLTIP"));
			}
			return copy;
		} else {
			return item;
		}
	}

	protected void prepareColors(JTable table, boolean isSelected) {
		// Tables other than SparseTable always highlight selected cells; a SparseTable decides
		// through isHighlightSelection.
		boolean highlightColor = (table instanceof SparseTable) ? ((SparseTable) table).isHighlightSelection() : true;
		if (isSelected && highlightColor) {
			super.setForeground(table.getSelectionForeground());
			super.setBackground(table.getSelectionBackground());
		} else {
			super.setForeground(table.getForeground());
			super.setBackground(table.getBackground());
		}
		setFont(table.getFont());
		setBorder(null);
		// Clears the previous cell's content and hides the icon panel, so each cell starts empty
		// before configureRenderer fills it.
		contentPanel.removeAll();
		iconLabel.setIcon(null);
		iconLabel.setBorder(null);
		iconPanel.setVisible(false);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int rowIndex, int columnIndex) {
		// Holds the AWT tree lock while this shared panel is reset and refilled, so that layout
		// does not run against half-built content.
		synchronized (table.getTreeLock()) {
			prepareColors(table, isSelected);
			int columnIndex2 = table.convertColumnIndexToModel(columnIndex);
			((CellRendererModel) table.getModel()).configureRenderer(table, this, rowIndex, columnIndex2, isSelected,
					hasFocus);
			return this;
		}
	}

	@Override
	public void updateUI() {
		super.updateUI();
		// A null background makes this panel inherit its parent's background until prepareColors
		// assigns one.
		setBackground(null);
	}

	@Override
	public boolean isOpaque() {
		Color back = getBackground();
		// Checks the grandparent, which is the table when the panel is painted through a
		// CellRendererPane.
		Component p = getParent();
		if (p != null) {
			p = p.getParent();
		}
		boolean colorMatch = (back != null) && (p != null) && back.equals(p.getBackground())
				&& p.isOpaque();
		// Reports non-opaque when the background matches an opaque grandparent, which skips a fill
		// that would look the same.
		return !colorMatch && super.isOpaque();
	}

	/**
	 * Repaint requests are ignored, as in Swing's default renderers: the panel is only stamped by
	 * its table and never repaints itself.
	 */
	@Override
	public void repaint(long tm, int x, int y, int width, int height) {
	}

	@Override
	public void repaint(Rectangle r) {
	}

	@Override
	public void repaint() {
	}

	@Override
	public void setBounds(int x, int y, int width, int height) {
		// A zero-size reset, such as the one made after stamping, leaves headerBounds at the last
		// painted size.
		if (width > 0 && height > 0) {
			headerBounds.setBounds(x, y, width, height);
		}
		super.setBounds(x, y, width, height);
	}

	/**
	 * Look of an aggregate header's title label: a floating label that keeps its text where the
	 * header last placed the title.
	 */
	static class TitleLabelUI extends FloatingLabelUI {
		final AggregateHeaderRenderer owner;

		TitleLabelUI(AggregateHeaderRenderer owner) {
			super(new Rectangle());
			this.owner = owner;
		}
	}

	/**
	 * Look of an aggregate header's tearsheet label: a floating label over the tearsheet icon.
	 */
	static class TearsheetLabelUI extends FloatingLabelUI {
		final AggregateHeaderRenderer owner;

		TearsheetLabelUI(AggregateHeaderRenderer owner) {
			super(new Rectangle());
			this.owner = owner;
		}
	}
}
