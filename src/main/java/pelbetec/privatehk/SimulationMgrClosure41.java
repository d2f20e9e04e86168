/*
 * Hotkey action that builds and sends an order for the current account from a ';'-separated
 * parameter. The ticker and side always come from the parameter. Market data, quantity and price
 * come either from the selected blotter row's shown quote with quantity 100, or from three more
 * tokens giving a market-data id, a quantity and a price. The OrderRequest is sent through the
 * client and the result is printed; any failure is printed and logged instead.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.util.StringTokenizer;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;
import jclient.Record;

import jfix.OrderKind;
import jfix.OrderRequest;

import jmarketrules.Quantity;

import jutils.AppUtils;

class SimulationMgrClosure41 extends PrivateHotkeyAction {
   private final SimulationManager manager;
   SimulationMgrClosure41(SimulationManager simulationManager, String key) {
      super(key);
      this.manager = simulationManager;
   }

   @Override
   public void perform(ClientSession session, Component focus) {
     boolean skipIfs = PrivateHotkeyAction.isAltFlow();

     try {
       String param = this.getParameter();
       // The parameter is ticker;side, optionally followed by marketDataId;qty;price. Missing
       // tokens throw NoSuchElementException, which the catch reports.
       StringTokenizer toke = new StringTokenizer(param, ";");

       // The current account id fills the counterparty slot and is also the key used to find the
       // account object below.
       String cpty = this.getClient().getAccountManager().getCurrentAccount().getId();
       String ticker = toke.nextToken().trim();
       String side = toke.nextToken().trim();
       // The quantity of 100 applies only in the two-token form; the explicit form overwrites it.
       double qty = 100.0D;
       double price = 0.0D;
       MarketData md;
       // Without explicit market data id, quantity and price, use the selected row's quote
       if (!skipIfs && !toke.hasMoreTokens()) {
         BaseRow feSel = this.getClient().getBlotter().getSelectedRow();
         md = feSel == null ? null : feSel.getMarketData();
         // With no selected row, md is null and this throws NullPointerException, which the catch
         // reports.
         price = md.getRecord().getPrice(Record.PriceUsage.SHOW_QUOTE);
       } else {
         // In the alt flow this branch runs even when only two tokens were given, so nextToken
         // throws here and the catch reports it.
         md = this.getClient().getMarketDataManager().get(Integer.parseInt(toke.nextToken().trim()));
         qty = Double.parseDouble(toke.nextToken().trim());
         price = Double.parseDouble(toke.nextToken().trim());
       }

       // The account is found by the current account's id among all accounts.
       OrderRequest nmSend = new OrderRequest(cpty, side, ticker, md, new Quantity(qty), price, OrderKind.DEFAULT, -1, AppUtils.find(this.getClient().getAccountManager().getAccounts(), cpty));
       boolean sent = this.getClient().send(nmSend);
       this.getConsole().print("Send " + sent + " " + nmSend);
     } catch (Exception e) {
       this.getConsole().print(e.getMessage());
       AppUtils.logError(e);
     }

   }
}
