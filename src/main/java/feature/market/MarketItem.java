/*
 * It has a single method, so a lambda or method reference can supply the name.
 */
package feature.market;

/**
 * An item of a market list, shown by its display name.
 */
public interface MarketItem {

    String displayName();
}
