/*
 * load sends two independent requests on the session connection: financials for both period types,
 * and daily bars. Each reply is converted on the thread it arrives on and then handed to the model
 * with invokeLater, so model updates and their events happen on the event thread. Either reply may
 * come first.
 */
package feature.company.fundamentals.logic;

import java.util.EnumMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import feature.company.fundamentals.data.finsum.PriceData;
import feature.company.fundamentals.data.finsum.PricePoint;
import feature.mt.shared.history.AdjustmentHistory;

import hmdscore.DataManager;
import hmdscore.data.BarItem;

import jclient.ClientSession;

import jconnection.Connection;

import jhmds.financials.CompanyFinancialsPeriodType;
import jhmds.financials.FinancialsData;

/**
 * Fills a fundamentals model from the trading server: the company's financials of years and
 * quarters, and its prices from the daily bars. The model is updated on the event thread.
 */
public final class FundamentalsLoader {

	private FundamentalsLoader() {
	}

	public static void load(FundamentalsModel model) {
		Connection connection = ClientSession.getInstance().getConnection();
		if (connection == null) {
			// Without a connection the model is left unloaded.
			return;
		}
		FinancialsRequest.send(model.getContract().getConid(), null, data -> {
			FinancialsData financials = (FinancialsData) data;
			// Each period type maps to the periods the reply holds for it, which setFinancials
			// stores.
			Map<CompanyFinancialsPeriodType, java.util.List<?>> periods = new EnumMap<>(CompanyFinancialsPeriodType.class);
			for (CompanyFinancialsPeriodType type : CompanyFinancialsPeriodType.values()) {
				periods.put(type, financials.getPeriods(type));
			}
			SwingUtilities.invokeLater(() -> model.setFinancials(financials, periods, new AdjustmentHistory()));
		});
		DataManager bars = new DataManager(connection);
		// The listener is added before the request so an early answer is not lost.
		bars.addListener(() -> {
			bars.destroy();
			PriceData prices = new PriceData();
			for (BarItem bar : bars.barSeries().items()) {
				prices.add(new PricePoint(bar.getTime(), bar.getClose()));
			}
			SwingUtilities.invokeLater(() -> model.setPriceData(prices));
		});
		bars.request(model.getContract());
	}
}
