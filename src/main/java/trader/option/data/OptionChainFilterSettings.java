package trader.option.data;

import mivalia.DontObfuscate;

/** The filter of an option chain, kept with the option trader's content in the layout. */
public class OptionChainFilterSettings implements DontObfuscate
{
}
