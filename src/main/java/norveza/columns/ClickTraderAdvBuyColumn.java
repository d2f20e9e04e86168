/*
 * Buy-side advanced order column: passes its model, order source, order and index unchanged to
 * ClickTraderAdvOrderColumn and reports Side.BUY as its render kind.
 */
package norveza.columns;

import norveza.AdvOrderSource;
import norveza.ClickTraderModel;
import norveza.columns.renders.Side;

import jclient.ClientOrder;

public class ClickTraderAdvBuyColumn extends ClickTraderAdvOrderColumn
{

	@Override
	public Side renderKind()
	{
		return Side.BUY;
	} 

	public ClickTraderAdvBuyColumn(ClickTraderModel accountConfig, AdvOrderSource advordersource,
			ClientOrder clientorder, int i)
	{
		super(accountConfig, advordersource, clientorder, i);
	}

}
