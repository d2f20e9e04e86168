/*
 * Supplies the Metal theme's colors: control text comes from the theme foreground, control shadow
 * and inactive text share the theme shadow color, and the control highlight comes from the current
 * palette. All four colors are read once, when the theme instance is built.
 * addCustomEntriesToTable lets the injected installer fill the defaults table, then registers the
 * menu bar UI.
 */
package veldaren.plaf;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Color scheme for application.
 */
public class AppMetalTheme extends DefaultMetalTheme {

  /**
   * Wrapping the color in ColorUIResource marks it as a look-and-feel value that Swing may replace
   * when the look and feel is reinstalled.
   */
  private final ColorUIResource controlInfoColor =
    new ColorUIResource( ThemeColors.getInstance().getForegroundColor() );

  private final ColorUIResource controlShadowColor =
    new ColorUIResource(  ThemeColors.getInstance().getShadowColor() );

  private final ColorUIResource inactiveSystemTextColor =
    new ColorUIResource(  ThemeColors.getInstance().getShadowColor() );

  // the light edge of Metal's borders, which the dark palette tones down
  private final ColorUIResource controlHighlightColor =
    new ColorUIResource( PaletteManager.getCurrentPalette().getColor("MosaicUIColors.highlight") );

  private final DefaultsInstaller defaultsInstaller;

  public AppMetalTheme( final DefaultsInstaller defaultsInstaller ) {
    this.defaultsInstaller = defaultsInstaller;
  }

  @Override
  public ColorUIResource getControlInfo() {
    return controlInfoColor;
  } // getControlInfo

  @Override
  public ColorUIResource getControlShadow() {
    return controlShadowColor;
  } // getControlShadow

  @Override
  public ColorUIResource getControlHighlight() {
    return controlHighlightColor;
  } // getControlHighlight

  @Override
  public ColorUIResource getInactiveSystemTextColor() {
    return inactiveSystemTextColor;
  } // getInactiveSystemTextColor

  @Override
  public void addCustomEntriesToTable( final UIDefaults table ) {
    defaultsInstaller.installDefaults( table );
    // This put runs after installDefaults, so it overrides any MenuBarUI entry the installer may
    // have written.
    table.put( "MenuBarUI", AppMenuBarUI.class.getName() );
  } // addCustomEntriesToTable

} // AppMetalTheme
