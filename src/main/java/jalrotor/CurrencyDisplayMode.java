/*
 * Names the two ways currency values can be displayed: default or base currency.
 */
package jalrotor;

public enum CurrencyDisplayMode {
   DEFAULT,
   BASE_CURRENCY;
}
