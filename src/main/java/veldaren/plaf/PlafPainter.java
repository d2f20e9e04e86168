package veldaren.plaf;

import javax.swing.plaf.basic.BasicLabelUI;

/**
 * Label UI shared by the price renderers, which paint their own text.
 */
public class PlafPainter extends BasicLabelUI {
}
