/*
 * Checks that ImageIconButton scales its 16×8 icon to the label height of its font type after the
 * base font changes, keeping the 2:1 shape, so a height h gives a width of 2h.
 */
package com.ib.jolt.gui.components.icons;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ib.jolt.gui.fonts.FontMgrIf;
import com.ib.jolt.gui.fonts.FontTypeIf;

import java.awt.Font;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;

class IconScalingTest {
    @Test
    void theButtonIconFollowsTheLabelHeightOfItsFont() {
        FontMgrIf mgr = FontMgrIf.createFontManager();
        FontTypeIf fontType = mgr.createFontFactory().createPlane("test.icon", 0);
        ImageIconButton button = new ImageIconButton(fontType, new ImageIcon(new BufferedImage(16, 8, BufferedImage.TYPE_INT_ARGB)));

        mgr.onFontChanged(new Font(Font.DIALOG, Font.PLAIN, 30));
        // The resize is called explicitly after the font change rather than waited for.
        button.updateIconSize();

        int height = fontType.getLabelHeight();
        assertEquals(height, button.getIcon().getIconHeight());
        assertEquals(2 * height, button.getIcon().getIconWidth());
    }
}
