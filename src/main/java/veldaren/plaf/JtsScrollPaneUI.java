/*
 * Swing UI delegate for scroll panes, built on the Metal one. installUI clears the background, and
 * update applies the panel background through JtsPanelUI. When DisplayFlags.isThemeEnabled()
 * returns false, update gives a still-default (ColorUIResource) background the color of the header
 * of a JTable shown in the viewport, then paints through super.update.
 */
package veldaren.plaf;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalScrollPaneUI;
import javax.swing.table.JTableHeader;

import mivalia.DontObfuscate;

public class JtsScrollPaneUI extends MetalScrollPaneUI
                             implements DontObfuscate 
{

    public static ComponentUI createUI(JComponent x) 
    {
        return new JtsScrollPaneUI();
    }
    
	public void update(Graphics g, JComponent c)
	{
		// True only when the theme is not enabled, and only then does this method call
		// super.update.
		boolean theme = !DisplayFlags.isThemeEnabled();
		JtsPanelUI.applyBackground(c);
		if( theme )
		{
			if( c.getBackground() instanceof ColorUIResource )
			{
				Component comp = 
					((JScrollPane)c).getViewport().getView();
				
				if( theme )
				{
					if( comp instanceof JTable )
					{
						JTableHeader tableHeader = 
							((JTable)comp).getTableHeader();
						
						if( theme )
						{
							if( tableHeader != null )
							{
								c.setBackground(tableHeader.getBackground() );
							}
						}
					}
				}
			}
			super.update(g, c);		}
	}

    public void installUI(JComponent c)
    {
        super.installUI(c);
        // A null background makes the pane take its parent's background until update sets one.
        c.setBackground(null);
    }

}
