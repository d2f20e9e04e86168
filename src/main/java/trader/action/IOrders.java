package trader.action;

/** The orders of a trading panel, on which orders are placed. */
public interface IOrders
{
}
