/*
 * Filters market-data contracts by the types enabled in the type filter settings, and builds a
 * one-entry quote-element list from a contract, putting MarketData.NULL in place of a rejected
 * one.
 */
package ia.optmodview.model;

import com.ib.jolt.util.Sets;

import ia.optmodview.filter.TypeFilterSettings;

import jclient.MarketData;

import trader.configuration.data.ArQuoteElements;
import trader.configuration.data.QuoteElement;

public enum Constraints
{;
    
    /** accepts non-null contracts of the included types */
    public static boolean accept( MarketData m) {
        boolean rc = MarketData.isNull( m);
        if ( ModelContext.flowCheck() == 0) {
            if ( rc) { return false;}
            // A null contract has already returned false, so here the result is whether the
            // contract's type is one of the included types.
            rc = Sets.asSet( TypeFilterSettings.includedTypes()).contains( m.getType() );
        }
        return rc;
    }

    public static ArQuoteElements createQuoteElement(MarketData m) {
        MarketData valid = m;
        if ( ModelContext.flowCheck() == 0) {
            valid = accept( m) ? m : MarketData.NULL;
        }
        ArQuoteElements ar = new ArQuoteElements();
        // The second argument tells fromContract whether the contract is the null one.
        QuoteElement a = QuoteElement.fromContract( valid, MarketData.isNull( valid) );
        ar.add( a);
        return ar;
    }

}
