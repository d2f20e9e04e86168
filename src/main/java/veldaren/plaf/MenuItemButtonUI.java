package veldaren.plaf;

import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalButtonUI;

/**
 * Metal font menu item buttons for use in standard menus.
 */
class MenuItemButtonUI extends MetalButtonUI {

  /**
   * Prefix added to every MenuItem key, so one class can read differently themed menu colors and
   * fonts.
   */
  private String prefix;

  public MenuItemButtonUI(final String prefix) {
    this.prefix = prefix;
  }
    
  @Override
  public void installUI( final JComponent c ) {
    super.installUI(c);
    // Not focusable, so clicking it behaves like a menu item and does not take keyboard focus.
    c.setFocusable(false);
    // Override some attributes for menu items.
    LookAndFeel.installColorsAndFont( c,
        getPrefix()+"MenuItem.background",
        getPrefix()+"MenuItem.foreground",
        getPrefix()+"MenuItem.font" );     
  } // installUI

  @Override
  public void uninstallUI( final JComponent c ) {
    super.uninstallUI(c);
  } // uninstallUI

  /**
   * Fills the background with the menu item colour, depending on
   * rollover, before painting.
   */
  @Override
  public void update( final Graphics g, final JComponent c ) {

    // Fills the whole bounds itself on every update, using the selection background on rollover,
    // so it does not rely on the button's opaque flag.
    g.setColor(
      UIManager.getColor( ( ( AbstractButton ) c ).getModel().isRollover() ?
         getPrefix()+"MenuItem.selectionBackground" :
         getPrefix()+"MenuItem.background" ) );
    g.fillRect( 0, 0, c.getWidth(), c.getHeight() );
    paint( g, c );

  } // update

  public String getPrefix() {
        return prefix;
    }

  } // class MenuItemButtonUI
