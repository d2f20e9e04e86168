/*
 * Stores one selected flag and copies it to or from a check box or a checkbox menu item, and names
 * itself CheckBoxConfiguration for XML. The flag starts true, so a control is ticked if applied
 * before any read.
 */
package belvalio;

import javax.swing.JCheckBoxMenuItem;

import veldaren.CheckBox;

import mivalia.Xmlable;

public class CheckBoxConfiguration
  extends  ExtendedConfiguration
  implements  Xmlable
{
  private boolean m_selected = true ;

  public boolean
  getSelected() {
    return m_selected ;
  }

  public void
  setSelected( final boolean selected ) {
    m_selected = selected ;
  }

  public void
  applyToCheckBox( final CheckBox check_box ) {
    // Apply methods push the stored value to a control; the read methods pull it back.
    check_box.setSelected( m_selected ) ;
  }
  
  public void
  applyToMenuItem( final JCheckBoxMenuItem menu_item ) {
    menu_item.setSelected( m_selected ) ;
  }

  public void
  readFromCheckBox( final CheckBox check_box ) {
    m_selected = check_box.isSelected() ;
  }
  
  public void
  readFromMenuItem( final JCheckBoxMenuItem menu_item ) {
    m_selected = menu_item.isSelected() ;
  }
  
  @Override
  public String
  getXmlName() {
    return "CheckBoxConfiguration" ;
  }
} ;
