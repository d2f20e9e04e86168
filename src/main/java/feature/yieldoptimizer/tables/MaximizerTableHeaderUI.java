/*
 * Header UI that draws the header in the font of the table's own font type, so the header matches
 * the table's cells.
 */
package feature.yieldoptimizer.tables;

import java.awt.Font;

import veldaren.plaf.JtsLFTableHeaderUI;

class MaximizerTableHeaderUI extends JtsLFTableHeaderUI {

	final MaximizerTableHeader header;

	MaximizerTableHeaderUI(MaximizerTableHeader header) {
		this.header = header;
	}

	@Override
	protected Font getHeaderFont() {
		return header.table.getFontType().font();
	}

}
