package trader.common.order;

import mivalia.DontObfuscate;

/** The saved settings of an order table, kept with its tool. */
public class OrderTableSettings implements DontObfuscate
{
}
