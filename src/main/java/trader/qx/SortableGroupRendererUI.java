/*
 * Label UI that keeps the superclass layout of text and icon and then moves only the icon
 * horizontally, relative to the renderer's original paint rectangle. The returned clipped text is
 * unchanged.
 */
package trader.qx;

import java.awt.FontMetrics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JLabel;

import veldaren.plaf.JtsLabelUI;

class SortableGroupRendererUI extends JtsLabelUI {

  final QuoteMatrixSectionRow$SortableGroupRenderer renderer;

  SortableGroupRendererUI(QuoteMatrixSectionRow$SortableGroupRenderer renderer, boolean v) {
    super(v);
    this.renderer = renderer;
  }

  @Override
  protected String layoutCL(JLabel label,FontMetrics fontMetrics,
                            String text,Icon icon,
                            Rectangle viewR,Rectangle iconR,Rectangle textR) {

    int[] flags = PageActions.getFlags();
    String txtOut = super.layoutCL(label,fontMetrics,text,icon,viewR,iconR,textR);
    Rectangle origRect = QuoteMatrixSectionRow$SortableGroupRenderer.getOrigPaintRectangle(renderer);
    if( flags != null) {
      if( origRect == null) {
        return txtOut;
      }
      // These are the right edges of the laid-out text and of the original rectangle.
      int orXText = textR.x + textR.width;
      int orXIcon = origRect.x + origRect.width;
      // icon placed right after the text when it does not fit
      if( orXIcon < orXText) {
        iconR.x = orXText;
        return txtOut;
      }
      if( orXIcon <= orXText) {
        return txtOut;
      }
      if( iconR.x < origRect.x) {
        iconR.x = origRect.x + (origRect.width - iconR.width) / 2;
        return txtOut;
      }
      // The icon is centred in the gap between the end of the text and the end of the rectangle:
      // text x 10 and width 40, rectangle x 0 and width 100, and icon width 10 give 50 + (100 - 50
      // - 10) / 2 = 70.
      iconR.x = orXText + (orXIcon - orXText - iconR.width) / 2;
      return txtOut;
    }
    // Without flags, the end of the text is measured from the rectangle's left edge, and origRect
    // must be non-null.
    int orXText = origRect.x + textR.width;
    int orXIcon = origRect.x + origRect.width;
    if( orXIcon < orXText) {
      iconR.x = origRect.x + (origRect.width - iconR.width) / 2;
    }
    iconR.x = orXText + (orXIcon - orXText - iconR.width) / 2;
    return txtOut;
  }
}
