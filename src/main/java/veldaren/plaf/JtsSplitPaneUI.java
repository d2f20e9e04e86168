/*
 * Split-pane delegate that turns on continuous layout, registers the divider with FontSizer and
 * draws a text label over the divider area after the children are painted. The label is the tag of
 * a SettingsSplitPane. paintDividerLabel draws it over a box in the pane's background color, using
 * the font of the component that FontSizer tracks, or a bold label font as fallback. installUI
 * creates m_listener and uninstallUI detaches it, so getFontChangeListener returns null before the
 * first install.
 */
package veldaren.plaf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import feature.font.FontAware;
import feature.font.FontListener;
import feature.font.FontSizer;

import jclient.FontChangeListener;

import veldaren.SettingsSplitPane;

import jutils.AppUtils;

import mivalia.DontObfuscate;

import trader.common.ComponentUtils;
import trader.common.UiBase;

public class JtsSplitPaneUI extends BasicSplitPaneUI
						    implements DontObfuscate, FontAware
{
	/**
	 * Computed once when the class loads, from the UIManager bold label font at that moment.
	 */
	private static final Font boldLabelFont = 
		ComponentUtils.getSlightlyBiggerFont(UIManager.getFont("Label.font.bold"));

	private feature.font.FontListener m_listener;
	
    @Override
    public FontChangeListener getFontChangeListener()
    {
    	return m_listener;
    }

    public static ComponentUI createUI(JComponent x) 
    {
        return new JtsSplitPaneUI();
    }

    public void installUI(JComponent comp)
    {
        super.installUI(comp);
        // super.divider is set up by super.installUI, so this line must follow that call.
        m_listener = FontSizer.attach(super.divider);
        super.splitPane.setContinuousLayout(true);
    }

    public void uninstallUI(JComponent x)
    {
    	FontSizer.detach(m_listener);
        super.uninstallUI(x);
    }

    public BasicSplitPaneDivider createDefaultDivider() 
    { 
        return new JtsSplitPaneDivider(this);
    }

    public void update(Graphics g, JComponent c) 
    {
    	JtsPanelUI.applyBackground(c);
        super.update(g, c);
    }

    public void finishedPaintingChildren(JSplitPane sp, Graphics g) 
    {
        boolean theme = !DisplayFlags.isThemeEnabled();
        super.finishedPaintingChildren(sp, g);

        // Only when the theme is off does a pane other than SettingsSplitPane return here; the
        // cast below requires a SettingsSplitPane.
        if( theme && !( super.splitPane instanceof SettingsSplitPane ) ) return;

        String uid = ((SettingsSplitPane)super.splitPane).getTag();

        // A missing or empty tag draws no label.
        if( !AppUtils.hasText( uid ) )  return;
        if( theme )
        {
	        // With the theme off, a divider of zero size or one that is hidden has no room for the
	        // label.
	        int dividerSize = super.splitPane.getDividerSize();
	        if( dividerSize <= 0 ) return;
	        if( !super.getDivider().isVisible() ) return;
        }

        paintDividerLabel(g, uid);
    }

    public void repaintDivider()
    {
        int dl = splitPane.getDividerLocation();
        splitPane.repaint(0, dl, splitPane.getWidth(), dl+splitPane.getDividerSize());        	  
    }

    protected void paintDividerLabel(Graphics g, String label) 
    {
        boolean theme = !DisplayFlags.isThemeEnabled();
        Component c = super.splitPane;

        if( theme )
        {
	        // With the theme off, a missing or zero-height bottom component skips the label, and
	        // the baseline is measured from the divider location.
	        if( c == null ) return;
	        c = super.splitPane.getBottomComponent();
	        if( c == null ) return;
        }

        Dimension d = c.getSize();
        int h = d.height;
        if( theme )
        {
	        if( h == 0 ) return;
	        h = getDividerLocation(super.splitPane);
        }

        Font f;
        if( theme )
        {
	        FontListener listener = m_listener;
	        Component component = (listener == null) ? null : listener.getComponent();
	        // Falls back to the bold label font when FontSizer has no usable component.
	        f = ( component == null || !UiBase.isUsable( component) ) ? boldLabelFont : component.getFont();
        }
        else
        {
	        f = m_listener.getComponent().getFont();
        }

        g.setFont(f);
        FontMetrics fm = g.getFontMetrics();
        Color tmp = g.getColor();
        Rectangle2D r = fm.getStringBounds(label, g);
        int w = (int)r.getWidth();
        // Text height is scaled to nine tenths; for example, a bounds height of 20 gives fh=18.
        int fh = ((int)r.getHeight() * 9/10);
        int fs = f.getSize();
        // The label starts three font sizes from the left edge. For a 12-point font, x=36 and the
        // backing box spans from 30 to 42+w, giving half a font size of padding on each side of
        // the text.
        int x = fs * 3;
        int y = h + fh;

        g.setColor(super.splitPane.getBackground());
        g.fillRect(x - fs/2, y - fh, w+fs, fh);

        g.setColor(UIManager.getColor("Label.foreground"));
        BasicGraphicsUtils.drawString(g, label, 0, x, y);
        g.setColor(tmp);
    }
}
