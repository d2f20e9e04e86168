/*
 * Names the kinds of quote matrix; STANDARD is the only one.
 */
package trader.qx;

/** The kind of a quote matrix that a restorer builds. */
public enum QuoteMatrixType
{
    STANDARD
}
