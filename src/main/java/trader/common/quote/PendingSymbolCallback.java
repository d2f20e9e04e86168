/*
 * Listener that QuoteInputAcceptor hands to symbol resolution for one row and typed symbol. When
 * resolved market data exists for a MarketRowData row, that data is added to the row; otherwise
 * the raw symbol goes to the model's acceptor with a symbol kind taken from the model's flags.
 * Both paths clear the acceptor's input flag and the model's symbol and select flags.
 */
package trader.common.quote;

import jclient.MarketData;
import jclient.Item;
import jclient.MarketRowData;

import trader.common.data.DataResolvedListener;
import trader.common.data.table.IUserInputAcceptor$SymbolInfo;
import trader.common.data.table.UserInputAcceptor;

/**
 * An implementation of a {@link DataResolvedListener} to track symbol update and resolution state to determine when
 * updates can happen.
 */
class PendingSymbolCallback implements DataResolvedListener {

  final Item row;
  final String symbol;
  final QuoteInputAcceptor acceptor;

  PendingSymbolCallback(final QuoteInputAcceptor acceptor, final Item row, final String symbol) {
    this.acceptor = acceptor;
    this.row = row;
    this.symbol = symbol;
  }

  @Override
  public void onDataResolved(MarketData securityData) {
    // A resolved security on a row that is not MarketRowData still takes the symbol path below.
    if (!MarketData.isEmpty(securityData) && this.row instanceof MarketRowData) {
      this.acceptor.onDataAdded(securityData, this.row);
      // Done, just update all pending things at this point.
      QuoteInputAcceptor.setInputPending(this.acceptor, false);
      QuoteTableModel.setSymbolPending(this.acceptor.quoteTableModel, false);
      QuoteTableModel.setSelectPending(this.acceptor.quoteTableModel, false);
      return;
    }

    UserInputAcceptor delegate = QuoteTableModel.getAcceptor(this.acceptor.quoteTableModel);
    IUserInputAcceptor$SymbolInfo symbolInfo;
    // Home exchange is checked first, so it wins even when the model is also non-specified.
    if (QuoteTableModel.isHomeExchange(this.acceptor.quoteTableModel)) {
      symbolInfo = IUserInputAcceptor$SymbolInfo.HOME_EXCHANGE;
    } else {
      symbolInfo = QuoteTableModel.isNonSpecified(this.acceptor.quoteTableModel) ? IUserInputAcceptor$SymbolInfo.NON_SPECIFIED : IUserInputAcceptor$SymbolInfo.SELECT_PRODUCT;
    }
    delegate.onSymbolInput(this.symbol, this.row, symbolInfo);

    // Done, just update all pending things at this point.
    QuoteInputAcceptor.setInputPending(this.acceptor, false);
    QuoteTableModel.setSymbolPending(this.acceptor.quoteTableModel, false);
    QuoteTableModel.setSelectPending(this.acceptor.quoteTableModel, false);
  }

}
