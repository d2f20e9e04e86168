package calvarel.ia;

/** Special colors used in JTS. */
public enum GuiToolsIf$JtsColor {

  /**
   * Buy and sell each have separate background and foreground colors.
   */
  BUY_BACKGROUND,
  BUY_FOREGROUND,
  SELL_BACKGROUND,
  SELL_FOREGROUND
  ;
}
