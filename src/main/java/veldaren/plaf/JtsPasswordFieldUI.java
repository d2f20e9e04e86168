/*
 * Password field delegate that adds a focus listener from FocusEffect on install. Each of the
 * three size queries computes the base size first and passes it, with the component, to the
 * matching SizeBounds adjustment.
 */
package veldaren.plaf;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPasswordFieldUI;

import mivalia.DontObfuscate;

import trader.common.SizeBounds;

import twslaunch.veldaren.effect.FocusEffect;

public class JtsPasswordFieldUI extends BasicPasswordFieldUI
    implements DontObfuscate
{

    //
    // interface
    //

    public static ComponentUI createUI(JComponent c)
    {
        return new JtsPasswordFieldUI();
    }


    @Override
    public void installUI(JComponent c)
    {
        super.installUI(c);
        c.addFocusListener(FocusEffect.createFocusListener());
    }


    @Override
    public void uninstallUI(JComponent c)
    {
        super.uninstallUI(c);
        c.removeFocusListener(FocusEffect.createFocusListener());
    }


    @Override
    public void update(Graphics g, JComponent c)
    {
        super.update(g, c);
    }


    @Override
    public Dimension getMinimumSize(JComponent c)
    {
        // The adjusted value is returned as is, so SizeBounds, not the base layout, decides the
        // final size; the same holds for the preferred and maximum sizes below.
        return SizeBounds.adjustMinimum(c, super.getMinimumSize(c));
    }


    @Override
    public Dimension getPreferredSize(JComponent c)
    {
        return SizeBounds.adjustPreferred(c, super.getPreferredSize(c));
    }


    @Override
    public Dimension getMaximumSize(JComponent c)
    {
        return SizeBounds.adjustMaximum(c, super.getMaximumSize(c));
    }
}
