/*
 * Scroll pane around a JList that reports a fixed width of 175 pixels for its current, minimum and
 * preferred sizes, while keeping the heights computed by JScrollPane.
 */
package feature.buttons.configure;

import java.awt.Dimension;

import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * fixd width scroll panne
 *
 */
class FixedWidthScrollPane extends JScrollPane
{
  private FixedWidthScrollPane(final JList list)
  {
    super(list);
  }
  
  @Override
  public Dimension getSize()
  {
    return new Dimension(175,super.getSize().height);
  }
  @Override 
  public Dimension getMinimumSize()
  {
    return new Dimension(175,super.getMinimumSize().height);
  }
  @Override
  public Dimension getPreferredSize()
  {
    return new Dimension(175,super.getPreferredSize().height);
  }
}
