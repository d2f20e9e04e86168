/*
 * Gives one field of a contract's description as a styled value built from a FixContract.
 */
package jclient;

import jcolumn.style.StyleDecoratedValue;
import jfix.FixContract;

/** One field of a contract's description (symbol, expiry, strike...), with the style it shows in. */
public interface ContractFieldTag {
    StyleDecoratedValue styleDecoratedValue(FixContract contract);
}
