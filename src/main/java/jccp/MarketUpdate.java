/*
 * An empty type that declares no fields or methods of its own.
 */
package jccp;

public class MarketUpdate {
}
