/*
 * Metal-based slider delegate that draws a two-line track, a pointer-shaped thumb and tick marks,
 * picking colors from the slider background, ThemeColors and ViewUtils. installUI adds a focus
 * effect, the FocusEffects focus listener and a change listener, and uninstallUI removes those
 * same three, so the two calls must come in pairs on the same slider. Every paint and sizing
 * method reads DisplayFlags.isThemeEnabled() afresh. When that returns false, disabled sliders
 * switch to the ThemeColors disabled colors and horizontal sliders get their own track and thumb
 * geometry.
 */
package veldaren.plaf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalSliderUI;

import mivalia.DontObfuscate;

import twslaunch.veldaren.effect.FocusEffects;
import twslaunch.jutils.ViewUtils;

public class JtsSliderUI extends MetalSliderUI
                         implements DontObfuscate
{

    /**
     * Created once per delegate so uninstallUI removes the same listener instance that installUI
     * added.
     */
    protected final ChangeListener m_changeListener = new SliderChangeListener(this);

    public static ComponentUI createUI(JComponent x) 
    {
        return new JtsSliderUI();
    }

    public void installUI(JComponent c)
    {
        super.installUI(c);
        FocusEffects.setEffect(c, new SliderFocusEffect(this, null));
        // uninstallUI removes whatever getFocusListener() returns at that time, so it must give
        // back this same listener for the removal to work.
        c.addFocusListener(FocusEffects.getFocusListener());
        // The cast assumes this delegate is installed only on a JSlider; any other component
        // throws ClassCastException here.
        JSlider s = (JSlider)c;
        s.addChangeListener(m_changeListener);
    }

    public void uninstallUI(JComponent c)
    {
        super.uninstallUI(c);
        c.removeFocusListener(FocusEffects.getFocusListener());
        // Passing null clears the effect registered in installUI.
        FocusEffects.setEffect(c, null);
        JSlider s = (JSlider)c;
        s.removeChangeListener(m_changeListener);
    }

    public void update(Graphics g, JComponent c) 
    {
        super.update(g, c);
    }

    public void paintTrack(Graphics g) 
    {
        // trackRect is filled in by the superclass geometry calculation before painting.
        Rectangle trackBounds = trackRect;
        boolean theme = !DisplayFlags.isThemeEnabled();

        // Saved so the caller's color is restored on every exit path.
        Color   old = g.getColor();
        // With the theme off, an enabled slider uses a color derived from its background. A
        // disabled slider, and every slider when the theme is on, uses the current disabled-track
        // color.
        if( theme )
        {
        	if (slider.isEnabled()) {
        		g.setColor(   ViewUtils.deriveColor( slider.getBackground() ));
        	}
        	else {
        		g.setColor(ThemeColors.getCurrent().getDisabledTrack());
        	}
        }
        else
        {
        	g.setColor(ThemeColors.getCurrent().getDisabledTrack());
        }

        if (slider.getOrientation() == JSlider.HORIZONTAL) 
        {
            // Two adjacent one-pixel lines at mid-height form the track. For example, trackRect
            // y=10 and height=20 give lines at y=20 and y=19.
            g.drawLine(trackBounds.x, trackBounds.y + trackBounds.height/2,
                       trackBounds.x + trackBounds.width, 
                       trackBounds.y + trackBounds.height/2);

            g.drawLine(trackBounds.x, trackBounds.y + trackBounds.height/2 - 1,
                       trackBounds.x + trackBounds.width, 
                       trackBounds.y + trackBounds.height/2 - 1);
            // The horizontal case returns here only when the theme is off; otherwise the vertical
            // pair below is drawn as well.
            if (theme )
            {
            	g.setColor(old);
                return;
            }
        }
        // Two full-height lines, one at mid-width and one a pixel to its left.
        g.drawLine(trackBounds.x + trackBounds.width/2, trackBounds.y,
                   trackBounds.x + trackBounds.width/2,
                   trackBounds.y + trackBounds.height);

        g.drawLine(trackBounds.x + trackBounds.width/2 - 1, trackBounds.y,
                   trackBounds.x + trackBounds.width/2 - 1,
                   trackBounds.y + trackBounds.height);
        g.setColor(old);
    }

    public void paintThumb(Graphics g) 
    {
        boolean theme = !DisplayFlags.isThemeEnabled();
        Rectangle thumbBounds = thumbRect;
        ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                         RenderingHints.VALUE_ANTIALIAS_ON);
        // Shapes below use coordinates relative to thumbRect. Each exit translates back and resets
        // antialiasing so later painting is unaffected.
        g.translate(thumbBounds.x, thumbBounds.y);

        Color fillColor = null;
        if( theme )
        {
        	if (slider.isEnabled()) {
        		fillColor =  ViewUtils.adjustThumbColor( slider.getBackground());
        	}
        	else {
            	fillColor = ThemeColors.getCurrent().getDisabledTrack();
        	}
        }
        else
        {
        	fillColor =  ViewUtils.deriveColor( slider.getBackground());
        }
        g.setColor(fillColor);
        if( theme )
        {
            if (slider.getOrientation() == JSlider.HORIZONTAL)
            {
                // Horizontal thumb: a body plus a downward triangle. For a 6x16 thumb, the body is
                // 6x9 from y=2 to y=11, and the triangle has its base at y=11 and its tip at
                // (3,16).
                g.fillRect(0, 2, thumbBounds.width, thumbBounds.height - 7);
                g.fillPolygon(new Polygon(new int[]{0, thumbBounds.width,
                                                    thumbBounds.width / 2},
                                          new int[]{thumbBounds.height - 5, thumbBounds.height - 5,
                                                    thumbBounds.height}, 3));
                if( theme )
                {
	                g.translate(-thumbBounds.x, -thumbBounds.y);
	                ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
	                                                 RenderingHints.VALUE_ANTIALIAS_DEFAULT);
	                return;
                }
            }
            // Vertical body runs from x=2 to width-5. For a 16x6 thumb, that is a 9x6 rectangle.
            g.fillRect(2, 0, thumbBounds.width - 7, thumbBounds.height);
        }
        // Right-pointing triangle with its base at x=width-5 and its tip at mid-height of the
        // right edge. When the theme is on, this is the only shape drawn.
        g.fillPolygon(new Polygon(new int[]{thumbBounds.width - 5, thumbBounds.width - 5,
                                            thumbBounds.width},
                                  new int[]{0, thumbBounds.height,
                                            thumbBounds.height / 2}, 3));

        g.translate(-thumbBounds.x, -thumbBounds.y);
        ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                         RenderingHints.VALUE_ANTIALIAS_DEFAULT);
    }

    protected Dimension getThumbSize() 
    {
        boolean theme = !DisplayFlags.isThemeEnabled();
        Dimension size = new Dimension();

        if( theme )
        {
	        // With the theme off, a vertical slider gets a thumb 16 wide and 6 high, and a
	        // horizontal one gets 6 wide and 16 high, matching the shapes in paintThumb.
	        if (slider.getOrientation() == JSlider.VERTICAL)
	        {
	            size.width = 16;
	            size.height = 6;
	            return size;
	        }
	        size.width = 6;
        }
        size.height = 16;
        return size;
    }

    protected void paintMinorTickForHorizSlider( Graphics g, Rectangle tickBounds, int x ) 
    {
        boolean theme = !DisplayFlags.isThemeEnabled();
        Color foregroundColor = null;
        // The disabled-tick color is used only for a disabled slider with the theme off; in every
        // other case the slider foreground is used.
        if( theme )
        {
        	if (slider.isEnabled()) {
        		foregroundColor = slider.getForeground();
        	}
        	else {
        		foregroundColor = ThemeColors.getCurrent().getDisabledTick();
        	}
        }
        else
        {
        	foregroundColor = slider.getForeground();
        }
        g.setColor( foregroundColor );
        // A minor tick is half the tick length, starting TICK_BUFFER from the top. For example,
        // tickLength 8 draws from TICK_BUFFER to TICK_BUFFER+4.
        g.drawLine( x, TICK_BUFFER, x, TICK_BUFFER + tickLength/2 );
    }

    protected void paintMajorTickForHorizSlider( Graphics g, Rectangle tickBounds, int x ) 
    {
        boolean theme = !DisplayFlags.isThemeEnabled();
        Color foregroundColor = null;
        if( theme )
        {
        	if (slider.isEnabled()) {
        		foregroundColor = slider.getForeground();
        	}
        	else {
        		foregroundColor = ThemeColors.getCurrent().getDisabledTick();
        	}
        }
        else
        {
        	foregroundColor = slider.getForeground();
        }
    	g.setColor( foregroundColor );
        // A major tick runs tickLength-1 pixels down from TICK_BUFFER, against half of tickLength
        // for a minor one.
        g.drawLine( x, TICK_BUFFER, x, TICK_BUFFER + tickLength-1 );
    }

    protected void paintMinorTickForVertSlider( Graphics g, Rectangle tickBounds, int y ) 
    {
        boolean theme = !DisplayFlags.isThemeEnabled();
        Color foregroundColor = null;
        if( theme )
        {
        	if (slider.isEnabled()) {
        		foregroundColor = slider.getForeground();
        	}
        	else {
        		foregroundColor = ThemeColors.getCurrent().getDisabledTick();
        	}
        }
        else
        {
        	foregroundColor = slider.getForeground();
        }

        g.setColor( foregroundColor );

        if( theme )
        {
	        // With the theme off, a right-to-left slider draws from x=0 with no buffer, while a
	        // left-to-right one starts at TICK_BUFFER.
	        if ( !slider.getComponentOrientation().isLeftToRight() ) 
	        {
	            g.drawLine( 0, y, tickLength/2, y );
	            return;
	        }
	        g.drawLine( TICK_BUFFER, y, TICK_BUFFER + tickLength/2, y );
        }
        // With the theme on, vertical ticks always start at x=0 whatever the component
        // orientation.
        if( !theme ) g.drawLine( 0, y, tickLength/2, y );
    }

    protected void paintMajorTickForVertSlider( Graphics g, Rectangle tickBounds, int y ) 
    {
        boolean theme = !DisplayFlags.isThemeEnabled();
        Color foregroundColor = null;
        if( theme )
        {
        	if (slider.isEnabled()) {
        		foregroundColor = slider.getForeground();
        	}
        	else {
        		foregroundColor = ThemeColors.getCurrent().getDisabledTick();
        	}
        }
        else
        {
        	foregroundColor = slider.getForeground();
        }

        g.setColor( foregroundColor );
        if( theme )
        {
	        if ( !slider.getComponentOrientation().isLeftToRight() ) 
	        {
	            g.drawLine( 0, y, tickLength, y );
	            return;
	        }
	        g.drawLine( TICK_BUFFER, y, TICK_BUFFER + tickLength, y );
        }
        if( !theme ) g.drawLine( 0, y, tickLength, y );
    }

}
