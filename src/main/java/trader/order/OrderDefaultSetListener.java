package trader.order;

/** Told when a set of order defaults changes. */
public interface OrderDefaultSetListener extends Runnable
{
}
