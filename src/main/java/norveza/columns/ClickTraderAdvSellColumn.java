/*
 * Sell-side advanced order column: passes its model, order source, order and index unchanged to
 * ClickTraderAdvOrderColumn and reports Side.SELL as its render kind.
 */
package norveza.columns;

import norveza.AdvOrderSource;
import norveza.ClickTraderModel;
import norveza.columns.renders.Side;

import jclient.ClientOrder;

public class ClickTraderAdvSellColumn extends ClickTraderAdvOrderColumn
{
	public ClickTraderAdvSellColumn(ClickTraderModel accountConfig, AdvOrderSource advordersource,
			ClientOrder clientorder, int i)
	{
		super(accountConfig, advordersource, clientorder, i);
	}

	@Override
	public Side renderKind()
	{
		return Side.SELL;
	} 

}
