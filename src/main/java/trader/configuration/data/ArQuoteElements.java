package trader.configuration.data;

import java.util.Vector;

import mivalia.DontObfuscate;

/** The saved rows of a quote panel, in their order. */
public class ArQuoteElements extends Vector<QuoteElement> implements DontObfuscate
{
}
