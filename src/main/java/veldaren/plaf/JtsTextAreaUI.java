/*
 * Text-area delegate on LauncherTextAreaUI that registers the area with FontSizer on install and
 * detaches it on uninstall. It passes each of the superclass minimum, preferred and maximum sizes
 * through the matching SizeAdjuster method.
 */
package veldaren.plaf;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

import feature.font.FontSizer;

import jclient.FontChangeListener;

import trader.common.SizeAdjuster;

import twslaunch.veldaren.plaf.LauncherTextAreaUI;

public class JtsTextAreaUI extends LauncherTextAreaUI
{
	/**
	 * Set by installUI and null until then; uninstallUI detaches the most recently attached
	 * listener.
	 */
	private FontChangeListener m_listener;

    public static ComponentUI createUI(JComponent x) 
    {
        return new JtsTextAreaUI();
    }
    
    public void installUI(JComponent comp)
    {
        super.installUI(comp);
        m_listener = FontSizer.attach(comp);
    }

    public void uninstallUI(JComponent x)
    {
        super.uninstallUI(x);
        FontSizer.detach(m_listener);
    }

    public Dimension getMinimumSize(JComponent c) 
    {
    	Dimension d = super.getMinimumSize(c);
        return SizeAdjuster.adjustMinimum(c, d);
    }

    public Dimension getPreferredSize(JComponent c) 
    {
    	Dimension d = super.getPreferredSize(c);
        return SizeAdjuster.adjustPreferred(c, d);
    }

    public Dimension getMaximumSize(JComponent c) 
    {
    	Dimension d = super.getMaximumSize(c);
        return SizeAdjuster.adjustMaximum(c, d);
    }

}
