package veldaren.plaf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import javax.swing.JMenuBar;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class JtsLookAndFeelTest {

    @AfterEach
    void restore() throws Exception {
        MetalLookAndFeel.setCurrentTheme(PaletteManager.createTheme(PaletteManager.LIGHT));
        UIManager.setLookAndFeel(new MetalLookAndFeel());
    }

    @Test
    void startInstallsTheNamedLookAndFeelWithThePalette() throws Exception {
        // as ComponentUtils.setLookAndFeel does at start
        MetalLookAndFeel.setCurrentTheme(PaletteManager.createTheme("dark"));
        UIManager.setLookAndFeel("veldaren.plaf.eF");

        assertInstanceOf(JtsLookAndFeel.class, UIManager.getLookAndFeel());
        assertEquals(PaletteManager.DARK, PaletteManager.getCurrentPaletteName());
        assertEquals(PaletteManager.getCurrentPalette().getColor("RootPane.bladeBackground"),
                     UIManager.getColor("RootPane.bladeBackground"));
        assertEquals(PaletteManager.getCurrentPalette().getDefaultBackground(),
                     ThemeColors.getColor("MosaicUIColors.background"));
        assertInstanceOf(AppMenuBarUI.class, new JMenuBar().getUI());
    }
}
