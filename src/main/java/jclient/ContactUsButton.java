/*
 * A JButton that installs its own BladeButtonUI subclass and keeps it across look-and-feel
 * changes. That UI reads the button's style flag and ScaleFactor through package-level static
 * accessors. It chooses between rollover-only background painting and drawing its own gradient,
 * border and background, and it pads the preferred size by scaled amounts.
 */
package jclient;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;

import belvalio.ScaleFactor;

import veldaren.plaf.BladeButtonUI;

/**
 * A toolbar button in the blade style, or in the anchored toolbar's style with its own rollover
 * border, sized by the window's scale.
 */
public class ContactUsButton extends JButton {
    private final boolean m_bladeStyle;
    /**
     * Starts as ScaleFactor.NULL, and setSizing maps null back to it, so the UI never reads a null
     * sizing.
     */
    private ScaleFactor m_sizing = ScaleFactor.NULL;

    public ContactUsButton(String text, boolean bladeStyle) {
        super(text);
        m_bladeStyle = bladeStyle;
        setRolloverEnabled(true);
        // During super(text), updateUI runs before this UI exists and installs the look-and-feel
        // one, which this call then replaces.
        setUI(new ButtonUI(this));
    }

    @Override
    public void updateUI() {
        // A fresh ButtonUI is built rather than the old one reused, so its border and colors are
        // read again from UIManager after a look-and-feel switch.
        if (getUI() instanceof ButtonUI) {
            setUI(new ButtonUI(this));
        } else {
            super.updateUI();
        }
    }

    public void setSizing(ScaleFactor sizing) {
        m_sizing = sizing != null ? sizing : ScaleFactor.NULL;
        // The preferred size depends on the sizing, so the layout is redone.
        revalidate();
    }

    static boolean isBladeStyle(ContactUsButton button) {
        return button.m_bladeStyle;
    }

    static ScaleFactor getSizing(ContactUsButton button) {
        return button.m_sizing;
    }

    static class ButtonUI extends BladeButtonUI{
    
        /**
         * The border and both gradient colors are read from UIManager once, when this UI is
         * constructed.
         */
        private final Border m_rolloverBorder =  new veldaren.plaf.RolloverBorder(UIManager.getColor("ToolBarButton.lightest"),
                                                               UIManager.getColor("ToolBarButton.darkest"));
        private final Color m_lighterColor = UIManager.getColor("AnchorToolbarButton.lighter");
        private final Color  m_darkerColor = UIManager.getColor("AnchorToolbarButton.darker");
        final ContactUsButton owner;
    
        ButtonUI(final ContactUsButton owner) {
            this.owner = owner;
        }

        /**
         * Blade style paints rollover only while the mouse is over the button. Other styles always ask
         * for it.
         */
        @Override
        protected boolean shouldPaintBackground(JComponent c) {
            boolean paint = true;
            if (ContactUsButton.isBladeStyle(owner)) {
                AbstractButton button = (AbstractButton) c;
                paint = button.getModel().isRollover();
            }
            return paint;
        }

        /**
         * Adds 19 by 6 units of padding to the base size, scaled by the owner's sizing.
         */
        @Override
        public Dimension getPreferredSize(JComponent component) {
            Dimension pref = super.getPreferredSize(component);

            // With a sizing whose scale returns units unchanged, a 60 by 20 base size becomes 79
            // by 26.
            pref.width += ContactUsButton.getSizing(owner).scaleX(19);
            pref.height += ContactUsButton.getSizing(owner).scaleY(6);

            return pref;
        }

        /**
         * The non-blade style draws its own rollover or pressed border and background first.
         * super.paint then draws over them.
         */
        @Override
        public void paint(final Graphics graphics, final JComponent component) {
            if (!ContactUsButton.isBladeStyle(owner)) {
                if (((AbstractButton)component).getModel().isRollover() || ((AbstractButton)component).getModel().isPressed()) {
                    Graphics2D g2d = (Graphics2D)graphics;
                    // The gradient runs vertically from y=1 to height-2. It stays inside the border,
                    // which is painted inset at 1,1.
                    g2d.setPaint( new GradientPaint( 0, 1, m_lighterColor, 0, component.getHeight() - 2, m_darkerColor ));
                    m_rolloverBorder.paintBorder(component,graphics, 1,1,component.getWidth()-1, component.getHeight()-1);
                }
                // For the non-blade style, BladePainter's background is painted on every paint,
                // whether or not the button is rolled over.
                veldaren.plaf.BladePainter.paintBackground(graphics, component);
            }
            // Runs for both styles, and for the blade style it is the only painting done here.
            super.paint(graphics, component);
        }
    
    }
}
