/*
 * A quote table model bound to a session, adding nothing beyond its constructor.
 */
package trader.option.data;

import jclient.ClientSession;

import trader.common.quote.QuoteTableModel;

/** The quotes of an option tool's underlyings, above its chain: a watch list of the session's contracts. */
public class QuoteModel extends QuoteTableModel
{
    public QuoteModel(ClientSession session)
    {
        super(session);
    }
}
