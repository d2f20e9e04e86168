/*
 * Five constants with no fields or methods; callers compare them by identity.
 */
package feature.rss.newswire;

/** Which contracts a news window follows. */
public enum NewsContractsSupplier$Mode {
    SINGLE, MULTI, FILTERED, STOCKTWITS, TRADERS_INSIGHT
}
