package trader.quotedetails;

import belvalio.AbstractContent;

/** The content of the quote details window. */
public class QuoteDetailsContent extends AbstractContent
{
    public QuoteDetailsContent()
    {
    }
}
