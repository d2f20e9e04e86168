package trader.common.quote;

import feature.customspread.CustomSpread;

import jclient.MarketData;
import jclient.Item;

import trader.common.data.table.IUserInputAcceptor$SymbolInfo;
import trader.common.data.table.UserInputAcceptor;

/** An {@link UserInputAcceptor} implementation that serves as the input acceptor for a quote table */
public class QuoteInputAcceptor implements UserInputAcceptor {

  /**
   * Set while a symbol is being resolved; further symbol input is dropped until the callback
   * clears it.
   */
  private boolean inputPending;

  final QuoteTableModel quoteTableModel;

  public QuoteInputAcceptor(QuoteTableModel quoteTableModel) {
    this.quoteTableModel = quoteTableModel;
    this.inputPending = false;
  }

  @Override
  public boolean accepts(Item row) {
    // The delegate is fetched from the model on every call, so a delegate change takes effect at
    // once.
    final UserInputAcceptor delegate = QuoteTableModel.getAcceptor(this.quoteTableModel);
    // Nothing is accepted without a delegate.
    return delegate != null && delegate.accepts(row);
  }

  @Override
  public void onSymbolInput(String symbol, Item row, IUserInputAcceptor$SymbolInfo symbolInfo) {
    // Symbols typed while a resolution is pending are discarded, not queued.
    if (!this.inputPending) {
      this.inputPending = true;

      // The callback clears the pending state once the symbol handler has resolved the symbol.
      PendingSymbolCallback callback = new PendingSymbolCallback(this, row, symbol);

      QuoteTableModel.getSymbolHandler(this.quoteTableModel).resolveSymbol(symbol, callback);
    }
  }

  @Override
  public void onDataAdded(MarketData securityData, Item refRow) {
    QuoteTableModel.getAcceptor(this.quoteTableModel).onDataAdded(securityData, refRow);
  }

  @Override
  public void onSpreadAdded(CustomSpread spread, Item refRow) {
    QuoteTableModel.getAcceptor(this.quoteTableModel).onSpreadAdded(spread, refRow);
  }

  /**
   * Returns the value it sets, so callers can use the call as an expression.
   */
  static boolean setInputPending(QuoteInputAcceptor acceptor, boolean inputPending) {
    acceptor.inputPending = inputPending;
    return inputPending;
  }

}
