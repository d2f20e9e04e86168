/*
 * Registers a handler under key 167 on the session's MessageDispatcher. The handler carries
 * per-conid price adjustments and simulated trades, both built from the parameter. The parameter
 * picks the mode. With the control flag and an empty parameter, each non-virtual workspace
 * contract gets a random adjustment. Text containing 6040=167 is parsed by TradeParser. A leading
 * B or S gives a side/adjustment list that is spread across the contracts. Any other text is read
 * as comma-separated conid=adjustment pairs. The map and trade list go to SimulatedTradeHandler,
 * or an EmptyHandler is registered instead.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Random;
import java.util.StringTokenizer;

import jclient.Record.PriceUsage;
import jclient.MarketData;
import jclient.ClientSession;

import jconnection.MessageHandler;
import jconnection.usermsg.EmptyHandler;
import jconnection.usermsg.MessageDispatcher;

import jmarketrules.PriceAdjustment;

import jutils.AppUtils;

import portfolio.model.SimulatedTrade;
import portfolio.model.TradeParser;

class SimulationMgrClosure229 extends PrivateHotkeyAction
{

	SimulationMgrClosure229(SimulationManager simulationManager, String name)
	{
		super(name);
		this.simulationManager = simulationManager;
	}

	@Override
	public void perform(ClientSession clientSession, Component component)
	{
		boolean flag = controlFlag();
		MessageHandler connection = clientSession.connection();
		boolean connected = clientSession.isConnected();
		// With the flag set, the connection must also be a MessageDispatcher, because registration
		// at the end casts it to one.
		if(flag) {
			if(!connected)
				return;
			connected = connection instanceof MessageDispatcher;
		}
		if(!connected)
			return;
		// Random adjustments are drawn over this precision. For example, with precision 100,
		// nextInt(99) + 1 gives a value from 1 to 99.
		long precision = session().rulesEngine().defaultRules().precision();
		// A LinkedHashMap keeps conids in insertion order, so the printed map follows workspace or
		// parameter order.
		HashMap map = new LinkedHashMap();
		ArrayList arraylist = new ArrayList();
		String s = parameter();
		// without the control flag only the first "conid=adjustment" pair is applied and nothing is logged
		boolean logResult = true;
		if(flag && AppUtils.isNullOrEmpty(s)) {
			MarketData marketdata[] = clientSession.workspace().contracts();
			Random random = new Random(System.currentTimeMillis() * marketdata.length);
			int bound = (int) (precision - 1L);
			MarketData marketdata1[] = marketdata;
			int i = 0;
			for(int j = marketdata1.length; i < j; i++) {
				MarketData marketdata2 = marketdata1[i];
				if(!MarketData.isVirtual(marketdata2)) {
					PriceAdjustment adjustment = new PriceAdjustment(random.nextInt(bound) + 1, precision, false);
					map.put(Integer.valueOf(marketdata2.conid()), adjustment);
					output().print(String.format("map %s (%s) with adjustment %s", new Object[] {
						marketdata2.description(), Integer.valueOf(marketdata2.conid()), adjustment
					}));
				}
			}
		} else if(flag && s.contains("6040=167")) {
			TradeParser parser = new TradeParser(s);
			arraylist.addAll(parser.trades());
		} else if(flag && (s.charAt(0) == 66 || s.charAt(0) == 83)) {
			StringTokenizer stringtokenizer = new StringTokenizer(s, ",");
			ArrayList arraylist1 = new ArrayList();
			while (stringtokenizer.hasMoreTokens()) {
				String s1 = stringtokenizer.nextToken();
				// Character 66 is 'B', which becomes side '1'; any other first character gives
				// side '2'. The rest of the token is the adjustment text, so "B0.5" yields side
				// '1' with adjustment text "0.5".
				char side = (char) (s1.charAt(0) == 66 ? 49 : 50);
				PriceAdjustment adjustment = new PriceAdjustment(s1.substring(1).trim());
				SimulatedTrade entry1 = new SimulatedTrade(0, adjustment, side, null);
				arraylist1.add(entry1);
			}
			MarketData amarketdata[] = clientSession.workspace().contracts();
			// The index k counts every contract, virtual ones included. With two list entries and
			// contracts [A, virtual, C], A takes entry 0 and C takes entry 2 % 2 = 0. Each trade
			// also carries the contract's current show-quote price as a PriceAdjustment.
			for(int k = 0; k < amarketdata.length; k++) {
				MarketData marketdata3 = amarketdata[k];
				if(!MarketData.isVirtual(marketdata3)) {
					SimulatedTrade entry = (SimulatedTrade) arraylist1.get(
						k % arraylist1.size());
					arraylist.add(new SimulatedTrade(marketdata3.conid(), entry.adjustment(),
											entry.side(),
											new PriceAdjustment(marketdata3.prices().priceFor(PriceUsage.SHOW_QUOTE))));
				}
			}
		} else {
			StringTokenizer stringtokenizer1 = new StringTokenizer(s, ",");
			while (stringtokenizer1.hasMoreTokens()) {
				String s2 = stringtokenizer1.nextToken();
				// Each token must have the form conid=adjustment. For example, "1234=0.05" maps
				// conid 1234 to the adjustment text "0.05".
				String[] parts = s2.split("=");
				int i1 = Integer.parseInt(parts[0].trim());
				PriceAdjustment adjustment = new PriceAdjustment(parts[1].trim());
				map.put(Integer.valueOf(i1), adjustment);
				MarketData marketdata4 = MarketData.nonNull(session().contractRegistry().find(i1));
				output().print(String.format("map %s (%s) with adjustment %s", new Object[] {
					marketdata4.description(), Integer.valueOf(i1), adjustment
				}));
				if(!flag) {
					logResult = false;
					break;
				}
			}
		}
		if(logResult) {
			output().print(" update model order handler: " + map);
			output().print("simulation trade" + arraylist);
		}
		// EmptyHandler is chosen when no trades were collected and either the flag is off or the
		// map is empty. Trades are collected only with the flag set, so without the flag this is
		// always EmptyHandler.
		MessageHandler handler = arraylist.isEmpty() && (!flag || map.isEmpty())
				? ((MessageHandler) (new EmptyHandler()))
				: ((MessageHandler) (new SimulatedTradeHandler(this, arraylist, map)));
		((MessageDispatcher) connection).register(167, handler);
	}

	final SimulationManager simulationManager;

}
