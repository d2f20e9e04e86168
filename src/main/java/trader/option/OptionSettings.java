package trader.option;

import mivalia.DontObfuscate;

/** The settings of an option chain, kept with its tool. */
public class OptionSettings implements DontObfuscate
{
}
