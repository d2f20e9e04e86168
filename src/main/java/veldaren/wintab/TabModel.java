/*
 * contractSource defaults to the model itself. QuoteZone reads the contract through it, so an
 * override changes what the quote zone shows.
 */
package veldaren.wintab;

import jclient.MarketData;

/**
 * The model behind a window tab's content: the contract the tab shows. The model is the source of
 * that contract for the tab's header and quote zone.
 */
public interface TabModel {
    MarketData contract();

    default TabModel contractSource() {
        return this;
    }
}
