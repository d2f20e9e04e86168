package trader.order;

/** Told when a set of order defaults changes, so the price range markers drawn from it are cleared. */
public interface RangeMarkersClearer extends Runnable
{
}
