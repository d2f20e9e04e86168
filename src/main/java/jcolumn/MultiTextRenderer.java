/*
 * Table cell renderer that can show one cell as several text and icon pieces instead of a single
 * label. Each content and appearance setter updates the inherited label first and then a delegate
 * that builds a panel. When the delegate reports custom fields, that panel becomes the cell
 * component instead of this renderer. The class also builds tool tips for the hovered cell and
 * tests whether the mouse lies horizontally over a label's icon.
 */
package jcolumn;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

import feature.search.recorder.Recordable;

import jclient.PanelUtils;

import jtable.basic.TextRenderer;

import veldaren.table.ComponentLocator;

import qmor.tickdot.TickDotLocation;
import qmor.tickdot.TickDotState;

import trader.common.ComponentUtils;

public class MultiTextRenderer extends TextRenderer.EfficientIconRenderer implements ToolTipSource, Recordable {
	
	/**
	 * Every constructor assigns this field. The null checks in the overridden methods cover calls
	 * made before that assignment, because any override invoked while the superclass constructor
	 * runs still sees null here.
	 */
	private final TextRendererDelegate m_defaultRenderer;
	/**
	 * Stays null with the no-argument constructor. createDefaultMultiTextRenderer reads it when
	 * building the delegate.
	 */
	protected IconRenderStyle m_iconRenderStyle;
	
	public MultiTextRenderer() {
		m_defaultRenderer = createDefaultMultiTextRenderer();
	}

	public MultiTextRenderer( IconRenderStyle iconRenderStyle) {
		// The style is set before the delegate is created because the delegate is given the style
		// when it is built.
		this.m_iconRenderStyle = iconRenderStyle;
		m_defaultRenderer = createDefaultMultiTextRenderer();
	}

	/**
	 * Subclasses can override this to supply another delegate. It runs from the constructor, so an
	 * override sees subclass fields that are not yet initialized.
	 */
	protected TextRendererDelegate createDefaultMultiTextRenderer() {
		return new TextRendererDelegate(this, m_iconRenderStyle);
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int rowIndex,
			int colIndex) {
		// The superclass call runs first so the label's text, colors and border are set and,
		// through the overridden setters, copied to the delegate before the choice below.
		Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex,
				colIndex);
		// A cell with no custom fields is drawn as the plain label.
		if ( !hasCustomFields())
			return component;
		return m_defaultRenderer.panel();
	}

	public boolean isTextRendered() {
		return m_defaultRenderer.hasText();
	}
	
	@Override
	public void setBorder(Border border) {
		super.setBorder(border);
		if ( m_defaultRenderer == null)
			return;
		m_defaultRenderer.setBorder(border);
	}
	
	@Override
	public void setText(String text) {
		super.setText(text);
		if ( m_defaultRenderer == null)
			return;
		m_defaultRenderer.setText(text);
	}
	
	@Override
	public void setBackground(Color bg) {
		super.setBackground(bg);
		if ( m_defaultRenderer == null)
			return;
		m_defaultRenderer.setBackground(bg);
	}
	
	@Override
	public void setForeground(Color fg) {
		super.setForeground(fg);
		if ( m_defaultRenderer == null)
			return;
		m_defaultRenderer.setForeground(fg);
	}
	
	@Override
	public int getComponentCount() {
		// Reports the delegate's children, so code that walks the component tree sees the panel's
		// pieces rather than the label's.
		return m_defaultRenderer != null ? m_defaultRenderer
				.getComponentCount() : super.getComponentCount();
	}

	@Override
	public Component[] getComponents() {
		return m_defaultRenderer != null ? m_defaultRenderer.getComponents()
				: super.getComponents();
	}

	@Override
	public void setBounds(Rectangle r) {
		super.setBounds(r);
		if ( m_defaultRenderer == null)
			return;
		m_defaultRenderer.setBounds(r);
	}

	@Override
	public void doLayout() {
		super.doLayout();
		if ( m_defaultRenderer == null)
			return;
		m_defaultRenderer.doLayout();
	}

	@Override
	public boolean hasCustomFields() {
		return m_defaultRenderer != null ? m_defaultRenderer.hasCustomFields() : false;
	}

	@Override
	public void clear() {
		if ( m_defaultRenderer == null)
			return;
		m_defaultRenderer.clear();
	}

	@Override
	public JLabel addText(String text, Icon icon, String iconTip, boolean iconPreviousToText) {
		return m_defaultRenderer.addText(text, icon, iconTip, iconPreviousToText);
	}

	@Override
	public JLabel addText(String text, Icon icon, String iconTip) {
		return m_defaultRenderer.addText(text, icon, iconTip);
	}

	@Override
	public JLabel addText(String text, Icon icon) {
		return m_defaultRenderer.addText(text, icon);
	}

	@Override
	public JLabel addText(String text) {
		return m_defaultRenderer.addText(text);
	}

	public JLabel addCustomField(JLabel field) {
		return m_defaultRenderer.addField(field, false);
	}

	public String getTooltip(MouseEvent ev) {
		return getTooltip(ev, false);
	}

	/**
	 * Finds the cell under the mouse and renders a component for it, then tags that component with
	 * the border-check flag. If the component is this renderer, the tip is built from it as a
	 * ToolTipSource. If it is a panel, the tip is built from that panel. Any other component
	 * yields null.
	 */
	public String getTooltip(MouseEvent ev, boolean checkBorder) {
		JTable table = (JTable) ev.getSource();
		int row = table.rowAtPoint(ev.getPoint());
		int col = table.columnAtPoint(ev.getPoint());

		Component renderedComponent = getCellComponentForToolTipRendering(table, row, col);
		
		if ( renderedComponent instanceof JComponent )
			((JComponent) renderedComponent).putClientProperty("CHECK_TOOLTIP_NEAR_BORDER", checkBorder);

		Rectangle bounds = table.getCellRect(row, col, true);
		if ( renderedComponent == this ) {
			return new ToolTipBuilder(ev, (ToolTipSource) renderedComponent, bounds).build();
		}
		else if ( renderedComponent instanceof JPanel ) {
			return new ToolTipBuilder(ev, (JPanel) renderedComponent, bounds).build();
		}
		return null;
	}
	
	protected Component getCellComponentForToolTipRendering(JTable table, int row, int col) {
		// Renders with an empty value, unselected and unfocused. Subclasses can override this to
		// return a different component for tool tips.
		return super.getTableCellRendererComponent(table, "", false, false, row, col);
	}
	
	public boolean isMouseOverContractIcon(MouseEvent ev) {
		JTable table = (JTable) ev.getSource();
		int row = table.rowAtPoint(ev.getPoint());
		int col = table.columnAtPoint(ev.getPoint());
		// Asks the table for the cell's renderer, which may be a different instance from this one.
		TableCellRenderer rendererComponent = table.getCellRenderer( row, col);
		Component component = rendererComponent == null ? null : rendererComponent.getTableCellRendererComponent(table, "", false, false, row, col);
		boolean result = false;
		if ( component != null) {
			Rectangle bounds = table.getCellRect(row, col, true);
			// The component is sized to the cell and laid out so that child positions match the
			// screen before the hit test.
			component.setBounds(bounds);
			if ( component instanceof Container )
				ComponentUtils.relayoutTree((Container) component);
			else
				ComponentUtils.layoutTree(component);
			// Mouse coordinates are converted from table coordinates to cell-relative coordinates
			// before locating the child under the mouse.
			JComponent iconSubComponent = ComponentLocator.componentAt(component, (int) (ev.getX() - bounds.getX()), (int) (ev.getY() - bounds.getY()));
			if (iconSubComponent instanceof JLabel) {
				JLabel iconLabel = (JLabel) iconSubComponent;
				Icon icon = iconLabel.getIcon();
				if ( icon != null) {
					Rectangle iconBounds = PanelUtils.getIconBounds(iconLabel);
					Point locationOnCell = PanelUtils.convertPoint(iconLabel, 0, 0, component);
					// The icon's left edge in table coordinates is the cell x, plus the label's
					// offset in the cell, plus the icon's offset in the label. For example, 100 +
					// 20 + 4 gives x1 = 124, and a 16-pixel-wide icon gives x2 = 140. Only the
					// horizontal position is tested.
					int x1 = bounds.x + locationOnCell.x + iconBounds.x;
					int x2 = x1 + iconBounds.width;
					result = (double)x1 <= ev.getX() && ev.getX() <= x2;
				}
			}
		}
		return result;
	}

	@Override
	public JPanel panel() {
		return m_defaultRenderer.panel();
	}

	@Override
	public void setTickDotState(Color bgColor, TickDotLocation location, TickDotState tickDotState) {
		m_defaultRenderer.setTickDotState(bgColor, location, tickDotState);
		
	}

	@Override
	public void renderTickDot() {
		m_defaultRenderer.renderTickDot();
	}

	@Override
	public boolean hasTickDotState() {
		return m_defaultRenderer.hasTickDotState();
	}

 
	public enum IconRenderStyle {
		NO_ICONS,
		ICONS_TO_THE_RIGHT
	}
}
