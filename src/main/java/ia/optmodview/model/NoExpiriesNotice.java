/*
 * Centered label that shows a localized no-expiries message followed by the underlying's symbol;
 * ModelContext.showNotice adds it to the view's panel.
 */
package ia.optmodview.model;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import ji18n.Language;

import jclient.MarketData;

/** Told in a view's panel when neither the surface nor the exchange defaults give an expiry. */
class NoExpiriesNotice extends JLabel {

    NoExpiriesNotice( MarketData underlying) {
        super( Language.get( "No_expiries_available") + ": " + underlying.getSymbol(), SwingConstants.CENTER);
    }
}
