/*
 * Only two states, so code that checks the mode tells just picking from not picking.
 */
package feature.chainbuilder;

/**
 * What a click in a chain builder's option chain picks: a put or call leg, or nothing.
 */
public enum OptionChainBuilderMode {
    NONE,
    PUT_CALL
}
