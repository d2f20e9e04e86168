/*
 * Label UI that never draws the label's text. Instead it uses the text to pick a small glyph,
 * drawn in the foreground colour around a fixed x of 7 and the vertical middle: a boxed plus, a
 * box with a line up to the top edge, a full-height vertical line, or a small box with a line down
 * to the bottom. Any other text paints nothing.
 */
package feature.blotter.confirm;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.LabelUI;

class ActionIconLabelUI extends LabelUI
{
  private static final int CENTER_X = 7;
  private static final int HALF_BOX = 5;
  private static final int HALF_ARM = 3;
  private static final int BOX_SIZE = HALF_BOX * 2;

  private ActionIconLabelUI()
  {
  }

  @Override
  public void paint(Graphics g, JComponent c)
  {
    g.setColor(c.getForeground());
    final JLabel label  = (JLabel) c;
    final String text   = label.getText();
    final int height    = c.getHeight();
    final int centerY   = height / 2;
    final int centerX   = CENTER_X;

    if ("+".equals(text))
    {
      // Draw small square with plus in middle.

      g.drawRect(centerX-HALF_BOX, centerY-HALF_BOX, BOX_SIZE, BOX_SIZE);
      g.drawLine(centerX-HALF_ARM, centerY, centerX+HALF_ARM, centerY);
      g.drawLine(centerX, centerY-HALF_ARM, centerX, centerY+HALF_ARM);
    }
    else if ("L".equals(text))
    {
      g.drawRect(centerX-HALF_BOX, centerY-HALF_BOX, BOX_SIZE, BOX_SIZE);
      g.drawLine(centerX-HALF_ARM, centerY, centerX+HALF_ARM, centerY);
      g.drawLine(centerX, centerY-HALF_BOX, centerX, 0);
    }
    else if ("|".equals(text))
    {
      // Draw vertical line through middle.
      g.drawLine(centerX, 0, centerX, height);
    }
    else if (".".equals(text))
    {
      // HALF_BOX/2 is 2 in integer arithmetic, so with height 20 the 4x4 box sits at (5,8) and the
      // tail runs from y=12 to 20.
      g.drawRect(centerX-HALF_BOX/2, centerY-HALF_BOX/2, 4, 4);
      g.drawLine(centerX, centerY+HALF_BOX/2, centerX, height);
    }
  }
}
