package norveza;

import norveza.columns.ClickTraderBaseColumn;
import norveza.columns.renders.Side;

/**
 * The sides whose order status and type columns the click trader shows.
 */
public enum ClickTraderStatus implements ColumnVisibility {
	NONE,
	BUY,
	SELL,
	BOTH;

	@Override
	public boolean isVisible(ClickTraderBaseColumn column) {
		switch (this) {
		case BOTH:
			return true;
		case BUY:
			return column.renderKind() == Side.BUY;
		case SELL:
			return column.renderKind() == Side.SELL;
		default:
			return false;
		}
	}
}
