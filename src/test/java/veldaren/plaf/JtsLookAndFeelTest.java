/*
 * Checks what installing JtsLookAndFeel does. The chosen palette becomes current and feeds both
 * UIManager and ThemeColors, and menu bars and root panes get the application delegates.
 * Installing twice works even with a lingering owner frame, and a root pane's blade strip can be
 * detached from a desktop panel and reset. JtsDelegatesTest shares onEventThread, and restore puts
 * light Metal back after each test so that no test depends on the order in which they run.
 */
package veldaren.plaf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class JtsLookAndFeelTest {

    // windows of earlier tests are still open: a look and feel switch updates them, so it runs on
    // the event thread as in the program
    static void onEventThread(Executable body) throws Throwable {
        Throwable[] failure = new Throwable[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                body.execute();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    @AfterEach
    void restore() throws Throwable {
        onEventThread(() -> {
            MetalLookAndFeel.setCurrentTheme(PaletteManager.createTheme(PaletteManager.LIGHT));
            UIManager.setLookAndFeel(new MetalLookAndFeel());
        });
    }

    @Test
    void startInstallsTheNamedLookAndFeelWithThePalette() throws Throwable {
        onEventThread(() -> {
            // as ComponentUtils.setLookAndFeel does at start
            MetalLookAndFeel.setCurrentTheme(PaletteManager.createTheme("dark"));
            UIManager.setLookAndFeel("veldaren.plaf.JtsLookAndFeel");

            assertInstanceOf(JtsLookAndFeel.class, UIManager.getLookAndFeel());
            // The name "dark" passed to createTheme is reported back as PaletteManager.DARK.
            assertEquals(PaletteManager.DARK, PaletteManager.getCurrentPaletteName());
            assertEquals(PaletteManager.getCurrentPalette().getColor("RootPane.bladeBackground"),
                         UIManager.getColor("RootPane.bladeBackground"));
            assertEquals(PaletteManager.getCurrentPalette().getDefaultBackground(),
                         ThemeColors.getColor("MosaicUIColors.background"));
            assertInstanceOf(AppMenuBarUI.class, new JMenuBar().getUI());
        });
    }

    @Test
    void switchingTheLookAndFeelSkipsFramesWithoutRootPane() throws Throwable {
        onEventThread(() -> {
            // Creating a JDialog needs a display, so the test is skipped when running headless.
            org.junit.jupiter.api.Assumptions.assumeFalse(java.awt.GraphicsEnvironment.isHeadless());
            // an owner-less dialog (a message shown at login) leaves Swing's shared owner frame behind
            new javax.swing.JDialog().dispose();
            UIManager.setLookAndFeel("veldaren.plaf.JtsLookAndFeel");
            // The second switch updates the windows already open, including the owner frame the
            // dialog left behind, and must not fail on it.
            UIManager.setLookAndFeel("veldaren.plaf.JtsLookAndFeel");

            assertInstanceOf(JtsLookAndFeel.class, UIManager.getLookAndFeel());
        });
    }

    @Test
    void windowsGetABladeStripThatLeavesTheDesktopFrameOnDetach() throws Throwable {
        onEventThread(() -> {
            UIManager.setLookAndFeel("veldaren.plaf.JtsLookAndFeel");
            JRootPane rootPane = new JRootPane();
            // DesktopFrame casts every content's root pane UI to BladeRootPaneUI
            ThemeUtils blade = assertInstanceOf(BladeRootPaneUI.class, rootPane.getUI()).getBladePanel();
            // maximizing a desktop frame is refused unless its blade animates
            assertTrue(blade.getAnimationSettings().isEnabled());

            JPanel dragPanel = new JPanel();
            // The blade is placed in a separate panel, maximized and in desktop mode, before it is
            // detached.
            dragPanel.add(blade);
            blade.setDesktopMode(true);
            blade.setMaximized(true);

            // as DesktopFrame.attachAt does when the window leaves the desktop
            blade.attachRootPane(rootPane);
            blade.setDesktopMode(false);
            blade.resetState();

            // After attachRootPane the blade has no parent and is tied to the root pane;
            // resetState clears maximized, and the explicit call clears desktop mode.
            assertNull(blade.getParent());
            assertSame(rootPane, blade.getAttachedRootPane());
            assertFalse(blade.isMaximized());
            assertFalse(blade.isDesktopMode());
        });
    }
}
