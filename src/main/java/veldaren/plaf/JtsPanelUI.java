/*
 * Panel UI delegate shared by every panel: createUI lazily builds one instance and keeps it in a
 * static field. update refreshes the panel's background through ComponentUtils before the base
 * painting runs.
 */
package veldaren.plaf;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.PanelUI;
import javax.swing.plaf.basic.BasicPanelUI;

import mivalia.DontObfuscate;

import trader.common.ComponentUtils;

public class JtsPanelUI extends BasicPanelUI
    implements DontObfuscate
{

    /**
     * All panels share one UI instance, created on first use.
     */
    public static ComponentUI createUI(JComponent c)
    {
        if (UiFlags.isAltPaint()) {
            if (instance == null) instance = new JtsPanelUI();
            return instance;
        }

        if (instance == null) instance = new JtsPanelUI();
        return instance;
    }


    @Override
    public void update(Graphics g, JComponent c)
    {
        applyBackground(c);
        super.update(g, c);
    }


    //
    // members
    //

    private static PanelUI instance;


    /**
     * With UiFlags.isAltPaint() true, non-opaque components are skipped; otherwise every component
     * passed in goes to the refresh.
     */
    public static void applyBackground(JComponent c) {
        if (UiFlags.isAltPaint()) {
            if (!c.isOpaque()) return;
        }
        ComponentUtils.refreshBackgroundIfNeeded(c);
    }

}
