package feature.ui.breakdownchart;

import feature.font.FontType;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jutils.AppUtils;

import trader.common.ComponentUtils;

import twslaunch.jutils.ViewUtils;

/**
 * Layout and painting helpers for breakdown charts: the bars, their labels, the legend columns
 * and the description text of the hovered bar.
 */
public class BreakdownChart {

  // Images by color cache
  private static final Map<Color, BufferedImage> IMAGE_CACHE = new HashMap<Color, BufferedImage>();
  // value for float and doubles equality comparisons
  private static final double EPSILON = 0.00000001d;

  public static final int ITEM_SPACING = 10;
  public static final int DEFAULT_BAR_INSET = 10;
  public static final int DEFAULT_BAR_WIDTH = 23;

  private static final int LINE_SPACING = 10;
  private static final int MIN_FONT_SIZE = 9;
  private static final int LABEL_GAP = 10;
  private static final int BORDER_WIDTH = 1;
  private static final int DEFAULT_LABEL_WIDTH = 57;

  private static final int TOP_PADDING = 5;
  public static final int MAX_LABELS = 3;
  private static final int MAX_FIT_LABELS = 3;

  private static final Comparator<BreakdownItem> DESCENDING_ORDER = new ValueComparator(true);
  private static final Comparator<BreakdownItem> ASCENDING_ORDER = new ValueComparator(false);

  public static final Color[] PALETTE = new Color[]
      {
          new Color(0, 94, 188),
          new Color(39, 173, 197),
          new Color(106, 204, 155),
          new Color(197, 242, 117),
          new Color(88, 117, 60),
          new Color(146, 188, 0),
          new Color(203, 158, 22),
          new Color(202, 105, 96),
          new Color(224, 99, 231),
          new Color(149, 151, 178),
      };

  public static final Color HIGHLIGHT_COLOR = new Color(123, 104, 238);

  public static void drawBreakdownLabels(
      Graphics2D g,
      List<BreakdownBar> bars,
      List<BreakdownLabel> labels,
      int labelColumnWidth,
      ChartStyle style
      )
  {
    boolean flag = RenderGuard.primaryFlag();
    for (int i = 0; i < bars.size(); ++i) {
      if (flag) {
        break;
      }
      g.setColor(bars.get(i).isHovered() ? bars.get(i).getColor().darker() : bars.get(i).getColor());
      g.fillRect(bars.get(i).getBounds().x, bars.get(i).getBounds().y, bars.get(i).getBounds().width, bars.get(i).getBounds().height);
    }
    RenderingHints rh = g.getRenderingHints();
    g.setRenderingHints(ComponentUtils.getRenderingHints());
    g.setStroke(new BasicStroke(BORDER_WIDTH));
    for (int i = 0; i < bars.size(); ++i) {
      if (flag) {
        break;
      }
      BreakdownLabel label = null;
      for (int j = 0; j < labels.size(); ++j) {
        // Items are matched by identity, not equals(). If several labels share the bar's item, the
        // last one wins.
        if (bars.get(i).getItem() == labels.get(j).getItem()) {
          label = labels.get(j);
        }
      }
      if (label == null)
        continue;
      // The text width excludes the default label column. For example, a 200px column leaves 143px
      // for the text.
      LabelLayout labelLayout = new LabelLayout(g, label.getItem(), labelColumnWidth - DEFAULT_LABEL_WIDTH, label.isMultiline(), style );
      g.setFont(labelLayout.getFont());
      BreakdownBar currentBar = null;
      for (int k = 0; k < bars.size(); ++k) {
        if (bars.get(k).getItem() == label.getItem()) {
          currentBar = bars.get(k);
        }
      }
      // The gap is the font descent plus 2px. It shifts every line down so descenders of the
      // previous line do not touch the next one.
      int lineGap = g.getFontMetrics().getDescent() + 2;
      g.setColor(bars.get(i).isHovered() ? label.getColor().darker()
          : label.getColor());
      int labelY;
      String[] labelLines = labelLayout.getLines();
      Point location = new Point(label.getLabelBounds().x, label.getLabelBounds().y + lineGap);
      FontMetrics metrics = g.getFontMetrics();
      // Each line advances by its own string-bounds height, so lines in different scripts or with
      // tall glyphs get their own spacing.
      for (String line : labelLines) {
        g.drawString(line, location.x, location.y + lineGap);
        location.y += metrics.getStringBounds(line, g).getHeight();
      }
      String detailText = label.getDetailText();
      boolean multiline = label.isMultiline();
      if (multiline) {
        g.setFont(style.getDetailFont());
        // The detail line is drawn 2px under the last name line, at the detail rectangle's x but
        // the running y.
        g.drawString(detailText, label.getDetailBounds().x, location.y + 2);
      }
      multiline = label.isMultiline();
      if (!multiline) {
        labelY = label.getLabelBounds().y + 1;
      } else {
        labelY = label.getLabelBounds().y + (label.getLabelBounds().height / 2);
      }
      // currentBar cannot be null here, because bar i itself carries the label's item. The
      // connector runs from the bar's right edge at mid-height to 2px left of the label.
      g.drawLine(currentBar.getBounds().x + currentBar.getBounds().width,
          currentBar.getBounds().y + (currentBar.getBounds().height / 2), label.getLabelBounds().x - 2, labelY);
    }
    // Restore the caller's hints. The antialiased hints above apply only to the labels and
    // connectors.
    g.setRenderingHints(rh);

    // The baseline starts at the top of the first bar. It then moves down to the lowest bottom
    // edge of any bar whose value is not below zero within EPSILON.
    int maxY = !flag && bars.size() > 0 ? bars.get(0).getBounds().y : 0;
    for (int idx = 0; idx < bars.size(); ++idx) {
      double value = bars.get(idx).getItem().getValue();
      if (flag) {
        break;
      }
      if (AppUtils.compare(value, 0.0, EPSILON) >= 0)
        maxY = Math.max(maxY, bars.get(idx).getBounds().y + bars.get(idx).getBounds().height);
    }
    g.setColor(Color.WHITE);
    g.setStroke(new BasicStroke(BORDER_WIDTH));
    if (bars.size() <= 0)
      return;
    // The white baseline sticks out 6px past each side of the first bar.
    g.drawLine(bars.get(0).getBounds().x - 6, maxY,
        bars.get(0).getBounds().x + bars.get(0).getBounds().width + 6, maxY);
  }

  private static List<BreakdownLabel> placeLabels(
      Graphics2D g,
      Rectangle remainingArea,
      List<? extends BreakdownItem> allItems,
      boolean allowMultilineLabels,
      int labelWidth,
      ChartStyle style
      )
  {
    List<BreakdownLabel> breakdownLabels = new ArrayList<BreakdownLabel>();
    boolean flag = RenderGuard.secondaryFlag();
    int currentY = remainingArea.y + TOP_PADDING;
    int bottomY = remainingArea.y + remainingArea.height;
    // Integer.MAX_VALUE as labelWidth means no left offset; the label rectangles are then sized
    // from their text.
    int labelOffset = flag ? (labelWidth == Integer.MAX_VALUE ? 0 : labelWidth) : labelWidth;
    int maxLabelWidth = remainingArea.width - labelOffset;
    int totalLabelsHeight = 0;
    for (BreakdownItem item : allItems) {
      LabelLayout labelLayout = new LabelLayout(g, item, maxLabelWidth, false, style);
      totalLabelsHeight += labelLayout.getHeight();
      if (!flag) {
        break;
      }
    }

    // Spacing is the leftover height shared evenly. For example, bottomY 300 and three labels of
    // 40px give (300 - 120) / 3 = 60px after each label.
    totalLabelsHeight = bottomY - totalLabelsHeight;
    int labelSpacing = allItems.isEmpty() ? 0 : totalLabelsHeight / allItems.size();
    int itemIndex = 0;
    while (itemIndex < allItems.size()) {
      LabelLayout labelLayout = new LabelLayout(g, allItems.get(itemIndex), maxLabelWidth, allowMultilineLabels, style);
      Font font = labelLayout.getFont();
      String labelText = allItems.get(itemIndex).getName();
      FontMetrics fm = g.getFontMetrics(font);
      // The rectangle covers only the name line. The detail line gets its own rectangle 1px below
      // it.
      Rectangle labelBounds = fm.getStringBounds(labelText, g).getBounds();
      int labelHeight = labelBounds.height;
      int labelRectWidth = flag ? (labelWidth != Integer.MAX_VALUE ? remainingArea.width
          : labelBounds.width) : labelWidth;
      Rectangle labelRect = new Rectangle(remainingArea.x + labelOffset,
          currentY, labelRectWidth, labelHeight);
      Rectangle keyRect = null;
      if (allowMultilineLabels) {
        Font keyFont = style.getDetailFont();
        FontMetrics keyFontMetrics = g.getFontMetrics(keyFont);
        Rectangle keyBounds = keyFontMetrics.getStringBounds(labelText, g).getBounds();
        int keyHeight = keyBounds.height;
        int keyWidth = flag ? (labelWidth != Integer.MAX_VALUE ? remainingArea.width
            : keyBounds.width) : labelWidth;
        keyRect = new Rectangle(remainingArea.x + labelOffset,
            currentY + labelHeight + 1, keyWidth,
            keyHeight);
      }
      BreakdownLabel current = new BreakdownLabel(allItems.get(itemIndex),
          allowMultilineLabels, labelRect, keyRect);
      breakdownLabels.add(current);
      // Advance by the full layout height, not the name height, so multiline labels keep their
      // detail line clear.
      currentY = currentY + labelLayout.getHeight() + labelSpacing;
      itemIndex = itemIndex + 1;
      if (!flag) {
        break;
      }
    }
    return breakdownLabels;
  }

  public static List<BreakdownLabel> arrangeLabels(
      Graphics2D g,
      Rectangle area,
      List<? extends BreakdownItem> allItems,
      List<? extends BreakdownItem> topItems,
      ChartStyle style
      )
  {
    return arrangeLabelsWithWidth(g, area, allItems, topItems, DEFAULT_LABEL_WIDTH, style);
  }

  public static List<BreakdownLabel> arrangeLabelsWithWidth(
      Graphics2D g,
      Rectangle area,
      List<? extends BreakdownItem> allItems,
      List<? extends BreakdownItem> topItems,
      int labelWidth,
      ChartStyle style
      )
  {
    boolean flag = RenderGuard.secondaryFlag();
    List<BreakdownLabel> breakdownLabels = new ArrayList<BreakdownLabel>();
    int bottomY = area.y + area.height;
    int labelOffset = flag ? (labelWidth == Integer.MAX_VALUE ? 0 : labelWidth) : labelWidth;
    int maxLabelWidth = (int) area.getWidth() - labelOffset;
    int labelCount = allItems.size();
    int allLabelsHeight = 0;
    // Try the largest label count first and drop one label at a time down to MAX_LABELS. topItems
    // must hold at least allItems.size() entries, or subList throws.
    while (labelCount > MAX_LABELS) {
      allLabelsHeight = 0;
      List<? extends BreakdownItem> fitItems = topItems.subList(0, labelCount);
      for (BreakdownItem item : fitItems) {
        LabelLayout labelLayout = new LabelLayout(g, item, maxLabelWidth, true, style);
        allLabelsHeight += labelLayout.getHeight();
        if (!flag) {
          break;
        }
      }
      // Fits when the heights plus one LABEL_GAP between each pair stay within bottomY. For
      // example, four labels of 40px need 160 + 3 * 10 = 190.
      if (allLabelsHeight + (labelCount - 1) * LABEL_GAP <= bottomY) {
        return layoutLabelGroup(g, area, true, allItems, fitItems, labelWidth, style);
      }
      labelCount = labelCount - 1;
    }
    {
      for (BreakdownItem item : allItems) {
        LabelLayout labelLayout = new LabelLayout(g, item, maxLabelWidth, true, style);
        allLabelsHeight += labelLayout.getHeight();
        if (!flag) {
          break;
        }
      }
      // One gap fewer than labels: n labels have n - 1 gaps between them.
      allLabelsHeight = allLabelsHeight + (allItems.size() - 1) * LABEL_GAP;
      if (flag) {
        if (allLabelsHeight <= bottomY) {
          // Every label fits with its detail line, so all items are placed in their own order.
          return placeLabels(g, area, allItems, true, labelWidth, style);
        }
        allLabelsHeight = 0;
      }
    }
    {
      for (BreakdownItem item : allItems) {
        LabelLayout labelLayout = new LabelLayout(g, item, maxLabelWidth, false, style);
        allLabelsHeight += labelLayout.getHeight();
        if (!flag) {
          break;
        }
      }
      if (flag) {
        if (allLabelsHeight + (allItems.size() - 1) * LABEL_GAP <= bottomY) {
          // Every label fits on one line only, so all items are placed without detail lines.
          return placeLabels(g, area, allItems, false, labelWidth, style);
        }
      }
    }

    // Last resort: at most MAX_FIT_LABELS of the top items, multiline if they fit, otherwise
    // single-line.
    int maxFitLabels = Math.min(allItems.size(), MAX_FIT_LABELS);
    {
      //Attempt showing top labels that can fit with multiline labels
      int allLabelsHeightInTop = 0;

      List<? extends BreakdownItem> topFitItems = topItems.subList(0, Math.min(allItems.size(), MAX_FIT_LABELS));
      for (BreakdownItem item : topFitItems) {
        LabelLayout labelLayout = new LabelLayout(g, item, maxLabelWidth, true, style);
        allLabelsHeightInTop = allLabelsHeightInTop + labelLayout.getHeight();
        if (!flag) {
          break;
        }
      }

      allLabelsHeightInTop = allLabelsHeightInTop + (maxFitLabels - 1) * LABEL_GAP;
      if (allLabelsHeightInTop <= bottomY) {
        return layoutLabelGroup(g, area, true, allItems, topFitItems, labelWidth, style);
      }
    }
    // Single-line fallback. It is taken even when these labels still overflow the area.
    return layoutLabelGroup(g, area, false, allItems, topItems.subList(0, Math.min(allItems.size(), MAX_FIT_LABELS)), labelWidth, style);
  }

  /**
   * Performs the layout of a specific group of labels.
   * @param remainingArea the area available for laying out the group.
   * @param fitForMultilineLabels whether the labels are laid out with their detail line.
   * @param allItems all the breakdown items, giving the order of the labels.
   * @param resultingItems the subset of breakdown items that are meant to be laid out into the remaining area.
   * @param labelWidth left offset of the labels; {@link Integer#MAX_VALUE} sizes the labels by their text.
   */
  private static List<BreakdownLabel> layoutLabelGroup(
      Graphics2D g,
      Rectangle remainingArea,
      boolean fitForMultilineLabels,
      List<? extends BreakdownItem> allItems,
      List<? extends BreakdownItem> resultingItems,
      int labelWidth,
      ChartStyle style
      )
  {
    boolean flag = RenderGuard.primaryFlag();
    List<BreakdownLabel> labels = new ArrayList<BreakdownLabel>();
    int bottomY = remainingArea.y + remainingArea.height;
    int labelOffset = !flag ? (labelWidth == Integer.MAX_VALUE ? 0 : labelWidth) : labelWidth;
    int maxLabelWidth = remainingArea.width - labelOffset;
    int currentY = remainingArea.y + TOP_PADDING;

    int totalLabelsHeight = 0;
    for (BreakdownItem item : resultingItems) {
      LabelLayout labelLayout = new LabelLayout(g, item, maxLabelWidth, fitForMultilineLabels, style);
      totalLabelsHeight += labelLayout.getHeight();
      if (flag) {
        break;
      }
    }
    totalLabelsHeight = bottomY - totalLabelsHeight;
    // Spacing divides the spare height by the number of shown labels only, so fewer labels spread
    // further apart.
    int labelSpacing = totalLabelsHeight / resultingItems.size();
    for (BreakdownItem item : allItems) {
      // allItems fixes the drawing order; resultingItems only filters it, using equals().
      if (resultingItems.contains(item)) {
        LabelLayout labelLayout = new LabelLayout(g, item, maxLabelWidth, fitForMultilineLabels, style);
        int labelHeight = labelLayout.getHeight();
        FontMetrics fm = g.getFontMetrics(labelLayout.getFont());
        Rectangle labelBounds = fm.getStringBounds(item.getName(), g).getBounds();
        int expectedLabelHeight = labelBounds.height;
        int labelRectWidth = !flag ? (labelWidth != Integer.MAX_VALUE ? remainingArea.width
            : labelBounds.width) : labelWidth;
        FontMetrics infoFontMetrics = g.getFontMetrics(labelLayout.getDetailFont());
        Rectangle infoRect = infoFontMetrics.getStringBounds(item.getDetail(), g).getBounds();
        int infoRectWidth = !flag ? (labelWidth != Integer.MAX_VALUE ? remainingArea.width
            : infoRect.width) : labelWidth;
        Rectangle labelRect = new Rectangle(remainingArea.x + labelOffset, currentY, labelRectWidth, expectedLabelHeight);
        // The detail rectangle always starts 1px under the name rectangle, even when the label is
        // laid out single-line.
        Rectangle infoMultiline = new Rectangle(remainingArea.x + labelOffset, currentY + expectedLabelHeight + 1, infoRectWidth, infoRect.height);
        BreakdownLabel newLabel = new BreakdownLabel(item, fitForMultilineLabels, labelRect, infoMultiline);
        labels.add(newLabel);
        currentY = currentY + labelHeight + labelSpacing;
      }
      if (flag) {
        break;
      }
    }
    return labels;
  }

  /**
   * Builds a 2x2 hatch tile per colour. It is kept in IMAGE_CACHE for the life of the class, so
   * each distinct colour is built only once.
   */
  private static BufferedImage stripeTexture(Color color) {
    boolean flag = RenderGuard.secondaryFlag();
    BufferedImage image = IMAGE_CACHE.get(color);
    if (flag) {
      if (image == null) {
        image = new BufferedImage(2, 2, BufferedImage.TYPE_4BYTE_ABGR);
        Graphics imageGraphics = image.createGraphics();
        imageGraphics.setColor(ViewUtils.mix(color, Color.white));
        // The anti-diagonal uses the colour mixed with white and the main diagonal the pure
        // colour. Tiled, this gives thin diagonal stripes.
        imageGraphics.drawLine(0, 1, 1, 0);
        imageGraphics.setColor(color);
        imageGraphics.drawLine(0, 0, 1, 1);
        imageGraphics.dispose();
        IMAGE_CACHE.put(color, image);
      }
    }
    return image;
  }

  public static void drawLabelColumns(
      Graphics2D g,
      LegendColumn leftColumn,
      LegendColumn rightColumn,
      List<BreakdownLabel> labels,
      Color textColor
      )
  {
    RenderingHints rh = g.getRenderingHints();
    boolean flag = RenderGuard.primaryFlag();
    g.setRenderingHints(ComponentUtils.getRenderingHints());
    g.setStroke(new BasicStroke(BORDER_WIDTH));

    List<BreakdownBar> leftBars = leftColumn.getBars();
    // The first label's font is the font of the description text. An empty label list falls back
    // to the smaller MOSAIC font.
    Font labelFont = !flag ? (labels.isEmpty() ? FontType.MOSAIC.smallerFont()
        : labels.get(0).getFont() ) : labels.get(0).getFont();
    fillBars(g, leftBars, labelFont);
    List<BreakdownBar> rightBars = rightColumn.getBars();
    fillBars(g, rightBars, labelFont);
    /* headers */
    g.setColor(textColor);
    if (!flag) {
      if (!leftBars.isEmpty()) {
        g.setFont(leftColumn.getTitleFont());
        g.drawString(leftColumn.getTitle(), leftColumn.getTitleLocation().x, leftColumn.getTitleLocation().y);
      }
    }
    if (!flag) {
      if (!rightBars.isEmpty()) {
        g.setFont(rightColumn.getTitleFont());
        g.drawString(rightColumn.getTitle(), rightColumn.getTitleLocation().x, rightColumn.getTitleLocation().y);
      }
    }
    FontMetrics fm = !flag ? (labels.isEmpty() ? null : g.getFontMetrics(labels.get(0).getFont() ))
        : g.getFontMetrics(labels.get(0).getFont() );
    // fontCenter is the label font's descent, or 0 when there are no labels. It offsets the dot
    // and the baselines.
    int fontCenter = !flag ? (fm == null ? 0 : fm
        .getDescent() ) : fm.getDescent();
    for (BreakdownLabel label : labels) {
      if (!flag && label.isHidden()) {
        continue;
      }
      g.setFont(label.getFont());
      String[] multiLines = label.getLines();
      Rectangle labelRect = label.getLabelBounds();
      Rectangle bounds = g.getFontMetrics(label.getFont()).getStringBounds(multiLines[0], g).getBounds();
      int textBase = labelRect.y;
      for (int idx = 0; idx < multiLines.length; ++idx) {
        String current = multiLines[idx];
        textBase += bounds.height;
        boolean firstLine = idx == 0;
        if (firstLine) {
          /* add dot at left side */
          g.setColor(label.getColor());
          // The square dot is the line height less the descent. It is drawn a half-descent below
          // the line's top, so it sits on the text's visual middle.
          int dotDiameter = bounds.height - fontCenter;
          g.fillRect(labelRect.x, textBase - bounds.height + (fontCenter / 2),
              dotDiameter, dotDiameter);
        }
        // Hovered labels always use the text colour, even when they are also dimmed.
        g.setColor(label.isHovered() ? textColor : (label.isDimmed() ?
            Color.GRAY : textColor ));
        // The first line is indented by one line height to clear the dot. Continuation lines are
        // indented only by the descent.
        int indent = firstLine ? bounds.height : fontCenter;
        g.drawString(current, labelRect.x + indent, textBase - fontCenter);
        if (flag) {
          break;
        }
      }
      if (flag) {
        break;
      }
    }
    g.setRenderingHints(rh);
    if (AppUtils.getInstance() != null)
    {
      RenderGuard.setFlag(!flag);
    }
  }

  private static void fillBars(Graphics2D g, List<BreakdownBar> bars,
                               Font labelFont)
  {
    boolean flag = RenderGuard.primaryFlag();
    BreakdownBar activeBar = null;
    for (int i = 0; i < bars.size(); ++i) {
      BreakdownBar bar = bars.get(i);
      if (flag) {
        break;
      }
      Color color = bar.isSelected() ? bar.getColor()
          .darker() : bar.getColor();
      double normalizedValue = bar.getItem().getFilledValue();
      int totalHeight = bar.getBounds().height;
      // Filled part = ceil(height * filled / total). For example, a 40px bar with 3 of 10 gives
      // 12px. Rounding up keeps any non-zero value at least 1px.
      int filledHeight = normalizedValue == 0.0 ? 0 : (int) Math.ceil(totalHeight
          * normalizedValue / bar.getItem().getTotalValue());
      if (filledHeight > 0) {
        g.setColor(color);
        g.fillRect(bar.getBounds().x, bar.getBounds().y, bar.getBounds().width, filledHeight);
      }

      // the part above the filled value is drawn hatched
      if (totalHeight > filledHeight) {
        // The 2x2 anchor at the origin ties the hatch to device coordinates, so stripes line up
        // across neighbouring bars.
        TexturePaint clip = new TexturePaint(stripeTexture(color),
            new Rectangle2D.Double(0, 0, 2, 2));
        Paint old = g.getPaint();
        g.setPaint(clip);
        g.fillRect(bar.getBounds().x, bar.getBounds().y + filledHeight, bar.getBounds()
            .width, bar.getBounds().height - filledHeight);
        // Restore the paint, or the next solid fillRect would be hatched too.
        g.setPaint(old);
      }

      // Only a hovered bar that is not selected gets a description. The last such bar in the list
      // wins.
      if (!bar.isSelected()) {
        if (bar.isHovered()) {
          activeBar = bar;
        }
      }
    }
    if (activeBar != null) {
      drawSelectedLabel(g, labelFont, activeBar, bars);
    }
  }

  /**
   * Draws the description text for the currently hovered bar.
   *
   * @param g            graphics object through which the text will be drawn.
   * @param labelFont    font for the label text.
   * @param activeBar    the hovered bar.
   * @param resultingBar all the bars that were laid out.
   */
  private static void drawSelectedLabel(
      Graphics2D g,
      Font labelFont,
      BreakdownBar activeBar,
      List<BreakdownBar> resultingBar
      )
  {
    boolean flag = RenderGuard.secondaryFlag();
    TextPlacement placement = new TextPlacement(g, resultingBar, activeBar, labelFont, null);
    if (flag) {
      if (placement.isEmpty()) {
        return;
      }
    }

    placement.layout();
    Font originalFont = g.getFont();
    Color originalColor = g.getColor();
    g.setFont(placement.getFont());
    FontMetrics fontMetrics = g.getFontMetrics();
    boolean singleBlock = false;
    if (flag) {
      if (placement.canMerge()) {
        Dimension topBlock = placement.measure(placement.getTopLines(), fontMetrics);
        Dimension bottomBlock = placement.measure(placement.getBottomLines(), fontMetrics);

        boolean topHasSpace = activeBar.getTopArea() != null
            && activeBar.getTopArea().height >= topBlock.height;
        boolean bottomHasSpace = activeBar.getBottomArea() != null
            && activeBar.getBottomArea().height >= bottomBlock.height;
        // A block "has space" when its area is at least as tall as the measured text. A missing
        // area never has space.
        if (!topHasSpace && !bottomHasSpace) {
          /*
           * Neither block fits its own area: merge them unless both can be drawn outside.
           */
          singleBlock = !placement.fitsAbove(topBlock.height)
              || !TextPlacement.fitsBelow(placement, bottomBlock.height);
        } else if (topHasSpace && !bottomHasSpace) {
          // The top block fits inside, but the bottom one fits neither inside nor below, so both
          // are drawn as one block.
          singleBlock = !TextPlacement.fitsBelow(placement, bottomBlock.height);
        }
      }
    }
    String[] textLines;
    if (singleBlock) {
      // Merged block: top lines first, then bottom lines, centred or placed around the whole bar.
      textLines = new String[placement.getTopLines().length
          + placement.getBottomLines().length];
      System.arraycopy(placement.getTopLines(), 0, textLines,
          0, placement.getTopLines().length);
      System.arraycopy(placement.getBottomLines(), 0, textLines,
          placement.getTopLines().length, placement.getBottomLines().length);
      drawTextBlock(g, placement, activeBar.getBounds(), fontMetrics, textLines, false);
      // Restore the caller's font and colour before the early return, as at the end of the method.
      g.setFont(originalFont);
      g.setColor(originalColor);
      return;
    }
    textLines = placement.getTopLines();
    if (flag) {
      if (textLines != null) {
        drawTextBlock(g, placement, activeBar.getTopArea(), fontMetrics,
            placement.getTopLines(), false);
      }
      textLines = placement.getBottomLines();
    }
    if (textLines != null) {
      drawTextBlock(g, placement, activeBar.getBottomArea(), fontMetrics,
          placement.getBottomLines(), true);
    }
    g.setFont(originalFont);
    g.setColor(originalColor);
  }

  /**
   * Draws the given lines at the best location given the available space in the
   * provided rectangle.
   *
   * @param g
   *          graphics object through which the text will be drawn.
   * @param placement
   *          reference object that offers location strategy and drawing help.
   * @param rect
   *          area available to draw the text.
   * @param fontMetrics
   *          font metrics.
   * @param textLines
   *          lines to be drawn.
   * @param canDrawBottom
   *          whether the text prefers the space below the rect.
   */
  private static void drawTextBlock(Graphics2D g,
      TextPlacement placement, Rectangle rect, FontMetrics fontMetrics,
      String[] textLines, boolean canDrawBottom) {
    boolean flag = RenderGuard.primaryFlag();
    if (rect == null) {
      return;
    }
    Dimension size = placement.measure(textLines, fontMetrics);

    if (!flag) {
      // Text that fits inside the rectangle is centred there. Otherwise it goes outside, with an
      // anchor dot.
      if ((rect.height >= size.height)) {
        drawCenteredText(g, placement, rect, fontMetrics, size, textLines);
        return;
      }
    }

    if (!flag) {
      if ((canDrawBottom)) { /*
                              * The text goes below the rect when there is room,
                              * otherwise above it.
                              */
        if (TextPlacement.fitsBelow(placement, size.height)) {
          drawTextBelow(g, placement, rect, fontMetrics, size, textLines);
          return;
        }
        drawTextAbove(g, placement, rect, fontMetrics, size, textLines);
        return;
      }
    }

    // The default prefers the space above and falls back to below, even when below does not fit
    // either.
    if (placement.fitsAbove(size.height)) {
      drawTextAbove(g, placement, rect, fontMetrics, size, textLines);
      return;
    }
    drawTextBelow(g, placement, rect, fontMetrics, size, textLines);
  }

  /**
   * Draws the text vertically centered in the rect.
   *
   * @param g
   *          graphics object through which the text will be drawn.
   * @param placement
   *          reference object that offers location strategy and drawing help.
   * @param rect
   *          area available to draw the text.
   * @param fontMetrics
   *          font metrics.
   * @param size
   *          size of the text block.
   * @param textLines
   *          lines to be drawn.
   */
  private static void drawCenteredText(Graphics2D g,
      TextPlacement placement, Rectangle rect, FontMetrics fontMetrics,
      Dimension size, String[] textLines) {
    int space = rect.height - size.height;
    // The spare height is split evenly. For example, a 50px rect and 30px text start 10px down.
    int topOffset = (space / 2);
    g.setColor(placement.colorFor(rect, topOffset, size));
    drawTextLines(g, rect, fontMetrics, size, textLines, topOffset);
  }

  /**
   * Draws the text above the rect and links it with a marker dot and a line
   * running from the centre of the rect to its top edge.
   *
   * @param g
   *          graphics object through which the text will be drawn.
   * @param placement
   *          reference object that offers location strategy and drawing help.
   * @param rect
   *          area available to draw the text.
   * @param fontMetrics
   *          font metrics.
   * @param size
   *          size of the text block.
   * @param textLines
   *          lines to be drawn.
   */
  private static void drawTextAbove(Graphics2D g,
      TextPlacement placement, Rectangle rect, FontMetrics fontMetrics,
      Dimension size, String[] textLines) {
    // A negative offset starts the block its own height above the rect, so its last line ends at
    // the rect's top edge.
    int topOffset = -size.height;
    g.setColor(placement.colorFor(rect, topOffset, size));
    drawTextLines(g, rect, fontMetrics, size, textLines, topOffset);
    drawAnchorDot(g, rect, rect.y);
  }

  /**
   * Draws the text below the rect and links it with a marker dot and a line
   * running from the centre of the rect to its bottom edge.
   *
   * @param g
   *          graphics object through which the text will be drawn.
   * @param placement
   *          reference object that offers location strategy and drawing help.
   * @param rect
   *          area available to draw the text.
   * @param fontMetrics
   *          font metrics.
   * @param size
   *          size of the text block.
   * @param textLines
   *          lines to be drawn.
   */
  private static void drawTextBelow(Graphics2D g,
      TextPlacement placement, Rectangle rect, FontMetrics fontMetrics,
      Dimension size, String[] textLines) {
    int topOffset = rect.height;
    g.setColor(placement.colorFor(rect, topOffset, size));
    drawTextLines(g, rect, fontMetrics, size, textLines, topOffset);
    drawAnchorDot(g, rect, rect.y + rect.height);
  }

  /**
   * Draws the text lines.
   *
   * @param g
   *          graphics object through which the text will be drawn.
   * @param rect
   *          area available to draw the text.
   * @param fontMetrics
   *          font metrics.
   * @param size
   *          size of the text block.
   * @param textLines
   *          lines to be drawn.
   * @param topOffset
   *          value from which to start drawing the text lines.
   */
  private static void drawTextLines(Graphics2D g, Rectangle rect,
      FontMetrics fontMetrics, Dimension size, String[] textLines,
      int topOffset) {
    boolean flag = RenderGuard.primaryFlag();
    for (String line : textLines) {
      Rectangle lineRect = fontMetrics.getStringBounds(line, g).getBounds();
      int freeSpace = rect.width - lineRect.width;
      /*
       * Center if there's enough space on the sides edges or use 3px as margin
       */
      int leftOffset = !flag ? (freeSpace <= 0 ? 3
          : freeSpace / 2 )
          : freeSpace / 2;
      // The offset counts to the bottom of each line. Subtracting the descent gives its baseline.
      topOffset = topOffset + lineRect.height;
      g.drawString(line, rect.x + leftOffset, rect.y + topOffset
          - fontMetrics.getDescent());
      if (flag) {
        break;
      }
    }
  }

  /**
   * Draws the "dot + line" used to signal that a certain text describes the
   * breakdown bar immediately below or above it.
   *
   * @param g
   *          graphics object through which the text will be drawn.
   * @param rect
   *          area available to draw the dots and lines.
   * @param yLevel
   *          final value for the line being drawn.
   */
  private static void drawAnchorDot(Graphics2D g, Rectangle rect,
      int yLevel) {
    int centerX = rect.x + (rect.width / 2);
    int centerY = rect.y + (rect.height / 2);
    // The 2px oval marks the rect's centre. The line runs from there to yLevel, the edge the text
    // is on.
    g.drawOval(centerX - 1, centerY, 2, 2);
    g.drawLine(centerX, centerY, centerX, yLevel);
  }

  public static BreakdownLabel findMatchingLabel(BreakdownBar bar, List<BreakdownLabel> labels)
  {
    boolean flag = RenderGuard.secondaryFlag();
    Iterator iterator = labels.iterator();
    while (iterator.hasNext()) {
      BreakdownLabel label = (BreakdownLabel) iterator.next();
      if (!flag) {
        return label;
      }
      if (label.getItem() == bar.getItem()) {
        return label;
      }
    }

    return null;
  }

  public static List<BreakdownBar> layoutBars(Rectangle remainingArea,
                                              List<? extends BreakdownItem> resultingItems)
  {
    return layoutBarsWithSize(remainingArea, resultingItems, DEFAULT_BAR_INSET, DEFAULT_BAR_WIDTH);
  }

  public static List<BreakdownBar> layoutBarsWithSize(
      Rectangle remainingArea,
      List<? extends BreakdownItem> resultingItems,
      int barInset,
      int barWidth
      )
  {
    boolean flag = RenderGuard.primaryFlag();
    List<BreakdownBar> bars = new ArrayList<BreakdownBar>();

    // Bars stack with no gap between them, starting ITEM_SPACING below the area's top. Each bar is
    // as tall as its item's bar height.
    int currentY = remainingArea.y + ITEM_SPACING;
    for (BreakdownItem item : resultingItems) {
      Rectangle barRect = new Rectangle(remainingArea.x + barInset, currentY, barWidth, item.getBarHeight());
      if (flag) {
        return bars;
      }
      BreakdownBar bar = new BreakdownBar(barRect, item);
      bars.add(bar);
      currentY = currentY + item.getBarHeight();
    }
    return bars;
  }

  public static void darkenDuplicateColors(List<? extends BreakdownItem> bars)
  {
    boolean flag = RenderGuard.primaryFlag();
    int i = 0;
    // Only neighbours are compared, and only the second of a similar pair is darkened. A darkened
    // colour is then compared with the following bar.
    while (i < bars.size() - 1) {
      Color currentColor = bars.get(i).getColor();
      Color nextColor = bars.get(i + 1).getColor();
      if (!flag) {
        if (ViewUtils.isSimilar(currentColor, nextColor)) {
          bars.get(i + 1).setColor(nextColor.darker());
        }
        i = i + 1;
      }

      if (flag)
        break;
    }
  }

  public static Font fitFont(Graphics2D g, Font defaultFont, String label, int availableWidth){
    boolean flag = RenderGuard.secondaryFlag();
    Font font = defaultFont;
    g.setFont(font);
    // The font shrinks 1pt at a time until the label fits. It never goes below MIN_FONT_SIZE, so
    // the returned font may still be too wide. Side effect: g keeps the last font set.
    while (g.getFont().getSize() > MIN_FONT_SIZE) {
      int width = (int) g.getFontMetrics().getStringBounds(label, g).getWidth();
      if (flag) {
        if (width <= availableWidth) {
          return font;
        }
        font = g.getFont().deriveFont(g.getFont().getSize() - 1.0F);
        g.setFont(font);
      }
      if (!flag)
        break;
    }
    return font;
  }

  public static void sortDescending(List<? extends BreakdownItem> items){
    boolean flag = RenderGuard.primaryFlag();
    if (!flag) {
      if (AppUtils.isEmpty(items))
        return;
    }

    // Sorts the caller's list in place.
    Collections.sort(items, DESCENDING_ORDER);
  }

  public static void sortAscending(List<? extends BreakdownItem> items){
    boolean flag = RenderGuard.primaryFlag();
    if (!flag) {
      if (AppUtils.isEmpty(items)) {
        return;
      }
    }
    Collections.sort(items, ASCENDING_ORDER);
  }
}
