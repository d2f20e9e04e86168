/*
 * A JSlider that carries a gradient type and a second value, with a nested Metal UI that paints
 * both. paint recomputes geometry; paintTrack then draws the band, its highlighted tail, the ticks
 * and the thumb for the second value, and paintThumbOval draws the slider's own thumb last, on
 * top. The order matters because paintTrack builds m_gradient, which paintThumbOval's colorAt
 * reads. Each paint also records both thumbs' positions, the height and the inner fill colors,
 * which getThumbRect and getTipColor report afterwards. ControlFlags.getState and getMode choose
 * between the paint branches.
 */
package veldaren;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.plaf.metal.MetalSliderUI;

import mivalia.DontObfuscate;

import trader.common.ComponentUtils;

import twslaunch.jutils.ViewUtils;

/**
 * Slider over a colored gradient track that, besides its own thumb, marks a current value with a
 * second thumb (NO_POSITION while there is none).
 */
public class JtsSliderWithGradient extends JSlider {
    /**
     * With a nonzero state, setColor makes this the highlight for black.
     */
    public static final Color BLACK_HIGHLIGHT = new Color(0x505050);
    public static final int NO_POSITION = -1;
    /**
     * Outer ring, middle ring and inner fill of a thumb, in paintThumb's order; each paint copies
     * them and replaces the fill.
     */
    private static final Color[] TRACK_COLORS = { Color.DARK_GRAY, Color.GRAY, Color.WHITE };

    private final Type m_type;
    /**
     * Starts at NO_POSITION, so no second thumb is painted until setCurrentValue runs.
     */
    private int m_currentValue = NO_POSITION;

    public JtsSliderWithGradient(Type type, int min, int max) {
        super(min, max);
        m_type = type;
    }

    public Type getType() {
        return m_type;
    }

    /**
     * Pass NO_POSITION to hide the second thumb; the repaint moves or removes it at once. A real
     * value of -1 reads the same as none.
     */
    public void setCurrentValue(int currentValue) {
        m_currentValue = currentValue;
        repaint();
    }

    /**
     * These static accessors let the nested UI read the owner's private state.
     */
    static int currentValue(JtsSliderWithGradient slider) {
        return slider.m_currentValue;
    }

    static Color[] trackColors() {
        // A clone, so a caller writing into the result never changes TRACK_COLORS.
        return TRACK_COLORS.clone();
    }

    static JSlider getSlider(JtsSliderWithGradient slider) {
        // Returns the owner itself, typed as JSlider.
        return slider;
    }

    /**
     * The gradient of a JtsSliderWithGradient track: from yellow or from red, to green.
     */
    public enum Type {
        YELLOW_GREEN,
        RED_GREEN
    }

    /**
     * Metal slider UI that paints a gradient track with tick marks and round thumbs. Index 0 is the
     * slider's own thumb; index 1 marks the owner's current value.
     */
    static class JtsSliderWithGradientUI  extends MetalSliderUI
        implements DontObfuscate, SliderPart {

        /**
         * Chooses the gradient's start color: yellow for YELLOW_GREEN, red otherwise.
         */
        private final Type m_type;
        /**
         * Set by setColor; paint uses it for ticks and plain fills, or uses the background when it
         * is null under a nonzero state.
         */
        private Color m_color;
        /**
         * Highlight for the tail and the disabled track; while it is null, the track falls back to
         * ViewUtils.adjustBrightness of the plain color.
         */
        private Color m_brightenColor;
        /**
         * Read by Metal's geometry pass for thumbRect's size; a nonzero state resizes it to the
         * component height.
         */
        private Dimension m_thumbSize = new Dimension(12, 12);
        /**
         * Built by paintTrack from x 0 to the full width; colorAt reads it for thumb fills.
         */
        private GradientPaint m_gradient;
        /**
         * The track width the gradient was built for; 0 means it was never built.
         */
        private int m_lastKnownWidth;
        /**
         * Scratch array reused by every paint; slot 2 is overwritten each time.
         */
        private Color[] m_trackColors = new Color[3];
        /**
         * Component height at the last track paint, used as the side of both reported thumb
         * rectangles.
         */
        private int m_height;
        /**
         * x positions from xPositionForValue of the slider value and of the second value; both are
         * 0 before any paint.
         */
        private int m_x1;
        private int m_x2;
        /**
         * Inner fills of the own thumb and of the second thumb as last painted, reported by
         * getTipColor.
         */
        private Color m_colorTip1;
        private Color m_colorTip2;
        /**
         * When it reports active, the own thumb is painted in dimmed colors.
         */
        private RolloverProvider m_rolloverProvider = RolloverProvider.DEFAULT;
        /**
         * Source of the second value and of the slider value read while painting.
         */
        final JtsSliderWithGradient owner;

        /**
         * With a nonzero state, black gets a fixed highlight. Otherwise brighter() is used, and when
         * it returns the same color, darker() is used instead.
         */
        public void setColor( Color color ) {
            int flags = ControlFlags.getState();
            m_color = color;
            // With state 0 brighter() is never tried: only black gets a highlight, its darker(),
            // and any other color leaves m_brightenColor as it was, null on a fresh UI.
            boolean darken = Color.BLACK.equals( m_color );
            if( flags != 0 ) {
                if( darken ) {
                    // Returning here keeps the fixed highlight from being replaced by darker()
                    // below.
                    m_brightenColor = JtsSliderWithGradient.BLACK_HIGHLIGHT;
                    return;
                }
                m_brightenColor = m_color.brighter();
                // brighter() leaves very light colors unchanged
                darken = m_color.equals( m_brightenColor );
            }
            if( darken ) {
                m_brightenColor = m_color.darker();
            }
        }

        public void setRolloverProvider( RolloverProvider rolloverProvider ) {
            m_rolloverProvider = rolloverProvider;
        }

        private JtsSliderWithGradientUI(JtsSliderWithGradient owner, Type type) {
            this.owner = owner;
            m_type = type;
        }

        /**
         * With a nonzero state, the thumb is kept square with its side equal to the component height.
         * Geometry is recalculated only when that height changes.
         */
        @Override public void paint( Graphics graphics, JComponent component ) {
            int flags = ControlFlags.getState();
            if( flags != 0 ) {
                if( getThumbSize().height != component.getSize().height ) {
                    m_thumbSize = new Dimension( component.getSize().height,
                                                 component.getSize().height );
                    calculateGeometry();
                }
            } else {
                // With state 0 geometry is recalculated on every paint, whatever the height.
                calculateGeometry();
            }

            Graphics2D g = ( Graphics2D )graphics;
            Color oldColor = component.getBackground();
            // Under state 0, m_color is passed on as is, even when null.
            Color color = ( ( ( flags != 0 ) && ( m_color == null ) ) ? oldColor : m_color );

            RenderingHints rhints = g.getRenderingHints();
            g.setRenderingHints( ComponentUtils.getRenderingHints() );

            // Track first: it builds the gradient and records the second thumb's position; the own
            // thumb is painted last so it lies over the second one.
            paintTrack( g, component, color );
            paintThumbOval( g, component, color );

            // The caller's rendering hints and color are restored after painting.
            g.setRenderingHints( rhints );
            g.setColor( oldColor );
        }

        /**
         * Metal's geometry pass sizes thumbRect from this, so the nonzero-state resize above takes
         * effect in calculateGeometry.
         */
        @Override protected Dimension getThumbSize() {
            return m_thumbSize;
        }

        private void paintTrack( final Graphics2D g2d, JComponent component,
                                 final Color color ) {

            // The track reads getMode, while paint and paintThumbOval read getState; the two
            // choose their branches independently.
            final int flags = ControlFlags.getMode();
            final int height = component.getSize().height;
            final int width = component.getSize().width;
            m_height = height;
            // The horizontal margin is 10% of the height. For example, height 20 gives x = 2 and w =
            // width - 4.
            int x = ( ( int )( m_height * 0.1 ) );
            final int w = ( width - ( 2 * x ) );
            // This is the y offset of the track band, not a width. The band is height/3 tall; height
            // 20 gives y = 7 (6 rounded up) and a band 6 high.
            int halfWidth = ( height / 3 );

            if( flags == 0 ) {
                if( ( height % 3 ) != 0 ) {
                    halfWidth++;
                }

                if( slider.isEnabled() ) {
                    // The gradient is rebuilt only when the track width changes. It still spans the
                    // full component width, from 0 to width.
                    if( ( m_lastKnownWidth == 0 )
                            || ( m_lastKnownWidth != w ) ) {
                        m_gradient = new GradientPaint(
                                0, 0,
                                ( ( m_type == Type.YELLOW_GREEN )
                                       ? Color.YELLOW
                                       : Color.RED ),
                                width, 0,
                                Color.GREEN );

                        m_lastKnownWidth = w;
                    }

                    g2d.setPaint( m_gradient );
                    // With height 20 and width 100 the band runs from x 2 to 96, 94 wide and 6
                    // high at y 7, while the gradient still spans 0 to 100.
                    g2d.fillRect( x, halfWidth, ( w - x ), ( height / 3 ) );

                    // For YELLOW_GREEN, the part from the current value (or from the thumb when there
                    // is none) to the end is painted over in the highlight color.
                    if( m_type == Type.YELLOW_GREEN ) {
                        g2d.setColor(
                                ( ( m_brightenColor == null )
                                        ? ViewUtils.adjustBrightness(
                                                color, 15, 255 )
                                        : m_brightenColor ) );

                        // The tail starts height/2 right of the second value's position, at the
                        // right edge of its thumb, which is drawn from m_x2 - height/2 and is
                        // height wide; with height 20 that is 10 px past it. A start beyond w
                        // gives a negative width, and fillRect then paints nothing.
                        x =
                                ( ( JtsSliderWithGradient.currentValue( owner ) == JtsSliderWithGradient.NO_POSITION )
                                       ? thumbRect.x
                                       : ( xPositionForValue(
                                        JtsSliderWithGradient.currentValue( owner ) )
                                            + ( height / 2 ) ) );

                        g2d.fillRect( x, halfWidth, ( w - x ), ( height / 3 ) );
                    }

                    // Ticks use the plain color, over both the gradient and the tail.
                    g2d.setColor( color );

                    // Six ticks, each 2 px wide, are evenly spaced. For example, w = 96 gives spacing
                    // (96 - 12) / 7 = 12, with ticks at 12, 26, 40, 54, 68 and 82.
                    int toDraw = 6;
                    int step = 2;
                    int spacing = ( ( w - ( toDraw * step ) ) / ( toDraw + 1 ) );
                    x = spacing;

                    // The do-while with --toDraw > 0 draws exactly six ticks, placed from x 0 of
                    // the component rather than from the band's margin.
                    do {
                        g2d.fillRect( x, halfWidth, step, ( height / 3 ) );
                        x += ( spacing + step );
                    } while( --toDraw > 0 );
                } else {
                    // A disabled slider gets a flat band in the highlight color, with no gradient
                    // and no ticks.
                    g2d.setColor( ( ( m_brightenColor == null )
                                          ? ViewUtils.adjustBrightness( color, 15, 255 )
                                          : m_brightenColor ) );
                    g2d.fillRect( x, halfWidth, ( w - x ), ( height / 3 ) );
                }

                // Both thumb positions start as NO_POSITION on each paint and are set again below.
                m_x1 = m_x2 = JtsSliderWithGradient.NO_POSITION;
            } else {
                // Under a nonzero mode halfWidth is not rounded up, the gradient is rebuilt only
                // when the height is a multiple of 3, and a single tick is drawn at the first
                // spacing.
                final boolean divisible = ( ( height % 3 ) == 0 );
                if( divisible ) {
                    m_gradient = new GradientPaint(
                            0, 0,
                            ( ( m_type == Type.YELLOW_GREEN )
                                   ? Color.YELLOW
                                   : Color.RED ),
                            width, 0,
                            Color.GREEN );

                    m_lastKnownWidth = w;
                    g2d.setPaint( m_gradient );
                }

                if( divisible || ( m_type == Type.YELLOW_GREEN ) ) {
                    g2d.setColor( ViewUtils.adjustBrightness( m_brightenColor, 15, 255 ) );

                    x = ( JtsSliderWithGradient.currentValue( owner ) + JtsSliderWithGradient.NO_POSITION );

                    g2d.fillRect( x, halfWidth, ( w - x ), ( height / 3 ) );
                }

                g2d.setColor( color );

                int toDraw = 6;
                int step = 2;
                int spacing = ( ( w - ( toDraw * step ) ) / ( toDraw + 1 ) );
                g2d.fillRect( spacing, halfWidth, step, ( height / 3 ) );
            }

            boolean checkSliderPosition = ( component instanceof JSlider );
            // The slider's own x is recorded only under mode 0, where a second value of
            // NO_POSITION then ends the track paint with m_x2 left at NO_POSITION.
            if( flags == 0 ) {
                if( checkSliderPosition ) {
                    m_x1 = xPositionForValue( ( ( JSlider )component ).getValue() );
                }

                if( JtsSliderWithGradient.currentValue( owner ) == JtsSliderWithGradient.NO_POSITION ) {
                    return;
                }
            } else if( ( checkSliderPosition ? 1 : 0 ) == JtsSliderWithGradient.NO_POSITION ) {
                return;
            }

            // Both getThumbRect(1) and the thumb centering below start from m_x2.
            m_x2 =
                    xPositionForValue( JtsSliderWithGradient.currentValue( owner ) );

            // The origin is shifted so the value thumb is centered on m_x2. The same shift is undone
            // after painting.
            g2d.translate( m_x2 - ( height / 2 ), 0 );

            final Color[] circleColors = JtsSliderWithGradient.trackColors();

            // The colors are copied into m_trackColors, so overwriting slot 2 does not write into the
            // array trackColors() returned.
            System.arraycopy(
                    circleColors,
                    0,
                    m_trackColors,
                    0,
                    m_trackColors.length );

            // The value thumb's inner fill is the gradient color at the thumb's left edge.
            m_trackColors[ 2 ] =
                    colorAt( m_gradient,
                             w, m_x2 - ( height / 2 ) );

            // getTipColor(1) reports this fill; with w 96, height 20 and m_x2 58, location 48
            // gives multiplier 0.5, so RED_GREEN gives (127, 127, 0).
            m_colorTip2 = m_trackColors[ 2 ];

            paintThumb( g2d, m_trackColors, height );
            // Undoing the exact translation leaves the origin where paintThumbOval expects it.
            g2d.translate( -( m_x2 - ( height / 2 ) ), 0 );
        }

        private void paintThumbOval( final Graphics2D g2d,
                                     JComponent component,
                                     final Color color ) {
            int height = component.getSize().height;
            // Reads getState, not the mode the track used.
            int flags = ControlFlags.getState();

            // Drawing is relative to thumbRect's corner, and both branches translate back.
            g2d.translate( thumbRect.x, thumbRect.y );

            if( ( flags != 0 ) && slider.isEnabled() ) {
                System.arraycopy(
                        JtsSliderWithGradient.trackColors(),
                        0,
                        m_trackColors,
                        0,
                        m_trackColors.length );

                // With no second value, the fill shows the gradient under the thumb, or the plain
                // color at slider value 0; YELLOW_GREEN with width 120 and thumbRect.x 30 gives
                // multiplier 0.25 and (191, 255, 0). With a second value, slot 2 stays the copied
                // Color.WHITE.
                if( JtsSliderWithGradient.currentValue( owner ) == JtsSliderWithGradient.NO_POSITION ) {
                    m_trackColors[ 2 ] = ( ( JtsSliderWithGradient.getSlider( owner ).getValue() == 0 )
                                                   ? color
                                                   : colorAt( m_gradient,
                                                              component.getSize().width, thumbRect.x ) );
                }

                m_colorTip1 = m_trackColors[ 2 ];
                // Rollover dims a new array, so m_trackColors and m_colorTip1 keep the undimmed
                // colors.
                Color[] array =
                        ( m_rolloverProvider.isActive()
                                ? new Color[] {
                                        ViewUtils.dimColor(m_trackColors[0]),
                                        ViewUtils.dimColor(m_trackColors[1]),
                                        ViewUtils.dimColor(m_trackColors[2])}
                                : m_trackColors );

                paintThumb( g2d, array, height );
                g2d.translate( -thumbRect.x, -thumbRect.y );
            } else {
                // State 0 or a disabled slider gets one solid circle, as wide as the component
                // height, in a brightened plain color.
                m_colorTip1 = ViewUtils.adjustBrightness( color, 15, 255 );
                g2d.setColor( m_colorTip1 );
                g2d.fillOval( 0, 0, height, height );
                g2d.translate( -thumbRect.x, -thumbRect.y );
            }
        }

        /**
         * Draws three concentric circles, each inset by 1 px: colors[0] is the outer ring and
         * colors[2] the inner fill. At least three colors are required.
         */
        private void paintThumb( Graphics2D g2d, Color[] colors, int height ) {
            // Height 20 gives ovals of 20, 18 at offset 1 and 16 at offset 2, so each ring shows 1
            // px wide.
            g2d.setColor( colors[ 0 ] );
            g2d.fillOval( 0, 0, height, height );
            g2d.setColor( colors[ 1 ] );
            g2d.fillOval( 1, 1, ( height - 2 ), ( height - 2 ) );
            g2d.setColor( colors[ 2 ] );
            g2d.fillOval( 2, 2, ( height - 4 ), ( height - 4 ) );
        }

        /**
         * Linear interpolation between the gradient's two colors. RED to GREEN at location 25 of width
         * 100 gives multiplier 0.25 and the color (191, 63, 0).
         */
        private Color colorAt( GradientPaint gradient, int width, int location ) {
            Color color1 = gradient.getColor1();
            Color color2 = gradient.getColor2();

            // Nothing limits location to 0..width, so the multiplier can leave 0..1, and each
            // channel passes through ViewUtils.clampChannel before the Color constructor, which
            // rejects values outside 0 to 255. The int casts truncate, so 191.25 becomes 191.
            double multiplier = ( ( double )location / ( double )width );

            int r1 = color1.getRed();
            int realR = ( color2.getRed() - r1 );
            r1 = ( ( int )( r1 + ( realR * multiplier ) ) );
            int g1 = color1.getGreen();
            int realG = ( color2.getGreen() - g1 );
            g1 = ( ( int )( g1 + ( realG * multiplier ) ) );
            int b1 = color1.getBlue();
            int realB = ( color2.getBlue() - b1 );
            b1 = ( ( int )( b1 + ( realB * multiplier ) ) );

            return ( new Color( ViewUtils.clampChannel( r1 ),
                                ViewUtils.clampChannel( g1 ),
                                ViewUtils.clampChannel( b1 ) ) );
        }

        /**
         * Index 0 is the slider thumb and any other index is the value thumb. Both are squares whose
         * side is the track height.
         */
        @Override
        public Rectangle getThumbRect( int index ) {
            // Both values come from the last paint: before any paint the x and the side are 0, and
            // under mode 0 with no second value index 1 gives x NO_POSITION.
            return ( new Rectangle( ( ( index == 0 ) ? m_x1 : m_x2 ),
                                    0,
                                    m_height,
                                    m_height ) );
        }

        /**
         * Uses the same indexing as getThumbRect.
         */
        @Override
        public Color getTipColor( int index ) {
            // Null until the matching thumb has been painted once.
            return ( ( index == 0 ) ? m_colorTip1 : m_colorTip2 );
        }

    }
}
