/*
 * Enum of two constants, DEFAULT and ANY_SEC_TYPE, with no fields or methods.
 */
package jcolumn.style;

public enum SubDigitScope {
	DEFAULT, ANY_SEC_TYPE
}
