package trader.order;

import mivalia.DontObfuscate;

/** How the order tools update the prices of open orders. */
public class UpdatePricesParameters implements DontObfuscate
{
}
