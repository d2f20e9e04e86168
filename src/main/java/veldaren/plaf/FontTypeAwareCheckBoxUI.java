package veldaren.plaf;

import feature.font.FontType;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;

import jclient.ClientSession;

import mivalia.DontObfuscate;

import trader.common.ComponentUtils;

/**
 * UI for {@link javax.swing.JCheckBox}, which accounts for the font-type being
 * used render the component.
 */
public class FontTypeAwareCheckBoxUI extends JtsCheckBoxUI
        implements DontObfuscate {
    /**
     * base horizontal text offset
     */
    protected static final int BASE_TEXT_OFFSET = 10;

    /**
     * Render mode for the intermediate (tristate) state. It is fixed at construction and read
     * through getTristateMode.
     */
    private final IntermediateRenderMode m_tristateMode;

    /**
     * a font-type to use for rendering the check-box
     */
    private FontType m_fontType;

    /**
     * Sets the font type used to render this checkbox.
     *
     * @param fontType the new font type to apply to the checkbox.
     */
    public void setFontType(FontType fontType) {
        // This only stores the value. Later calls to getDefaultIcon, getFontUnit and getTextOffset
        // pick it up.
        this.m_fontType = fontType;
    }

    /**
     * Creates a UI for a {@link javax.swing.JCheckBox}.
     */
    public FontTypeAwareCheckBoxUI(FontType fontType) {
        // The tristate mode defaults to CHECKBOX.
        this(fontType, IntermediateRenderMode.CHECKBOX);
    }

    public FontTypeAwareCheckBoxUI(FontType fontType, IntermediateRenderMode tristateMode) {
        m_fontType = fontType;
        m_tristateMode = tristateMode;
    }

    @Override
    public void update(Graphics graphics, JComponent component) {
        ComponentUtils.refreshBackgroundIfNeeded(component);
        super.update(graphics, component);
    }

    @Override
    protected void paintFocus(
            Graphics graphics,
            Rectangle rectangle1,
            Dimension dimension) {
        // focus is not painted
    }

    /**
     * @return scaled checkbox icon when applicable, or default one for UI
     * without font type
     */
    @Override
    public Icon getDefaultIcon() {
        // The scaled font icon is used only when scaling is enabled, a font type is set and the
        // session uses scaled icons. Otherwise the inherited default icon is returned.
        boolean flag = DisplayFlags.isScalingEnabled();
        FontTypeAwareCheckBoxUI fontTypeAwareCheckBoxUI = this;
        if(flag)
        {
            if(fontTypeAwareCheckBoxUI.m_fontType != null && ClientSession.useScaledIcons())
                return new CheckBoxFontIcon(this);
            fontTypeAwareCheckBoxUI = this;
        }
        return super.getDefaultIcon();
    }

    /**
     * Returns a quarter of the font data size of the font type, or 0 when
     * there is no font type.
     */
    protected int getFontUnit() {
        boolean flag = DisplayFlags.isBypassed();
        FontType fonttype = m_fontType;
        if(!flag)
        {
            if(fonttype == null)
                return 0;
            fonttype = m_fontType;
        }
        // Integer division, so a font data size of 14 gives 3 and a size below 4 gives 0.
        return fonttype.fontData().size() / 4;
    }

    /**
     * @return total horizontal check-box text offset
     */
    protected int getTextOffset() {
        boolean flag = DisplayFlags.isBypassed();
        FontType fonttype = m_fontType;
        int i;
        if(!flag)
        {
            if(fonttype == null)
            {
                i = 0;
            } else
            {
                fonttype = m_fontType;
                // Example: an offset of 4 from the initial position and a font unit of 3 give 4 +
                // 2 * 3 = 10.
                i = fonttype.getOffsetFromInitial() + 2 * getFontUnit();
            }
        } else
        {
            i = fonttype.getOffsetFromInitial() + 2 * getFontUnit();
        }
        // The base offset matches BASE_TEXT_OFFSET. Without a font type the result is 10; with the
        // example above it is 20.
        return 10 + i;
    }

    /**
     * @return the tristate render mode of the given UI
     */
    static IntermediateRenderMode getTristateMode(
            FontTypeAwareCheckBoxUI fontTypeAwareCheckBoxUI) {
        return fontTypeAwareCheckBoxUI.m_tristateMode;
    }

    /**
     * How a check box paints its intermediate (tristate) state: as a check box or as a dash.
     */
    public enum IntermediateRenderMode {
        CHECKBOX,
        DASH
    }
}
