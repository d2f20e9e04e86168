/*
 * Lists the derivative kinds; requestTypeOf maps position types onto them and uses COMPLETE for
 * all others.
 */
package feature.derivatives;

/**
 * Which derivatives of an underlying a request asks for: all of them, or those of one kind.
 */
public enum LightWeightDerivativeRequestManager$DerivativeCacheType {
    COMPLETE,
    STOCK,
    FUTURE,
    OPTION
}
