/*
 * Three choices passed with a typed symbol to UserInputAcceptor.onSymbolInput.
 */
package trader.common.data.table;

/** How a typed symbol that resolved to no single contract is to be taken further. */
public enum IUserInputAcceptor$SymbolInfo
{
    HOME_EXCHANGE,
    NON_SPECIFIED,
    SELECT_PRODUCT
}
