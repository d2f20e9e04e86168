package trader.order;

/** A request to create the orders of one or more table rows; the callbacks of the rows' orders share it. */
public interface OrderRequest
{
}
