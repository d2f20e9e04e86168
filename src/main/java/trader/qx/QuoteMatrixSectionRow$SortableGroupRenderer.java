/*
 * Renders a sortable group header label that stays centred unless it has text, and shows a
 * sort-direction icon. updateUI installs SortableGroupRendererUI, which reads the rectangle stored
 * through origPaintRectangle, by way of getOrigPaintRectangle, to place the icon. applySortIcon
 * sets that icon from a SortType.
 */
package trader.qx;

import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JLabel;

import jclient.popup.SortType;

import jcolumn.MultiTextRenderer;

import jutils.AppUtils;

import trader.common.CommonFlags;

public class QuoteMatrixSectionRow$SortableGroupRenderer extends MultiTextRenderer {
  private Rectangle m_origPaintRectangle;

  public void origPaintRectangle(Rectangle rectangle) {
    m_origPaintRectangle = rectangle;
  }

  protected QuoteMatrixSectionRow$SortableGroupRenderer() {
    setHorizontalAlignment( JLabel.CENTER);
    super.setHorizontalTextPosition( JLabel.LEFT);
  }

  @Override
  public void updateUI() {
    setUI( new SortableGroupRendererUI( this, false));
  }

  private void addAscending(SortType sortType) {
    setIcon(sortType.ascending() ? CommonFlags.SORT_ASCENDING.getIcon() : CommonFlags.SORT_DESCENDING.getIcon());
  }

  @Override
  public void setHorizontalAlignment(int align) {
    // Only CENTER is accepted here, so LEFT alignment comes only from setText, which calls the
    // superclass directly.
    if (align == JLabel.CENTER) {
      super.setHorizontalAlignment( align);
    }
  }

  @Override
  public void setText(String text) {
    // Non-empty text is left-aligned and empty text is centred.
    super.setHorizontalAlignment( AppUtils.isNotEmpty( text) ? JLabel.LEFT : JLabel.CENTER);
    super.setText( text);
  }

  @Override
  public void setIcon(Icon icon) {
    // A null icon is ignored, so an icon once set stays until another replaces it.
    if (icon != null) {
      super.setIcon( icon);
    }
  }

  static void applySortIcon(QuoteMatrixSectionRow$SortableGroupRenderer renderer, SortType sortType) {
    renderer.addAscending(sortType);
  }

  static Rectangle getOrigPaintRectangle(QuoteMatrixSectionRow$SortableGroupRenderer renderer) {
    return renderer.m_origPaintRectangle;
  }
}
