/*
 * Holds two fixed color palettes and switches between them. createTheme picks light or dark from a
 * name, stores a new Palette as the one shared current palette, copies its four button gradient
 * colors into RoundedPainter's static fields and wraps it in an AppMetalTheme. A palette then
 * writes its colors into a UIDefaults table through installDefaults, under its own MosaicUIColors
 * keys and under standard Swing keys. Until createTheme first runs, getCurrentPalette returns the
 * light palette built at class load.
 */
package veldaren.plaf;

import java.awt.Color;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

import twslaunch.veldaren.plaf.RoundedPainter;

/**
 * The light and dark color palettes; the one named at start becomes the current one and fills the
 * look and feel's defaults.
 */
public final class PaletteManager {
    public static final String LIGHT = "light";
    public static final String DARK = "dark";

    /**
     * Starts as the light palette, so getCurrentPalette never returns null; createTheme replaces
     * it.
     */
    private static Palette s_current = new Palette(LIGHT);

    private PaletteManager() {
    }

    public static Palette getCurrentPalette() {
        return s_current;
    }

    public static String getCurrentPaletteName() {
        return s_current.getName();
    }

    /**
     * Makes the palette that the name ends with (dark or light) current and returns its theme.
     */
    public static MetalTheme createTheme(String paletteNameSuffix) {
        // The test is on the lowercased end of the name: "MosaicDark" and "DARK" give dark, while
        // "Darker" and null give light.
        String name = paletteNameSuffix != null && paletteNameSuffix.toLowerCase().endsWith(DARK) ? DARK : LIGHT;
        // A fresh Palette is built on each call, so references taken earlier from
        // getCurrentPalette keep the old colors.
        s_current = new Palette(name);
        // RoundedPainter reads these static fields rather than the palette, so they are copied on
        // every switch; the keys must match ones put by the Palette constructor or the fields
        // become null.
        RoundedPainter.GRADIENT_TOP = s_current.getColor("MosaicUIColors.button.gradientTop");
        RoundedPainter.GRADIENT_BOTTOM = s_current.getColor("MosaicUIColors.button.gradientBottom");
        RoundedPainter.ROLLOVER_TOP = s_current.getColor("MosaicUIColors.button.rolloverTop");
        RoundedPainter.ROLLOVER_BOTTOM = s_current.getColor("MosaicUIColors.button.rolloverBottom");
        return new AppMetalTheme(s_current);
    }

    /**
     * One palette: a name and an insertion-ordered map from color keys to ColorUIResource values,
     * filled once in the constructor and not changed afterwards.
     */
    public static final class Palette implements DefaultsInstaller {
        private final String m_name;
        private final Map<String, Color> m_colors = new LinkedHashMap<>();

        Palette(String name) {
            m_name = name;
            // Any name other than DARK builds the light values, so each key below takes the second
            // value of its pair unless the name equals DARK exactly.
            boolean dark = DARK.equals(name);
            put("MosaicUIColors.background", dark ? 0x1E1E1E : 0xFFFFFF);
            put("MosaicUIColors.panelBackground", dark ? 0x2B2B2B : 0xEEEEEE);
            put("MosaicUIColors.foreground", dark ? 0xDDDDDD : 0x1A1A1A);
            put("MosaicUIColors.disabledForeground", dark ? 0x777777 : 0x999999);
            put("MosaicUIColors.shadow", dark ? 0x555555 : 0xA0A0A0);
            put("MosaicUIColors.highlight", dark ? 0x4A4A4A : 0xFFFFFF);
            put("MosaicUIColors.control", dark ? 0x3C3F41 : 0xE6E6E6);
            put("MosaicUIColors.border", dark ? 0x444444 : 0xC8C8C8);
            put("MosaicUIColors.separator", dark ? 0x3C3C3C : 0xD6D6D6);
            put("MosaicUIColors.gridColor", dark ? 0x333333 : 0xE0E0E0);
            put("MosaicUIColors.selection", dark ? 0x264F78 : 0xC5DDF6);
            put("MosaicUIColors.hint", dark ? 0x808080 : 0x9A9A9A);
            put("MosaicUIColors.tableHeaderBackground", dark ? 0x2D2D2D : 0xF3F3F3);
            put("MosaicUIColors.tableHeaderForeground", dark ? 0xB0B0B0 : 0x555555);
            put("MosaicUIColors.progressBar", dark ? 0x3A6EA5 : 0x7FB2E5);
            put("MosaicUIColors.disabledTrack", dark ? 0x444444 : 0xD0D0D0);
            put("MosaicUIColors.button.defaultBorder", dark ? 0x3D7BC8 : 0x5A8FD0);
            put("MosaicUIColors.button.focus", dark ? 0x6FA8E8 : 0x7AA7E0);
            put("MosaicUIColors.button.gradientTop", dark ? 0x4A4D50 : 0xFAFAFA);
            put("MosaicUIColors.button.gradientBottom", dark ? 0x3A3D40 : 0xDADADA);
            put("MosaicUIColors.button.rolloverTop", dark ? 0x5A5E62 : 0xFFFFFF);
            put("MosaicUIColors.button.rolloverBottom", dark ? 0x44484C : 0xEAF2FB);
            put("MosaicUIColors.comboArrowBackground", dark ? 0x62666A : 0x6E6E6E);
            put("MosaicUIColors.scrollTrack", dark ? 0x3A3A3A : 0xD8D8D8);
            put("MosaicUIColors.scrollThumb", dark ? 0x4E4E4E : 0xC4C4C4);
            put("MosaicUIColors.disabledTick", dark ? 0x5A5A5A : 0xB8B8B8);
            put("MosaicUIColors.ledInactiveUp", dark ? 0x5A5A5A : 0xC0C0C0);
            put("MosaicUIColors.ledInactiveBottom", dark ? 0x3A3A3A : 0xE4E4E4);
            put("MosaicUIColors.ledWithOutlinePressed", dark ? 0x2F7ED8 : 0x1E6BC6);
            put("MosaicUIColors.ledWithOutlineMouseOver", dark ? 0x6FA8E8 : 0x5C9BE0);
            put("MosaicUIColors.portfolio.btnTopBorder", dark ? 0x5A5A5A : 0xB4B4B4);
            put("MosaicUIColors.portfolio.btnBottomBorder", dark ? 0x3A3A3A : 0x8C8C8C);
            put("MosaicUIColors.portfolio.btnTopGradient", dark ? 0x4A4A4A : 0xFDFDFD);
            put("MosaicUIColors.portfolio.btnBottomGradient", dark ? 0x333333 : 0xDCDCDC);
            put("MosaicUIColors.portfolio.btnText", dark ? 0xE0E0E0 : 0x202020);
            put("MosaicUIColors.calendar.headerInactive.background", dark ? 0x2A2A2A : 0xE6E6E6);
            put("HtmlLink.foreground", dark ? 0x6FA8E8 : 0x0645AD);
            put("NewsHTMLContentPanelHtmlLink.foreground", dark ? 0x8CC4FF : 0x0645AD);
            put("MosaicUIColors.bot.carousel.selector.background", dark ? 0x3A3A3A : 0xF0F0F0);
            put("MosaicUIColors.bot.carousel.selector.disabledBackground", dark ? 0x2A2A2A : 0xD8D8D8);
            put("ToolBarButton.lightest", dark ? 0x5A5A5A : 0xFFFFFF);
            put("ToolBarButton.darkest", dark ? 0x1A1A1A : 0x8C8C8C);
            put("AnchorToolbarButton.lighter", dark ? 0x4A4D50 : 0xFAFAFA);
            put("AnchorToolbarButton.darker", dark ? 0x3A3D40 : 0xDADADA);
            put("RootPane.bladeBackground", dark ? 0x252526 : 0xE8E8E8);
            put("RootPane.bladeMenuForeground", dark ? 0xCCCCCC : 0x333333);
            put("RootPane.bladeMenuForegroundHover", dark ? 0xFFFFFF : 0x000000);
            put("RootPane.bladeMenuBackgroundHover", dark ? 0x3E3E42 : 0xD4D4D4);
        }

        /**
         * Wraps the RGB value as a ColorUIResource, which Swing delegates treat as a look-and-feel
         * default and replace when the UI is reinstalled, unlike a color set by the application.
         */
        private void put(String key, int rgb) {
            m_colors.put(key, new ColorUIResource(rgb));
        }

        public String getName() {
            return m_name;
        }

        /**
         * Returns null for a key that the constructor did not put.
         */
        public Color getColor(String key) {
            return m_colors.get(key);
        }

        public Color getDefaultBackground() {
            return getColor("MosaicUIColors.background");
        }

        public Color getPanelBackground() {
            return getColor("MosaicUIColors.panelBackground");
        }

        public Color getTextForeground() {
            return getColor("MosaicUIColors.foreground");
        }

        /** The dark palette shows links in the news link color, which reads on its dark panels. */
        public boolean usesNewsLinkColor() {
            return DARK.equals(m_name);
        }

        public Color getSeparatorColor() {
            return getColor("MosaicUIColors.separator");
        }

        @Override
        public void installDefaults(UIDefaults table) {
            // Every palette key goes in under its own name first, so code reading MosaicUIColors
            // keys from UIManager finds them; the lines after map some of them onto standard Swing
            // keys.
            table.putAll(m_colors);
            table.put("Panel.background", getPanelBackground());
            table.put("Label.foreground", getColor("MosaicUIColors.foreground"));
            table.put("Table.gridColor", getColor("MosaicUIColors.gridColor"));
            table.put("Table.selectionBackground", getColor("MosaicUIColors.selection"));
            table.put("TableHeader.background", getColor("MosaicUIColors.tableHeaderBackground"));
            table.put("TableHeader.foreground", getColor("MosaicUIColors.tableHeaderForeground"));
            // Gives each listed control the palette's control background and text foreground, for
            // example Button.background and Button.foreground.
            for (String control : new String[] { "Button", "ToggleButton", "CheckBox", "RadioButton", "ComboBox", "Spinner", "Slider", "TabbedPane" }) {
                table.put(control + ".background", getColor("MosaicUIColors.control"));
                table.put(control + ".foreground", getColor("MosaicUIColors.foreground"));
            }
            // Set after the loop, so a selected tab shows the panel background while
            // TabbedPane.background keeps the control color.
            table.put("TabbedPane.selected", getPanelBackground());
            if (DARK.equals(m_name)) {
                // Metal's light gradients would stand under the light text of the dark palette
                table.put("Button.gradient", null);
                table.put("ToggleButton.gradient", null);
                table.put("CheckBox.gradient", null);
                table.put("RadioButton.gradient", null);
                table.put("Slider.gradient", null);
                // Metal's light control, window and selection backgrounds and its black text give
                // way to the palette's (empty table areas, tool bars, menus, fields, split panes)
                for (Map.Entry<Object, Object> e : new java.util.HashMap<>(table).entrySet()) {
                    String key = e.getKey().toString();
                    Object v = e.getValue();
                    // A background equal to Metal's control color becomes the panel background,
                    // and one equal to its window background becomes the default background; the
                    // control test runs first, so a value equal to both gets the panel background.
                    if (key.endsWith("ackground") && (v.equals(MetalLookAndFeel.getControl()) || v.equals(MetalLookAndFeel.getWindowBackground()))) {
                        table.put(e.getKey(), v.equals(MetalLookAndFeel.getControl()) ? getPanelBackground() : getDefaultBackground());
                    } else if (key.endsWith("ackground") && (v.equals(MetalLookAndFeel.getTextHighlightColor()) || v.equals(MetalLookAndFeel.getFocusColor()))) {
                        table.put(e.getKey(), getColor("MosaicUIColors.selection"));
                    } else if ((key.endsWith("oreground") || key.endsWith("Color")) && v.equals(MetalLookAndFeel.getUserTextColor())) {
                        table.put(e.getKey(), getTextForeground());
                    }
                }
            }
        }
    }
}
