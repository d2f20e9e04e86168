/*
 * Installs JtsLookAndFeel with the light or dark palette and checks several things: which UI
 * delegates it assigns, the size rules for scroll bars and hidden menu items, and the colors that
 * buttons, tabs, tables, toolbars, sliders, split-pane arrows and a toolbar button actually paint
 * into off-screen images. Each test sets the palette's Metal theme first and then installs the
 * look and feel by class name, the order used at start. All the work runs on the event thread
 * through onEventThread, and after each test light Metal is put back.
 */
package veldaren.plaf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import static veldaren.plaf.JtsLookAndFeelTest.onEventThread;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class JtsDelegatesTest {

    /**
     * Reuses JtsLookAndFeelTest's restore, so the next test starts from the light palette under
     * plain Metal.
     */
    @AfterEach
    void restore() throws Throwable {
        new JtsLookAndFeelTest().restore();
    }

    @Test
    void scrollBarsButtonsSplitPanesAndCombosGetTheApplicationDelegates() throws Throwable {
        onEventThread(() -> {
            MetalLookAndFeel.setCurrentTheme(PaletteManager.createTheme("light"));
            UIManager.setLookAndFeel("veldaren.plaf.JtsLookAndFeel");

            JScrollBar bar = new JScrollBar(JScrollBar.VERTICAL);
            assertInstanceOf(JtsScrollBarUI.class, bar.getUI());
            // a bar without a font listener target is as thick as the look and feel says, and four
            // thicknesses long
            int thickness = UIManager.getInt("ScrollBar.width");
            assertTrue(thickness > 0);
            // With a thickness t, a vertical bar's preferred size is t wide and 4t tall.
            assertEquals(new Dimension(thickness, 4 * thickness), bar.getPreferredSize());

            assertInstanceOf(JtsRoundedButtonUI.class, new JButton("OK").getUI());
            assertInstanceOf(JtsSplitPaneUI.class, new JSplitPane().getUI());
            assertInstanceOf(JtsComboBoxUI.class, new JComboBox<String>().getUI());
        });
    }

    @Test
    void aMenuItemMarkedHiddenTakesNoRoomInItsMenu() throws Throwable {
        onEventThread(() -> {
            UIManager.setLookAndFeel("veldaren.plaf.JtsLookAndFeel");
            JMenu menu = new JMenu("File");
            JMenuItem item = new JMenuItem("Exit");
            JCheckBoxMenuItem check = new JCheckBoxMenuItem("Lock");
            menu.add(item);
            menu.add(check);
            assertInstanceOf(JtsMenuUI.class, menu.getUI());
            assertInstanceOf(JtsMenuItemUI.class, item.getUI());
            assertTrue(item.getPreferredSize().width > 0);
            assertTrue(menu.getPreferredSize().width > 0);

            // The menu itself is marked hidden as well, not only its items.
            item.putClientProperty(MenuItemSupport.HIDDEN_KEY, Boolean.TRUE);
            check.putClientProperty(MenuItemSupport.HIDDEN_KEY, Boolean.TRUE);
            menu.putClientProperty(MenuItemSupport.HIDDEN_KEY, Boolean.TRUE);

            // Every hidden entry reports 0 by 0, so it takes no room in its menu.
            assertEquals(new Dimension(0, 0), item.getPreferredSize());
            assertEquals(new Dimension(0, 0), check.getPreferredSize());
            assertEquals(new Dimension(0, 0), menu.getPreferredSize());
        });
    }

    @Test
    void buttonsAndTabsOfTheDarkPaletteShowTheirLightTextOnADarkFace() throws Throwable {
        onEventThread(() -> {
            MetalLookAndFeel.setCurrentTheme(PaletteManager.createTheme(PaletteManager.DARK));
            UIManager.setLookAndFeel("veldaren.plaf.JtsLookAndFeel");
            JButton button = new JButton("Scan");
            button.setSize(button.getPreferredSize());
            JTabbedPane tabs = new JTabbedPane();
            tabs.addTab("Portfolio", new JLabel());
            tabs.setSize(200, 60);
            tabs.doLayout();
            // Paints each component into an image and reads one pixel on its face. For the tab
            // this is 4 pixels inside the first tab's corner; for the button it is the middle of
            // its top edge, 3 pixels down. A red channel (bits 16 to 23) below 0x80 counts as a
            // dark face, and a foreground red above 0x80 as light text.
            for (JComponent c : new JComponent[] {button, tabs}) {
                BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                c.paint(g);
                g.dispose();
                Point face = c == tabs ? new Point(tabs.getBoundsAt(0).x + 4, tabs.getBoundsAt(0).y + 4) : new Point(c.getWidth() / 2, 3);
                int red = (image.getRGB(face.x, face.y) >> 16) & 0xFF;
                assertTrue(red < 0x80 && c.getForeground().getRed() > 0x80, red + " " + c.getForeground());
            }
        });
    }

    /**
     * Paints c at its current size; the size must be above zero, because a BufferedImage cannot be
     * created with a zero width or height.
     */
    static BufferedImage paint(JComponent c) {
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        c.paint(g);
        g.dispose();
        return image;
    }

    @Test
    void theDarkPaletteFillsEmptyTableAreasAndToolbarsDarkAndDrawsSliderThumbsAndOneTouchArrowsToStandOut() throws Throwable {
        onEventThread(() -> {
            MetalLookAndFeel.setCurrentTheme(PaletteManager.createTheme(PaletteManager.DARK));
            UIManager.setLookAndFeel("veldaren.plaf.JtsLookAndFeel");
            JScrollPane table = new JScrollPane(new JTable(1, 2));
            table.setSize(200, 120);
            table.doLayout();
            JToolBar toolbar = new JToolBar();
            toolbar.setSize(100, 20);
            // The pixel 5 rows above the bottom edge lies in empty area: in the table's case the
            // viewport below its single row, in the toolbar's case the bar's own background. A red
            // value below 0x80 there means the area is filled dark.
            for (JComponent c : new JComponent[] {table, toolbar}) {
                int red = (paint(c).getRGB(c.getWidth() / 2, c.getHeight() - 5) >> 16) & 0xFF;
                assertTrue(red < 0x80, c.getClass() + " " + red);
            }
            JSlider slider = new JSlider(0, 100, 0);
            slider.setSize(200, slider.getPreferredSize().height);
            slider.updateUI();
            BufferedImage image = paint(slider);
            // the thumb stands farther from the background than the track does
            int background = image.getRGB(slider.getWidth() / 2, 0) & 0xFF;
            // The track value is the largest difference from the background down the middle
            // column, where the track runs but the thumb at value 0 does not. The farthest value
            // is measured over the whole image, thumb included, so the thumb must differ from the
            // background by more than the track does.
            int track = 0;
            int farthest = 0;
            for (int y = 0; y < image.getHeight(); y++) {
                track = Math.max(track, Math.abs((image.getRGB(slider.getWidth() / 2, y) & 0xFF) - background));
                for (int x = 0; x < image.getWidth(); x++) {
                    farthest = Math.max(farthest, Math.abs((image.getRGB(x, y) & 0xFF) - background));
                }
            }
            assertTrue(track > 0 && farthest > track, track + " " + farthest);

            // a split pane's one-touch arrow is drawn light on the dark divider, and still collapses the top
            JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JLabel("a"), new JLabel("b"));
            split.setOneTouchExpandable(true);
            split.setSize(200, 200);
            split.doLayout();
            // Reaches the divider through BasicSplitPaneUI and takes its first child as the up
            // arrow button.
            java.awt.Container divider = ((javax.swing.plaf.basic.BasicSplitPaneUI) split.getUI()).getDivider();
            divider.doLayout();
            JButton up = (JButton) divider.getComponent(0);
            BufferedImage arrow = paint(up);
            int lightest = 0;
            for (int x = 0; x < arrow.getWidth(); x++) {
                for (int y = 0; y < arrow.getHeight(); y++) {
                    lightest = Math.max(lightest, (arrow.getRGB(x, y) >> 16) & 0xFF);
                }
            }
            // At least one pixel with a red value above 0x80 shows that the arrow is drawn light.
            assertTrue(lightest > 0x80, "" + lightest);
            up.doClick();
            // Clicking the up arrow collapses the top component, which moves the divider to the
            // top inset.
            assertEquals(split.getInsets().top, split.getDividerLocation());
        });
    }

    @Test
    void aToolbarButtonOutsideTheBladePaintsItsRolloverInEitherPalette() throws Throwable {
        onEventThread(() -> {
            // The look and feel is reinstalled for each palette, so the AnchorToolbarButton colors
            // read below belong to that palette.
            for (String palette : new String[] {PaletteManager.LIGHT, PaletteManager.DARK}) {
                MetalLookAndFeel.setCurrentTheme(PaletteManager.createTheme(palette));
                UIManager.setLookAndFeel("veldaren.plaf.JtsLookAndFeel");
                jclient.ContactUsButton button = new jclient.ContactUsButton("Contact", false);
                button.setSize(button.getPreferredSize());
                button.getModel().setRollover(true);
                BufferedImage image = new BufferedImage(button.getWidth(), button.getHeight(), BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                button.paint(g);
                g.dispose();
                // the rollover gradient runs from the palette's lighter to its darker anchor color
                int red = (image.getRGB(button.getWidth() / 2, 2) >> 16) & 0xFF;
                assertTrue(red <= UIManager.getColor("AnchorToolbarButton.lighter").getRed()
                           && red >= UIManager.getColor("AnchorToolbarButton.darker").getRed(), palette + " " + red);
            }
        });
    }
}
