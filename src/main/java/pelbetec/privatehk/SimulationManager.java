package pelbetec.privatehk;

import com.ib.jolt.util.PropertiesUtils;

import feature.bot.BotNLPTestsHotkeyAction;
import feature.bot.SendDialogNLPRequestHotkeyAction;
import feature.bot.SendLearningMessageHotkeyAction;
import feature.bot.SendNLPRequestHotkeyAction;
import feature.bot.SendVRRequestHotkeyAction;
import feature.combo.ComboPermissions;
import feature.combo.position.ComboPositionAggregation;
import feature.derivatives.DerivativeRequestManager;
import feature.layoutlib.LayoutImporter;
import feature.partitions.ControlFlags;
import feature.partitions.PartitionLoader;
import feature.partitions.TreeLoadingRequest;

import hmdscore.xml.DelayQueryResultAction;
import hmdscore.xml.LostQueryResultAction;
import hmdscore.xml.SplitResponseAction;

import jalrotor.AccountRequest;
import jalrotor.def.AccountSpec;
import jalrotor.models.ResultCallback;

import java.awt.Component;
import java.awt.Window;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import javax.naming.NameNotFoundException;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import jccp.MarketDataType;
import jccp.MessageBuffer;
import jccp.QuoteUpdate;
import jccp.QuoteValue;

import jclient.AppEvents;
import jclient.BaseRow;
import jclient.ClientSession;
import jclient.CustomTable;
import jclient.IRecObservable;
import jclient.MarketData;
import jclient.RatingCell;
import jclient.record.DepthRecordParser;
import jclient.record.KeepAlivePreference;
import jclient.record.RecordSource;
import jclient.record.SnapshotDataPermissions;

import jextend.FilteredFlags;

import jfix.FeatureStateRegistry;
import jfix.FixMessage;
import jfix.FixNewsType;
import jfix.FixTags;
import jfix.OrderNode;
import jfix.PositionType;

import pelbetec.privatehk.simulator.MissingDescriptionTagsSimulator;
import pelbetec.privatehk.simulator.SimulatorAction;
import pelbetec.selection.OpenActionOrigin;

import rallero.DeepDecoder;
import rallero.DeepMessageCodec;
import rallero.FarmConnection;
import rallero.TopQuote;

import jtable.basic.TableView;

import jutils.AppUtils;
import jutils.crypt.Hex;

import mivalia.XmlParser;
import mivalia.parser.XmlDocumentReader;

import org.w3c.dom.Element;

import scanner.histogram.ScanHistogramResponse;

import trader.action.TabAction;
import trader.common.CommonFlags;
import trader.common.data.DataHolder;
import trader.tab.TabPage;

import twslaunch.ibgconnect.GatewayMode;
import twslaunch.jutils.MessageLog;
import twslaunch.jutils.thread.Scheduler;

/**
 * Registers the private simulation hotkey actions and shows them in a frame or dialog.
 */
public class SimulationManager
{
	public SimulationManager()
	{
	}

	private static ClientSession getApplication()
	{
		return ClientSession.getInstance();
	}

	public void addAction(PrivateHotkeyAction hkAction)
	{
		actions.add(hkAction);
	}

	public void addActions(HotkeyActionList hotkeyActionList)
	{
		actions.addAll(hotkeyActionList.getActions());
	}

	public void showWindow(Component owner)
	{
		if(FeatureStateRegistry.isDisabled())
			return;
		parentComponent = owner;
		Window window = (Window)(parentComponent instanceof Window ? parentComponent : SwingUtilities.getWindowAncestor(parentComponent));
		if(window instanceof JDialog)
		{
			JDialog ownerDialog = (JDialog)window;
			// a modal owner would block the frame, so a dialog is used instead
			if(ownerDialog.isModal())
			{
				SimulationDialog dialog = new SimulationDialog(this, ownerDialog);
				dialog.updateActions();
				if(!dialog.isVisible())
				{
					dialog.pack();
					dialog.setVisible(true);
				}
				dialog.toFront();
				return;
			}
		}
		if(frame == null)
			frame = new SimulationFrame(this);
		frame.refreshActions();
		if(!frame.isVisible())
		{
			frame.pack();
			frame.setVisible(true);
		}
		frame.toFront();
	}

	public static void sendAccountRequest(String message)
	{
		String args[] = message.split("=");
		AccountSpec account = getApplication().getAccountSpec();
		String modelCode = "0";
		String bulletinsTabType = getApplication().accountManager().getDefaultType();
		int segment = 0;
		if(args.length > 1)
		{
			if(args[1].split(" ").length > 1)
			{
				modelCode = args[1].split(" ")[0].trim();
				bulletinsTabType = args[1].split(" ")[1].trim();
			} else
			{
				modelCode = args[1].trim();
			}
		}
		if(args.length > 2)
			segment = Integer.parseInt(args[2].trim());
		AccountRequest req = new AccountRequest(account, args[0].trim(), bulletinsTabType, segment, modelCode, String.valueOf(System.currentTimeMillis()), 0, "");
		getApplication().accountManager().sendRequest(req);
	}

	public void registerActions()
	{
		addAction(new SimulationMgrClosure(this, "TipRanks URL Override"));
		addAction(new SimulationMgrClosure2(this, "Simulate MIFID group"));
		addAction(new SimulationMgrClosure3(this, "Remove all MIFID presets"));
		addAction(new SimulationMgrClosure4(this, "Reset MIFID presets"));
		addAction(new SimulationMgrClosure5(this, "Simulate Utilization column value"));
		addAction(new SimulationMgrClosure6(this, "Simulate Swap Futures Rule (use format B,C or empty string for missed rule)"));
		addAction(new SimulationMgrClosure7(this, "Simulate incoming tickets (enter number of tickets into parameters line)"));
		addAction(new SimulationMgrClosure8(this, "API dailypnl"));
		addAction(new SimulationMgrClosure9(this, "API dailypnl with U-sub accts"));
		addAction(new SimulationMgrClosure10(this, "Reset Feedback status"));
		addAction(new MissingDescriptionTagsSimulator("List missing Order/Algo related Tags"));
		addAction(new SimulationMgrClosure11(this, "Add new account"));
		addAction(new SimulationMgrClosure12(this, "Send account additional request (6040=187)"));
		addAction(new SimulationMgrClosure13(this, "Daily PnL for ALL"));
		addAction(new SimulationMgrClosure14(this, "Daily PnL for model/Core"));
		addAction(new SimulationMgrClosure15(this, "Simulate Recognia gentick"));
		addAction(new SimulationMgrClosure16(this, "Simulate Altavista ETF tick"));
		addAction(new SimulationMgrClosure17(this, "Toggle current pending account status"));
		addAction(new SimulationMgrClosure18(this, "Toggle selected account's image parameter udpdate"));
		addAction(new SimulatorAction());
		addAction(new SimulationMgrClosure19(this, "Request partition for current account"));
		addAction(new SimulationMgrClosure20(this, "Check username, isSimulatedTradingDemoUser, isSimulatedTradingMode"));
		addAction(new SimulationMgrClosure21(this, "Create Group by size"));
		addAction(new SimulationMgrClosure22(this, "Delete all models for all accounts"));
		addAction(new SimulationMgrClosure23(this, "Compare ideal model with global model position"));
		addAction(new SimulationMgrClosure24(this, "Rename model(one account only!)"));
		addAction(new SimulationMgrClosure25(this, "Next Shares NLV last simulation"));
		addAction(new SimulationMgrClosure26(this, "Check DlvPerContractGenTick from Portfolio"));
		addAction(new SimulationMgrClosure27(this, "Tax state"));
		addAction(new SimulationMgrClosure28(this, "Check DlvPerContractGenTick from Page"));
		addAction(new SimulationMgrClosure29(this, "Check DlvPerContractGenTick by conid,exchange pair"));
		addAction(new SimulationMgrClosure30(this, "Enable ComboConfigRequest IPE dulm (params=true|false)"));
		addAction(new SimulationMgrClosure31(this, "Test Investment Order Creator"));
		addAction(new SimulationMgrClosure32(this, "Edit ComboConfigRequest combo rules (params=exchange|mktRule|legType)"));
		addAction(new SimulationMgrClosure33(this, "Clear ComboConfigRequest combo rules (params=exchanges[,])"));
		addAction(new SimulationMgrClosure34(this, "Send ComboConfigRequest (params=exchanges[,])"));
		addAction(new SimulationMgrClosure35(this, "Send BBTV token response (params=OK;ERROR_BETA;ERROR_NO_IDs;ERROR,next_time;ERROR_APP;ERROR_CC)"));
		addAction(new SimulationMgrClosure36(this, "Show MultiChart About Dialog (read-only true)"));
		addAction(new SimulationMgrClosure37(this, "Show MultiChart About Dialog (read-only false)"));
		addAction(new SimulationMgrClosure38(this, "Simulate Read-Only Login"));
		addAction(new SimulationMgrClosure39(this, "Simulate Read-Only switch to Read-Write Login"));
		addAction(new SimulationMgrClosure40(this, "Delay Fractional Order"));
		addAction(new SimulationMgrClosure41(this, "Position Transfer Between model (from;dest[;conid;orderSize;orderprice])"));
		addAction(new SimulationMgrClosure42(this, "Cash Transfer Between model (from;dest;ccy;amount)"));
		addAction(new SimulationMgrClosure43(this, "Model money transfer [account;model;amount;currency (DUC00007;TestModel;-1000;USD)]"));
		addAction(new SimulationMgrClosure44(this, "Model position transfer [account;model;conid;exchange;quantity;price (DUC00007;TestModel;42451582;SEHK;2000;0.01)]"));
		addAction(new SimulationMgrClosure45(this, "Simulate Partitions Tree Loading"));
		addAction(new SimulationMgrClosure46(this, "Simulate Portfolio Position"));
		addAction(new SimulationMgrClosure47(this, "Add inelegibility reason to contract"));
		addAction(new SimulationMgrClosure48(this, "Simulate clear frozen"));
		addAction(new SimulationMgrClosure49(this, "Simulate bid/ask data"));
		addAction(new SimulationMgrClosure50(this, "Simulate bid/ask data with a specified delay"));
		addAction(new BidAskQuoteEntryAction(this, "Simulate RFQ bid/ask data"));
		addAction(new OpenContractDialogAction(this, "Simulate Deep Book Advanced"));
		addAction(new LastQuoteEntryAction(this, "Simulate last/last date"));
		addAction(new BondPositionEntryAction(this, "Simulate Position"));
		addAction(new UpdateRestrictionIdsAction(this, "Update Restriction IDs"));
		addAction(new SetContractFieldAction(this, "Set Restriction ID for a contract "));
		addAction(new ShowContractFieldAction(this, "Get Restriction ID for a contract "));
		addAction(new RestrictionDialogAction(this, "Feed Restriction Updates "));
		addAction(new GroupDialogAction(this, "Watchlist with test symbols"));
		addAction(new SimulationMgrClosure60(this, "Watchlist with test symbols for ratings"));
		addAction(new SimulationMgrClosure61(this, "Dump underlying info for watchlist"));
		addAction(new SimulationMgrClosure62(this, "Set Can Close Odd Position"));
		addAction(new SimulationMgrClosure63(this, "Simulate Minimal Trade Size "));
		addAction(new SimulationMgrClosure64(this, "Simulate ExchangeTradingStatus (optional parameter: value)"));
		addAction(new SimulationMgrClosure65(this, "Test Portfolio Peformance Data Model"));
		addAction(new SimulationMgrClosure66(this, "Set Arrival RTVolume in blotter ticket(example: 200/69.3345/375"));
		addAction(new SimulationMgrClosure67(this, "Set Exercise Instruction (mandatory parameter: index in instruction list)"));
		addAction(new SimulationMgrClosure68(this, "Simulate Exercise Instruction Suggestion"));
		addAction(new SimulationMgrClosure69(this, "Derivative Cache timing"));
		addAction(new SimulationMgrClosure70(this, "Simulate Combo Position Message"));
		addAction(new SimulationMgrClosure71(this, "Simulate EVRule Combo Position Message"));
		addAction(new SimulationMgrClosure72(this, "Derivative Cache tester"));
		addAction(new SimulationMgrClosure73(this, "jmap; parameter is a list of class names separated with ';'"));
		addAction(new SimulationMgrClosure74(this, "Set Dividends and Conservative Estimates (mandatory parameter: dividends;conservativeEstimates types: double;boolean)"));
		addAction(new SimulationMgrClosure75(this, "Simulate API data restriction (parameters: 'TYPE1,TYPE2;SERVICEID1#SERVICEID2' or 'CANCEL')"));
		addAction(new SimulationMgrClosure76(this, "Simulate API data restriction for imbalance/auction gen tick( params: '111,222;111,222' to restrict API & TWS or '111,222' - API only, keep empty to allow all.)"));
		addAction(new SimulationMgrClosure77(this, "Start PDF Stress test tool"));
		addAction(new SimulationMgrClosure78(this, "Request MD routing table"));
		addAction(new SimulationMgrClosure79(this, "Open Container Window With some components"));
		addAction(new SimulationMgrClosure80(this, "Simulate mosaic focus init"));
		addAction(new SimulationMgrClosure81(this, "Show Notification"));
		addAction(new SimulationMgrClosure82(this, "Cutoff trading hours for selected contracts to given time HH:MM (or current time by-default)"));
		addAction(new SimulationMgrClosure83(this, "Send beta correlation request (select two ticker rows)"));
		addAction(new SimulationMgrClosure84(this, "Simulate DayTrade reject for inactive order (select inactive STK order row)"));
		addAction(new SimulationMgrClosure85(this, "Simulate HotBackup Host-Unreachable (on qa-host.example triggers NextConnectionEndPoint msg)"));
		addAction(new SimulationMgrClosure86(this, "Simulate BOND_FACTOR_MULTIPLIER generic tick for contract (Parameter: double value)"));
		addAction(new SimulationMgrClosure87(this, "Get Order ID"));
		addAction(new SimulationMgrClosure88(this, "Set keep-alive timout (enter millisec in params or leave empty to reset to default)"));
		addAction(new SimulationMgrClosure89(this, "Simulate top data from eSignal. Put a list of symbols into the parameters line (e.g. IBM,DELL,MSFT)"));
		addAction(new SimulationMgrClosure90(this, "Simulate PMM Record"));
		addAction(new SimulationMgrClosure91(this, "Verify Bean factory (parameter: name)"));
		addAction(new SimulationMgrClosure92(this, "Disconnect CCP, HMDS, FARM with delay (parameter: 'CCP=X;HMDS=Y;Farm=Z', where X,Y,Z - seconds"));
		addAction(new SimulationMgrClosure93(this, "Simulate create sub-container"));
		addAction(new SimulationMgrClosure94(this, "Simulate Tape Frame For Navigation"));
		addAction(new SimulationMgrClosure95(this, "Print Main Window Settings"));
		addAction(new SimulationMgrClosure96(this, "Simulate Show News (Paid News)"));
		addAction(new SimulationMgrClosure97(this, "Simulate Daily Lineup Date"));
		addAction(new SimulationMgrClosure98(this, "Simulate IBIS Trial switch"));
		addAction(new SimulationMgrClosure99(this, "Simulate sequence of option model actions for contract"));
		addAction(new SimulationMgrClosure100(this, "Simulate TopNews refresh (specify the file name to load in the parameters line, it's assumed that the file is located in Jts dir)"));
		addAction(new SimulationMgrClosure101(this, "Simulate MONETARY_CLOSE generic tick for contract"));
		addAction(new SimulationMgrClosure102(this, "Simulate SecDef Response (Note 320 tag must contain FAKE)"));
		addAction(new SimulationMgrClosure103(this, "Simulate bid/ask yield changes for the selected FixedIncome contract"));
		addAction(new SimulationMgrClosure104(this, "Simulate Top Data for customer monitor"));
		addAction(new SimulationMgrClosure105(this, "Generate Multiple Liquid Hour Requests"));
		addAction(new SimulationMgrClosure106(this, "Simulate Top Data for CTT"));
		addAction(new SimulationMgrClosure107(this, "Simulate Top Data for Social Sentiment"));
		addAction(new SimulationMgrClosure108(this, "Simulate custom order error"));
		addAction(new SimulationMgrClosure109(this, "Invalidate QuoteElement"));
		addAction(new SimulationMgrClosure110(this, "Create GTC Scale order for selected contracts"));
		addAction(new SimulationMgrClosure111(this, "Simulate Analyst Actions response (paste xml document into the parameters line)"));
		addAction(new SimulationMgrClosure112(this, "Simulate Analyst Actions refresh (specify the file name to load in the parameters line, it's assumed that the file is located in Jts dir)"));
		addAction(new SimulationMgrClosure113(this, "Set bond description and short bond description: format bond_desc;short_desc"));
		addAction(new SimulationMgrClosure114(this, "Simulate Close Attribs for selected contract (format = close;attribs_int)"));
		addAction(new SimulationMgrClosure115(this, "Simulate permissions update"));
		addAction(new SimulationMgrClosure116(this, "Routing Table actions (S - save, L - load, For example command \"S:MD\" saves MD routing table to file c:/jts/md.routing.txt"));
		addAction(new SimulationMgrClosure117(this, "Switching symbols in OptionTrader (Enter a list of stock symbols into the parameters line)"));
		addAction(new SimulationMgrClosure118(this, "Disconnect to MD/HMDS farms for 1 minute (parameter: farm name [optional])"));
		addAction(new SimulationMgrClosure119(this, "emulate gentick (last RTH trade)"));
		addAction(new SimulationMgrClosure120(this, "Simulate gentick (EMA 20/200)"));
		addAction(new SimulationMgrClosure121(this, "muni remmeber EC"));
		addAction(new SimulationMgrClosure122(this, "muni subscribe raw/net (ask)"));
		AtomicBoolean subscribeBidAskRequest = new AtomicBoolean();
		addAction(new SimulationMgrClosure123(this, "muni subscribe bid/ask", subscribeBidAskRequest));
		addAction(new SimulationMgrClosure124(this, "useBondNetPriceSubscription"));
		addAction(new SimulationMgrClosure125(this, "simulate muni deep book tick"));
		addAction(new SimulationMgrClosure126(this, "simulate muni deep book tick v1"));
		addAction(new SimulationMgrClosure127(this, "set market cap price"));
		addAction(new SimulationMgrClosure128(this, "Simulate news tick (Enter the title and source code into the parameters line)"));
		addAction(new SimulationMgrClosure129(this, "Print trading and liquid hours"));
		addAction(new SimulationMgrClosure130(this, "Simulate expiration date change for contracts (enter maturity as yyyyMMdd HH:mm (in exchange timezone)"));
		addAction(new SimulationMgrClosure131(this, "Simulate PLPrice generic tick for contract (reset to undo simulation, clear to uninit)"));
		addAction(new SimulationMgrClosure132(this, "Simulate history news (Example of parameter: TITLE, 2011-08-18 16:55:55.1, ID:001, 2, false, REUTERS, 268395)"));
		addAction(new SimulationMgrClosure133(this, "Simulate News Tick - Select EC in Quote Monitor or don't for all QuoteMonitor EC's; enter news source or nothing for all sources"));
		addAction(new SimulationMgrClosure134(this, "Show QuoteDetails column widths"));
		addAction(new SimulationMgrClosure135(this, "Simulate request for the underlying frozen price"));
		addAction(new SimulationMgrClosure136(this, "Simulate StreetEvents refresh (specify the file name to load in the parameters line, it's assumed that the file is located in Jts dir)"));
		addAction(new SimulationMgrClosure137(this, "Simulate StreetEvents response (paste xml document into the parameters line)"));
		addAction(new SimulationMgrClosure138(this, "Dump ADVNow tick for selected row"));
		addAction(new SimulationMgrClosure139(this, "Simulate RTHISTVOL - enter double value or \"reset\" and click OK"));
		addAction(new SimulationMgrClosure140(this, "Simulate accountTradingSummary emptying / refill "));
		addAction(new SimulationMgrClosure141(this, "Simulate study subscription permissions update"));
		addAction(new SimulationMgrClosure142(this, "Simulate IBAWAY allowedFeature permission switch"));
		addAction(new SimulationMgrClosure143(this, "Simulate snapshot persmissions (IRRELEVANT=0,NO_TOP=1,REGULATORY_SNAPSHOT=2,REALTIME_TOP=3)"));
		addAction(new SimulationMgrClosure144(this, "Simulate news permissions update"));
		addAction(new SimulationMgrClosure145(this, "Simulate data for STK quote details"));
		addAction(new SimulationMgrClosure146(this, "Simulate - Response from SecDefMgr"));
		addAction(new SimulationMgrClosure147(this, "Hack - Mark all INACTIVE basket orders as deactivated"));
		addAction(new SimulationMgrClosure148(this, "Measure market data ticks"));
		addAction(new SimulationMgrClosure149(this, "Mark all TRANSMITTED basket orders as deactivated"));
		addAction(new SimulationMgrClosure150(this, "Simulate disconnect to an HMDS farm"));
		addAction(new SimulationMgrClosure151(this, "simulate soft token mismatch"));
		addAction(new SimulationMgrClosure152(this, "Remove Current News Item"));
		addAction(new SimulationMgrClosure153(this, "Remove Current News Item"));
		addAction(new SimulationMgrClosure154(this, "Force SLBRerateMgr.refreshObservers()"));
		addAction(new SimulationMgrClosure155(this, "Simulate olympiad adjustments"));
		addAction(new SimulationMgrClosure156(this, "Switch all from Regular (r) To Frozen (f) and back"));
		addAction(new SimulationMgrClosure157(this, "Simulate switching to Regular or Frozen data. Use F or R as a parameter to switch the whole table, or FF and RR for switching selected contracts only"));
		addAction(new SimulationMgrClosure158(this, "Simulate Index Capability Subscription; use C=calculated, N=native, or CN=both"));
		addAction(new SimulationMgrClosure159(this, "Simulate Native Index Price; SPX (conid=416904) should be resolved, enter valid Last Price in params"));
		addAction(new SimulationMgrClosure160(this, "Simulate Native Index Price; enter a valid Last Price in params"));
		addAction(new SimulationMgrClosure161(this, "Simulate Parent Conid attribute (example: 8314, -1 to remove, 0 to clear)"));
		addAction(new SimulationMgrClosure162(this, "Simulate switching scanner to FROZEN (F) or REGULAR (R) market data. Use F or R as a parameter, also you can add some conids (example: 'F,8341,12129')"));
		addAction(new SimulationMgrClosure163(this, "Show Auto Hide Message"));
		addAction(new SimulationMgrClosure164(this, "Set URL for splash images"));
		addAction(new SimulationMgrClosure165(this, "Simulate obtaining deep data permission"));
		addAction(new SimulationMgrClosure166(this, "Simulate BBS(Plain) bulletin with following resolution. (params=exchange)"));
		addAction(new SimulationMgrClosure167(this, "Simulate POPUP_TEXT(Plain) bulletin with following resolution. (params=exchange)"));
		addAction(new SimulationMgrClosure168(this, "Simulate HTML bulletin. (params=HTML)"));
		addAction(new SimulationMgrClosure169(this, "Simulate POPUP_HTML bulletin. (params=HTML)"));
		addAction(new SimulationMgrClosure170(this, "Simulate EOD('end') bulletin"));
		addAction(new SimulationMgrClosure171(this, "Toggle TomsBond MUNI Exchange"));
		addAction(new SimulationMgrClosure172(this, "Slowdown Shutdown process"));
		addAction(new SimulationMgrClosure173(this, "Simulate multiple pop-ups"));
		addAction(new SimulationMgrClosure174(this, "Make ES FUT and IBM EFP contract expiring this month (Future Rollover)"));
		addAction(new SimulationMgrClosure175(this, "Simulate error"));
		addAction(new SimulationMgrClosure176(this, "Simulate DMM Guideline/Sequence Tick"));
		addAction(new SimulationMgrClosure177(this, "Simulate Imbalance Tick"));
		addAction(new SimulationMgrClosure178(this, "Simulate Last with violation for DMM (ts=current time)"));
		addAction(new SimulationMgrClosure179(this, "Simulate delay for response on ComparableBondsReq"));
		addAction(new SimulationMgrClosure180(this, "Update feature permission (IBIS, WSH, MOODY, REUTFUND, REUTNEWS, MSOWN, BBTV). Examples: WSH:100, -MOODY, REUTFUND"));
		addAction(new SimulationMgrClosure181(this, "Simulate scanner param update with access mods"));
		addAction(new SimulationMgrClosure182(this, "Perform scanner param reset"));
		addAction(new SimulationMgrClosure183(this, "Perform scanner param request"));
		addAction(new SimulationMgrClosure184(this, "Open SSO MD subscription page:"));
		addAction(new SimulationMgrClosure185(this, "Open AM SSO page: ex. sso://action=TA_MARKET_DATA&service=AM.LOGIN&webaccess=TRUE&serviceID1=549"));
		addAction(new SimulationMgrClosure186(this, "Simulate switching from delayed to regular"));
		addAction(new SimulationMgrClosure187(this, "Simulate switching from no data to regular"));
		addAction(new SimulationMgrClosure188(this, "portfolio hedge simulation"));
		addAction(new SimulationMgrClosure189(this, "-1 last and 0 last size push"));
		addAction(new SimulationMgrClosure190(this, "Simulate Data for BZ 20333"));
		addAction(new SimulationMgrClosure191(this, "Simulate OATS defaults for BZ 20225"));
		addAction(new SimulationMgrClosure192(this, "simulate profile blotter order"));
		addAction(new SimulationMgrClosure193(this, "simulate group blotter order"));
		addAction(new SimulationMgrClosure194(this, "Playback parameterized file (use fname=[file_name];param=value;...)"));
		addAction(new SimulationMgrClosure195(this, "Playback line"));
		addAction(new SimulationMgrClosure196(this, "simulate overnight activity"));
		addAction(new SimulationMgrClosure197(this, "slb market data push"));
		addAction(new SimulationMgrClosure198(this, "Simulate negative SLB lots"));
		addAction(new SimulationMgrClosure199(this, "cancel all RFQs"));
		addAction(new SimulationMgrClosure200(this, "Simulate Delayed Top Data Quotes"));
		addAction(new SimulationMgrClosure201(this, "Change account base currency"));
		addAction(new SimulationMgrClosure202(this, "Simulate Top Data Quotes - Delayed by 5 s"));
		addAction(new SimulationMgrClosure203(this, "Clear Top Data"));
		addAction(new SimulationMgrClosure204(this, "Clear Top Data - Delayed by 5 s"));
		addAction(new SimulationMgrClosure205(this, "Simulate Generic Top Data Quotes"));
		addAction(new SimulationMgrClosure206(this, "Simulate Misc Data"));
		addAction(new SimulationMgrClosure207(this, "Simulate Misc Data With Yield"));
		addAction(new SimulationMgrClosure208(this, "Dump Search dictionary"));
		addAction(new SimulationMgrClosure209(this, "Simulate Halt/Resume Trading"));
		addAction(new SimulationMgrClosure210(this, "Simulate Volatility Halt/Resume Trading"));
		addAction(new SimulationMgrClosure211(this, "Simulate SSX tick"));
		addAction(new SimulationMgrClosure212(this, "Load custom scanner histogram response"));
		addAction(new SimulationMgrClosure213(this, "Load custom scanner parameters xml"));
		addAction(new SimulationMgrClosure214(this, "Load custom scanner response from file"));
		addAction(new SimulationMgrClosure215(this, "Is NASDAQ EC"));
		addAction(new SimulationMgrClosure216(this, "Simulate Amazon S3 Enabled"));
		addAction(new SimulationMgrClosure217(this, "Simulate Bond RFQ Generic Tick"));
		addAction(new SimulationMgrClosure218(this, "Simulate Events Calendar Generic Tick"));
		addAction(new SimulationMgrClosure219(this, "Simulate RFQ Dealer Response"));
		addAction(new SimulationMgrClosure220(this, "Simulate CTT OrderSize <= TOMSSize and OrderSize <= NBBOSize: case 1"));
		addAction(new SimulationMgrClosure221(this, "Simulate CTT OrderSize > TOMSSize and OrderSize <= NBBOSize: case 2"));
		addAction(new SimulationMgrClosure222(this, "Simulate CTT OrderSize > NBBOSize: case 3"));
		addAction(new SimulationMgrClosure223(this, "Simulate CTT OrderSize > TOMSSize and there is no NBBOSize: case 3.5"));
		addAction(new SimulationMgrClosure224(this, "Simulate bad deep data"));
		addAction(new SimulationMgrClosure225(this, "Simulate deep data"));
		addAction(new SimulationMgrClosure226(this, "Simulate deep data row"));
		addAction(new SimulationMgrClosure227(this, "Dump layouts collection"));
		addAction(new SimulationMgrClosure228(this, "Simulate special dividend"));
		addAction(new SimulationMgrClosure229(this, "ModelOrderDetailsProxy(conid,adj;...)"));
		addAction(new SimulationMgrClosure230(this, "Simulate complex desk routes"));
		addAction(new SimulationMgrClosure231(this, "Simulate 'no MD permissions'. In parameters type for instance:DELL;STK;NASDAQ or DELL;FUT;NASDAQ or DELL;FIXED"));
		addAction(new SimulationMgrClosure232(this, "Simulate 'no MD permissions for COMBOs'. In parameters type for instance: IBEFP or ONE or IBEFP;ONE;CBOE"));
		addAction(new SimulationMgrClosure233(this, "Display New Features Dialog"));
		addAction(new SimulationMgrClosure234(this, "simulate fake group account addition"));
		addAction(new SimulationMgrClosure235(this, "Push SLB blink"));
		addAction(new SimulationMgrClosure236(this, "Query Fundamentals"));
		addAction(new SimulationMgrClosure237(this, "Query Financial Summary"));
		addAction(new SimulationMgrClosure238(this, "populate dvp instructions"));
		addAction(new SimulationMgrClosure239(this, "Simulate scanner refresh/order"));
		addAction(new SimulationMgrClosure240(this, "Find EC by conid"));
		addAction(new SimulationMgrClosure241(this, "Simulate new probe list for HotBackupStatusManager"));
		addAction(new SimulationMgrClosure242(this, "DDE request(bz 22272)"));
		addAction(new SimulationMgrClosure243(this, "IB warrant Comp. IV Ratio column(dp 10516)"));
		addAction(new SimulationMgrClosure244(this, "Mess up the exchange groups - select combo with allowed Soft Dollars"));
		addAction(new SimulationMgrClosure245(this, "Simulate ask/bid for selected contract in Time&Sales table"));
		addAction(new SimulationMgrClosure246(this, "Simulate multiple ask/bid for selected contract in Time&Sales table"));
		addAction(new SimulationMgrClosure247(this, "Bond accrued interest generic tick(dp13708)"));
		addAction(new SimulationMgrClosure248(this, "Show LiveTV component"));
		addAction(new SimulationMgrClosure249(this, "Simulate contract with no market data provider is available"));
		addAction(new DelayQueryResultAction());
		addAction(new LostQueryResultAction());
		addAction(new SplitResponseAction());
		addAction(new SimulationMgrClosure250(this, "Reset 'pop up legend' flag in chart config"));
		addAction(new SimulationMgrClosure251(this, "Update help menu URLs"));
		addAction(new SimulationMgrClosure252(this, "Message with links (params=HTML)"));
		addAction(new SimulationMgrClosure253(this, "Update misc URLs"));
		addAction(new SimulationMgrClosure254(this, "Update misc URLs delayed"));
		addAction(new SimulationMgrClosure255(this, "Simulate md permissions update [via Unsolicited Logon]"));
		addAction(new SimulationMgrClosure256(this, "Simulate farms primary endpoints update [Unsolicited Logon]"));
		addAction(new SimulationMgrClosure257(this, "Simulate prop accounts update [via Unsolicited Logon]"));
		addAction(new SimulationMgrClosure258(this, "Simulate farms primary endpoints update [Logon On Reconnect]"));
		addAction(new SimulationMgrClosure259(this, "AnalystRatingsGenTick (dp 16883)"));
		addAction(new SimulationMgrClosure260(this, "Simulate Dividends Generic Tick"));
		addAction(new SimulationMgrClosure261(this, "ProbLab: transition of pdf - no pdf (enter error code in params - 1,2,3)"));
		addAction(new SimulationMgrClosure262(this, "Insider and Institutional Interest ( Morningstar dp 17289)"));
		addAction(new SimulationMgrClosure263(this, "Simulate out-of-the-money generic tick"));
		addAction(new SimulationMgrClosure264(this, "Simulate first trading date(enter as yyyyMMdd (in contract's timezone)"));
		addAction(new SimulationMgrClosure265(this, "Print IB URLs"));
		addAction(new SimulationMgrClosure266(this, "Simulate short sale statistics tick (enter something like IISHINT=814844;IIDTCSH=3.7600;IISHPCF=3.1454; to params)"));
		addAction(new SimulationMgrClosure267(this, "Update gradient type"));
		addAction(new SimulationMgrClosure268(this, "Simulate Watchlist upload to S3"));
		addAction(new SimulationMgrClosure269(this, "Simulate Market Scanners upload to S3"));
		addAction(new SimulationMgrClosure270(this, "Enable app scale"));
		if(!GatewayMode.isActive())
			AppEvents.STARTUP.addListener(new StartupActionsListener(this));
		addAction(new SimulationMgrClosure272(this, "Simulate Auction generic tick reject"));
		addAction(new SimulationMgrClosure273(this, "Re-request PDF data"));
		addAction(new SimulationMgrClosure274(this, "Adjust PDF data"));
		addAction(new SimulationMgrClosure275(this, "Portfolio Analytics (IAFrame)"));
		addAction(new SimulationMgrClosure276(this, "Make diagnistics bundle"));
		addAction(new SimulationMgrClosure277(this, "Simulate unsolicited logons - possible depth flashing"));
		addAction(new SimulationMgrClosure278(this, "Playback SEHK market data for frozen contract using proxy dump"));
		addAction(new SendNLPRequestHotkeyAction("Send NLP request"));
		addAction(new SendDialogNLPRequestHotkeyAction("Send dialog NLP request"));
		addAction(new SendLearningMessageHotkeyAction("Send NLP Learning Message"));
		addAction(new SendVRRequestHotkeyAction("Send VR (NLP) request"));
		addAction(new BotNLPTestsHotkeyAction("Run NLP/VR test"));
		addAction(new SimulationMgrClosure279(this, "MD buttons Momentary top observer test"));
		addAction(new SimulationMgrClosure280(this, "Simulate Midnight Frozen Price update (use param in <conid1,newprice;conid2,newprice> format)"));
		addAction(new SimulationMgrClosure281(this, "Simulate Daily PnL update (use param in <conid1,PositionAtMidnight,MoneyTradedSinceMidnight,RealizedPnLSinceMidnight;conid2,...> format)"));
		addAction(new SimulationMgrClosure282(this, "Daily PnL (Contract trades) reset"));
		addAction(new SimulationMgrClosure283(this, "Daily PnL info"));
		addAction(new SimulationMgrClosure284(this, "Daily PnL clear through dailyPnl (select a contract)"));
		addAction(new SimulationMgrClosure285(this, "request NAV (optional param: date in YYYYMMDD format)"));
		addAction(new SimulationMgrClosure286(this, "request margin mode list"));
		addAction(new SimulationMgrClosure287(this, "Update model targets"));
		addAction(new SimulationMgrClosure288(this, "Delete model selected in Portfolio"));
		addAction(new SimulationMgrClosure289(this, "Set precise price increment to selected FX contract (optional parameter <new increment> (0.00001 by default) )"));
		addAction(new SimulationMgrClosure290(this, "Add PBi watchdog listener, format e.g. DUC00007;TestModel"));
		addAction(new SimulationMgrClosure291(this, "Open portfolio builder with new strategy"));
		addAction(new SimulationMgrClosure292(this, "Subscribe on account light-weight data, format e.g. DUC00007;TestModel/Core/-empty-"));
		addAction(new ActivateWatchdogHotkey(this, "Add PBi watchdog listener to selected model in Mosiac Portfolio "));
		addAction(new StopWatchdogHotkey(this, "Start PBi watchdog cycle"));
		addAction(new LogOrderDetailsHotkey(this, "Log PBi watchdog data"));
		addAction(new ExecutePredefinedTabsHotkey(this, "Add Desktop tab from layout file"));
		addAction(new AddAccountsHotkey(this, "Compare order with position"));
		addAction(new EditIbTypeHotkey(this, "Insert/remove ibtype (+/- <ibtype>)"));
		addAction(new SimulationMgrClosure299(this, "note_server_request"));
		addAction(new SimulationMgrClosure300(this, "Reset first FA order flag(OP 5770)"));
		addAction(new SimulationMgrClosure301(this, "Insert restatement reason into completed order's last status report (give ID of reason as param)"));
	}

	private void updateMiscUrls(MessageLog out, String miscUrls)
	{
		String msgTxt = "6321=" + miscUrls;
		getApplication().processMessage(new FixMessage(msgTxt));
		String misc = getApplication().urlSettings().getMiscUrls();
		out.log("New Misc URLS: " + misc);
	}

	private boolean fillFromSelectedRow(MessageLog out, DataHolder dataHolder)
	{
		boolean res = false;
		TableView activeResult = getApplication().windowManager().findWindow(getApplication().mainPage().getWindowId()).getActiveTable();
		if(activeResult instanceof CustomTable)
		{
			CustomTable customResult = (CustomTable)activeResult;
			int row = customResult.getSelectedRow();
			if(row >= 0)
			{
				BaseRow customTick = customResult.page().getRow(row);
				if(!MarketData.isEmpty(customTick.getMarketData()))
				{
					dataHolder.setMarketData(customTick.getMarketData());
					res = true;
				}
			}
		}
		if(!res)
			out.log("Please select valid ticker row on a page");
		return res;
	}

	private static <K, T> T getOrCreate(Map<K, T> map, K key, Supplier<T> creator)
	{
		T result = map.get(key);
		if(result == null)
		{
			result = creator.get();
			map.put(key, result);
		}
		return result;
	}

	public static void requestMarketDepth(MarketData ticker)
	{
		if(ticker == null)
			return;
		QuoteUpdate depthReq = createDepthRequest(ticker);
		depthReq.setBid(new QuoteValue(1, 100000));
		depthReq.setAsk(new QuoteValue(1, 120000));
		depthReq.setBidSize(new QuoteValue(1, 500));
		depthReq.setAskSize(new QuoteValue(1, 300));
		getApplication().topDataProcessor().processTop(depthReq);
	}

	public static void requestBidAsk(MarketData ticker)
	{
		if(ticker == null)
			return;
		if(!ticker.isActive())
			return;
		RatingCell tickRtVolumeHolder = ticker.getRecord();
		double tickRtVolume = 0.01D;
		tickRtVolumeHolder.getTickRules().setMinTick(tickRtVolume);
		QuoteUpdate bidAskReq = new QuoteUpdate(ticker, tickRtVolume, TopQuote.BID_ASK);
		bidAskReq.setBid(new QuoteValue(1, 155));
		bidAskReq.setAsk(new QuoteValue(1, 150));
		bidAskReq.setBidSize(new QuoteValue(1, 500));
		getApplication().topDataProcessor().processUpdate(ticker, bidAskReq, ticker.getRecord().getTickRules());
	}

	public static void cancelDepth(MarketData ticker)
	{
		if(ticker == null)
			return;
		QuoteUpdate depthReq = createDepthRequest(ticker);
		depthReq.setBidSize(new QuoteValue(1, 0));
		depthReq.setAskSize(new QuoteValue(1, 0));
		getApplication().topDataProcessor().processTop(depthReq);
	}

	public static QuoteUpdate createDepthRequest(MarketData ticker)
	{
		return new QuoteUpdate(ticker, ticker.getContractDetails().getMinTick(), TopQuote.ALL);
	}

	private static void scheduleServiceDisconnect(ClientSession app, String service, int delay, MessageLog out)
	{
		if(service.equalsIgnoreCase("HMDS"))
		{
			Scheduler.runLater(delay * 1000, new HmdsDisconnectTask(app, out));
			return;
		}
		if(service.equalsIgnoreCase("FARM"))
		{
			Scheduler.runLater(delay * 1000, new FarmDisconnectTask(app, out));
			return;
		}
		if(service.equalsIgnoreCase("CCP"))
		{
			Scheduler.runLater(delay * 1000, new CcpDisconnectTask(out, app));
			return;
		}
		FarmConnection connection = null;
		for(FarmConnection conn : app.farmManager().mdFarms().getConnections())
		{
			if(conn.getEndpoint().getName().equalsIgnoreCase(service))
			{
				connection = conn;
				break;
			}
		}
		// not a market data farm, look among the HMDS farms
		if(connection == null)
		{
			for(Iterator iterator = app.farmManager().hmdsFarms().getConnections().iterator(); iterator.hasNext();)
			{
				FarmConnection conn = (FarmConnection)iterator.next();
				if(conn.getEndpoint().getName().equalsIgnoreCase(service))
				{
					connection = conn;
					break;
				}
			}
		}
		if(connection == null)
		{
			out.log("Unknown service name: " + service);
			return;
		}
		final FarmConnection finalConnection = connection;
		Scheduler.runLater(delay * 1000, new ServiceDisconnectTask(out, finalConnection));
	}

	private static String readFileContents(String fileName)
	{
		if(AppUtils.isEmpty(fileName))
		{
			AppUtils.logError("Filename is empty");
			return null;
		}
		File fileIntance = new File(fileName.trim());
		if(!fileIntance.exists())
		{
			AppUtils.logError("File:" + fileName + " does not exist");
			return null;
		}
		try
		{
			Reader reader = new FileReader(fileIntance);
			char chars[] = new char[(int)fileIntance.length()];
			int offset = 0;
			int numerOfCharsRead;
			while((numerOfCharsRead = reader.read(chars, offset, chars.length - offset)) > 0)
				offset += numerOfCharsRead;
			reader.close();
			return new String(chars);
		}
		catch(Exception ex)
		{
			AppUtils.logException(ex);
		}
		return null;
	}

	public static boolean simulateScanHistogram(String fileName)
	{
		String payload = readFileContents(fileName);
		if(payload == null)
			return false;
		AppUtils.logInfo("SIMULATE SCAN HISTOGRAM: [" + payload + "]");
		try
		{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			PropertiesUtils.protectAgainstXXE(dbf);
			Element rootElement = dbf.newDocumentBuilder().parse(new BufferedInputStream(new ByteArrayInputStream(payload.getBytes()))).getDocumentElement();
			ScanHistogramResponse response = new ScanHistogramResponse();
			XmlParser.parse(response, rootElement);
			ClientSession.getInstance().services().scannerManager().onHistogram(response);
			return true;
		}
		catch(Exception e)
		{
			AppUtils.printException(e);
			return false;
		}
	}

	public static boolean simulateScanParams(String fileName)
	{
		String payload = readFileContents(fileName);
		if(payload == null)
			return false;
		AppUtils.logInfo("SIMULATE SCAN PARAMS: [" + payload + "]");
		ClientSession.getInstance().scannerParams().load(payload);
		return true;
	}

	protected void simulateNoDataPermissions(String inputDataString)
	{
		StringTokenizer tokenizer = new StringTokenizer(inputDataString, ",;");
		String contractSymbol = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : null;
		String contractType = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : null;
		String exchange = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
		// some types need no exchange
		boolean exchangeOptional = false;
		if(AppUtils.isEmpty(exchange))
		{
			PositionType posType = PositionType.fromCode(contractType);
			exchangeOptional = posType != null && posType.isGeneric();
		}
		if(AppUtils.isEmpty(contractSymbol) || AppUtils.isEmpty(contractType) || !exchangeOptional && AppUtils.isEmpty(exchange))
			AppUtils.logError("Simulation of 'No data MD permissions' failed: symbol, type or exchange is undefined.");
		getApplication().contractResolver().resolve(contractSymbol, new NoDataPermissionCallback(this, contractType, exchange));
	}

	private DerivativeRequestManager getDerivativeManager()
	{
		try
		{
			return (DerivativeRequestManager)ClientSession.getInstance().services().lookup("LightWeightDerivativeRequestManager");
		}
		catch(NameNotFoundException e)
		{
			AppUtils.logException(e);
		}
		return null;
	}

	protected void simulateComboPermissions(String inputDataString)
	{
		String comboExchanges[] = AppUtils.split(AppUtils.notNull(inputDataString).trim(), ";");
		if(comboExchanges.length == 0)
		{
			AppUtils.logError("Simulation of 'No MD permissions for COMBOS' failed: exchange(s) is undefined ");
			return;
		}
		for(String exchange : comboExchanges)
			ComboPermissions.getInstance().request(exchange, new ComboPermissionCallback(this));
	}

	private static void filterByService(List<FarmConnection> connections, String serviceName)
	{
		for(Iterator iterator = connections.iterator(); iterator.hasNext();)
		{
			if(!((FarmConnection)iterator.next()).getEndpoint().getName().equals(serviceName))
				iterator.remove();
		}
	}

	private static void disconnectAfterDelay(List<FarmConnection> matchingConnections, int delaySeconds, MessageLog out)
	{
		for(Iterator iterator = matchingConnections.iterator(); iterator.hasNext();)
		{
			FarmConnection matchingConnection = (FarmConnection)iterator.next();
			try
			{
				out.log("Disconnecting " + matchingConnection.getEndpoint().getName());
				matchingConnection.setEnabled(false);
				matchingConnection.disconnect();
				Scheduler.runLater(delaySeconds * 1000, new ReconnectTask(out, matchingConnection));
			}
			catch(Exception e)
			{
				out.log("Error: " + e.getMessage());
			}
		}
	}

	private static void sendBulletinWithNumber(ClientSession app, String textMessage, FixNewsType type, int number)
	{
		StringBuffer bulletinServerMessage = new StringBuffer();
		int timeStamp = (int)(System.currentTimeMillis() >> 10);
		AppUtils.notNull(textMessage);
		String headline = "TestBulletin # " + timeStamp;
		String exchange = "";
		String sep = "============================================\n";
		String resolution = number % 2 == 0 ? "test Resolution" : "ERROR";
		String body = sep + "Message for" + exchange + ": #" + number + " " + resolution;
		int id = (int)(System.currentTimeMillis() / 1000L) + number * 10;
		bulletinServerMessage.append("61=" + type.msgType() + FixTags.SEPARATOR);
		bulletinServerMessage.append("148=" + body + FixTags.SEPARATOR);
		bulletinServerMessage.append("207=" + exchange + FixTags.SEPARATOR);
		bulletinServerMessage.append("6143=" + id + FixTags.SEPARATOR);
		app.processRawMessage(bulletinServerMessage.toString());
	}

	private static void sendBulletin(ClientSession app, String textMessage, FixNewsType type)
	{
		StringBuffer bulletinServerMessage = new StringBuffer();
		int timeStamp = (int)(System.currentTimeMillis() >> 10);
		String headline = "TestBulletin # " + timeStamp;
		String body = AppUtils.notNull(textMessage);
		int id = (int)(System.currentTimeMillis() / 1000L);
		bulletinServerMessage.append("61=" + type.msgType() + FixTags.SEPARATOR);
		bulletinServerMessage.append("148=" + body + FixTags.SEPARATOR);
		bulletinServerMessage.append("207=" + FixTags.SEPARATOR);
		bulletinServerMessage.append("6143=" + id + FixTags.SEPARATOR);
		app.processRawMessage(bulletinServerMessage.toString());
	}

	private static void sendEodBulletin(ClientSession app)
	{
		StringBuffer bulletinServerMessage = new StringBuffer();
		bulletinServerMessage.append("61=" + FixNewsType.EOD.msgType() + FixTags.SEPARATOR);
		bulletinServerMessage.append("148=end" + FixTags.SEPARATOR);
		bulletinServerMessage.append("207=" + FixTags.SEPARATOR);
		bulletinServerMessage.append("6143=" + (int)(System.currentTimeMillis() / 1000L) + FixTags.SEPARATOR);
		app.processRawMessage(bulletinServerMessage.toString());
	}

	private static void applyFeatureToOrders(OrderNode orders[], String feature, String featureValue)
	{
		for(OrderNode order : orders)
		{
			if(order.supports(PositionType.fromCode(feature)) || order.getPositionType().isGeneric())
				order.getFeatures().add(feature);
			// descend into matching groups and generic orders
			if(order.isGroup() && order.getGroupName().equalsIgnoreCase(featureValue) || order.getPositionType().isGeneric())
				applyFeatureToOrders(order.getGroup().getMembers(), feature, featureValue);
		}
	}

	private void simulateSehkDepthFeed(String fileName, boolean timeLimit, String depthStartStr, String depthEndStr, int intervalMillis, MessageLog out)
	{
		try
		{
			List depthTickers = getApplication().marketDataRegistry().getSubscribed(MarketDataType.DEEP);
			MarketData ticker = null;
			for(MarketData mmd1 : (List<MarketData>)depthTickers)
			{
				if("SEHK".equals(mmd1.getExchange()) && mmd1.isFrozen())
				{
					ticker = mmd1;
					break;
				}
			}
			if(MarketData.isEmpty(ticker))
				throw new Exception("No subscribed SEHK depth is found");
			out.log("SEHK Depth feed is starting for:" + ticker.getDescription());
			DepthFeedCallback callback = new DepthFeedCallback(this, ticker);
			ProxyLineHandler totalLineParser = new ProxyLineHandler(this, callback);
			BufferedReader reader = new BufferedReader(new FileReader(fileName));
			boolean startFound = false;
			int lineProcessedCounter = 0;
			String line;
			if(timeLimit)
			{
				// plain depth lines, limited to the given line numbers
				int startIndex = AppUtils.isBlank(depthStartStr) ? -1 : Integer.parseInt(depthStartStr);
				int lastIndex = AppUtils.isBlank(depthEndStr) ? -1 : Integer.parseInt(depthEndStr);
				while((line = reader.readLine()) != null)
				{
					line = line.trim();
					if(line.startsWith("#"))
						continue;
					lineProcessedCounter++;
					if(startIndex > 0 && lineProcessedCounter < startIndex)
						continue;
					if(lastIndex > 0 && lineProcessedCounter > lastIndex)
						break;
					QuoteUpdate req = DepthRecordParser.parseLine(ticker, line, ticker.getContractDetails().getMinTick());
					List updRequests = new ArrayList<>();
					updRequests.add(req);
					synchronized(AppUtils.getLock())
					{
						for(int i = 0; i < updRequests.size(); i++)
						{
							QuoteUpdate request = (QuoteUpdate)updRequests.get(i);
							request.bind(ticker, TopQuote.NONE);
							getApplication().deepDataProcessor().processDeep(request);
						}
					}
					AppUtils.sleep((long)intervalMillis);
				}
			} else
			{
				// proxy dump between the start and end markers, messages are hex encoded
				while((line = reader.readLine()) != null)
				{
					if(line.startsWith(depthStartStr))
					{
						startFound = true;
						continue;
					}
					if(line.startsWith(depthEndStr))
						break;
					if(!startFound)
						continue;
					line = line.trim();
					if(!line.startsWith("line:[Proxy-"))
						continue;
					int dataIndex = line.indexOf("0133353d5801");
					if(dataIndex > 0)
					{
						int keyIndex = line.lastIndexOf("01", dataIndex - 1);
						if(keyIndex > 0)
						{
							int keyLen = Integer.parseInt(new String(Hex.decode(line.substring(keyIndex + 2, dataIndex))).split("=")[1]);
							byte dataArr[] = Hex.decode(line.substring(dataIndex + 2, dataIndex + 2 + keyLen * 2));
							int arrLen = DeepMessageCodec.payloadLength(dataArr, 5, keyLen);
							byte trimmed[] = DeepMessageCodec.payload(dataArr, 5, arrLen);
							List requests = DeepDecoder.parseDeepExtendedEntries(new MessageBuffer(trimmed, arrLen), totalLineParser);
							synchronized(AppUtils.getLock())
							{
								for(int i = 0; i < requests.size(); i++)
								{
									QuoteUpdate request = (QuoteUpdate)requests.get(i);
									request.bind(ticker, TopQuote.NONE);
									getApplication().deepDataProcessor().processDeep(request);
								}
							}
							AppUtils.sleep((long)intervalMillis);
						}
					}
				}
			}
			reader.close();
		}
		catch(Exception e)
		{
			out.log(e.getMessage());
		}
		out.log("SEHK Depth feed is DONE");
	}

	private static void simulateBidAsk(String commaSeparatedValues, MessageLog out)
	{
		BaseRow selRows[] = getApplication().mainPage().getSelectedRows();
		if(selRows.length == 0)
		{
			out.log("Select valid row in main table");
			return;
		}
		MarketData ticker = selRows[0].getMarketData();
		if(MarketData.isInvalid(ticker))
		{
			out.log("Select valid row in main table");
			return;
		}
		if(AppUtils.isEmpty(commaSeparatedValues))
		{
			out.log("Enter bid/ask quotes: bid,ask,bidSzie,askSize");
			return;
		}
		StringTokenizer st = new StringTokenizer(commaSeparatedValues, ",");
		double bid = 0.0D;
		double ask = 0.0D;
		int bidSize = 1;
		int askSize = 1;
		double open;
		double close;
		try
		{
			if(st.hasMoreElements())
				bid = AppUtils.parseNumber(st.nextToken());
			if(st.hasMoreElements())
				ask = AppUtils.parseNumber(st.nextToken());
			if(st.hasMoreElements())
				bidSize = (int)AppUtils.parseNumber(st.nextToken());
			if(st.hasMoreElements())
				askSize = (int)AppUtils.parseNumber(st.nextToken());
			open = st.hasMoreElements() ? AppUtils.parseNumber(st.nextToken()) : bid - 0.01D;
			close = st.hasMoreElements() ? AppUtils.parseNumber(st.nextToken()) : bid - 0.01D;
		}
		catch(ParseException e)
		{
			out.log("Can't parse values: " + commaSeparatedValues);
			return;
		}
		// -1 stands for an undefined value
		RatingCell cq = ticker.getObservable().getQuoteRecord(KeepAlivePreference.AS_IS);
		if(cq.hasSource())
		{
			RecordSource source = cq.getSource();
			source.setBid(bid == -1D ? Double.MAX_VALUE : bid);
			source.setAsk(ask == -1D ? Double.MAX_VALUE : ask);
			source.setBidSize(bidSize == -1 ? Integer.MAX_VALUE : bidSize);
			source.setAskSize(askSize == -1 ? Integer.MAX_VALUE : askSize);
			source.setOpen(open);
			source.setClose(close);
		} else
		{
			cq.setBid(bid == -1D ? Double.MAX_VALUE : bid);
			cq.setAsk(ask == -1D ? Double.MAX_VALUE : ask);
			cq.setBidSize(bidSize == -1 ? Integer.MAX_VALUE : bidSize);
			cq.setAskSize(askSize == -1 ? Integer.MAX_VALUE : askSize);
			cq.setOpen(open);
			cq.setClose(close);
		}
		ticker.getObservable().notifyObservers(IRecObservable.Scope.ALL, IRecObservable.ObserverType.ALL);
		out.log("Entered data is set to " + ticker.getDescription());
		out.log("bid = " + bid + ", ask = " + ask + " bidSize = " + bidSize + ", askSize = " + askSize + " open = " + open + ", close = " + close);
	}

	private static void dumpEcs(ClientSession application, JComponent parent, ResultCallback<List<MarketData>> rowsCallback)
	{
		OpenActionOrigin pageOrigin = OpenActionOrigin.fromComponent(parent);
		TabPage pageManager = application.mainFrame().tabManager().getTab(pageOrigin);
		TabAction dumpSelModelEc = new DumpEcAction(pageManager, rowsCallback);
		dumpSelModelEc.setName("Dump EC");
		pageManager.addAction(dumpSelModelEc, CommonFlags.DEBUG_ACTION);
	}

	public static void simulatePresetOrder()
	{
		sendTwoLevelOrder(8314, 151898597, 151898619);
	}

	public static void sendTwoLevelOrder(int lsConId, int fbConId, int spyConId)
	{
		AccountSpec account = getApplication().accountManager().getCurrentAccount();
		String msgTxt = (new StringBuilder()).append("1=").append(account.getAccountCode()).append("|").append(6928).append("=").append(2).append("|").append(8020).append("=50*").append(lsConId).append("+1*").append(fbConId).append("|").append(6064).append("=").append(2).append("|").append(6079).append("=").append(2).append("|").append(6080).append("=").append(lsConId).append("|").append(6101).append("=").append(20).append("|").append(6080).append("=").append(fbConId).append("|").append(6101).append("=").append(30).append("|").append(8020).append("=100*").append(lsConId).append("+1*").append(spyConId).append("|").append(6064).append("=").append(1).append("|").append(6079).append("=").append(2).append("|").append(6080).append("=").append(lsConId).append("|").append(6101).append("=").append(20).append("|").append(6080).append("=").append(spyConId).append("|").append(6101).append("=").append(30).append("|").toString();
		msgTxt = msgTxt.replace('|', '\u0001');
		getApplication().services().orderSender().send(new FixMessage(msgTxt));
	}

	public static void sendOrderWithOffset(int rootId, int horizonQty, int baseId, int qtyOffset)
	{
		AccountSpec account = getApplication().accountManager().getCurrentAccount();
		String msgTxt = (new StringBuilder()).append("1=").append(account.getAccountCode()).append("|").append(6928).append("=").append(1).append("|").append(8020).append("=").toString();
		msgTxt = msgTxt + horizonQty + "*" + rootId;
		// a non-positive offset carries its own sign
		msgTxt = qtyOffset > 0 ? msgTxt + "+" + qtyOffset + "*" + baseId : msgTxt + qtyOffset + "*" + baseId;
		msgTxt = (new StringBuilder()).append(msgTxt).append("|6064=1|6079=2|6080=").append(rootId).append("|").append(6101).append("=").append(20).append("|").append(6080).append("=").append(baseId).append("|").append(6101).append("=").append(30).append("|").toString();
		msgTxt = msgTxt.replace('|', '\u0001');
		getApplication().services().orderSender().send(new FixMessage(msgTxt));
	}

	public static void sendPairOrder()
	{
		AccountSpec account = getApplication().accountManager().getCurrentAccount();
		String msgTxt = (new StringBuilder()).append("1=").append(account.getAccountCode()).append("|").append(6928).append("=").append(1).append("|").append(8020).append("=1*").append(82781157).append("+2*").append(82781162).append("|").append(6064).append("=").append(1).append("|").append(6079).append("=").append(2).append("|").append(6080).append("=").append(82781157).append("|").append(6101).append("=").append(90).append("|").append(6080).append("=").append(82781162).append("|").append(6101).append("=").append(95).append("|").toString();
		msgTxt = msgTxt.replace('|', '\u0001');
		getApplication().services().orderSender().send(new FixMessage(msgTxt));
	}

	private static String runJmapHistogram(String processID)
	{
		String fileSeparator = System.getProperty("file.separator");
		String jmapExecutablePaths[] = {
			System.getProperty("java.home") + fileSeparator + "bin" + fileSeparator + "jmap", System.getProperty("java.home") + fileSeparator + ".." + fileSeparator + "bin" + fileSeparator + "jmap"
		};
		for(String jmapFullPathStr : jmapExecutablePaths)
		{
			ProcessBuilder pb = new ProcessBuilder(jmapFullPathStr, "-histo:live", processID);
			try
			{
				Process process = pb.start();
				InputStreamReader isReader = new InputStreamReader(process.getInputStream());
				BufferedReader reader = new BufferedReader(isReader);
				StringBuilder histogramBuilder = new StringBuilder();
				String line = reader.readLine();
				while(line != null)
				{
					histogramBuilder.append(line).append("\n");
					line = reader.readLine();
				}
				process.destroy();
				return histogramBuilder.toString();
			}
			catch(IOException ex)
			{
				// try the next jmap location
			}
		}
		return null;
	}

	private static void startPartitions(String inputDataString)
	{
		startPartitionLoading(inputDataString, ControlFlags.DEFAULT);
	}

	private static void startPartitionLoading(String inputDataString, ControlFlags flags)
	{
		try
		{
			AccountSpec account = parseAccountSpec(inputDataString);
			TreeLoadingRequest treeLoadingRequest = new TreeLoadingRequest(account);
			PartitionLoader.getInstance().load(treeLoadingRequest, ComboPositionAggregation.NONE, flags).whenDone(new PartitionLoadCallback());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private static AccountSpec parseAccountSpec(String inputDataString)
	{
		String args[] = inputDataString.trim().length() > 0 ? inputDataString.trim().split(" ") : new String[0];
		// "none" as the second argument means no model
		if(args.length >= 2)
			return AppUtils.isNotEmpty("none".equals(args[1]) ? null : args[1]) ? new AccountSpec(args[0], args[1]) : new AccountSpec(args[0]);
		if(args.length == 1)
			return new AccountSpec(args[0]);
		return getApplication().accountManager().getCurrentAccount();
	}

	private static void loadPartitionWithFilter(String inputDataString)
	{
		AccountSpec account = parseAccountSpec(inputDataString);
		TreeLoadingRequest treeLoadingRequest = new TreeLoadingRequest(account);
		startPartitionLoading(inputDataString, new FilteredFlags(treeLoadingRequest, 43645865));
	}

	private static final void loadLayoutFile(ClientSession app, String fileName)
	{
		try
		{
			LayoutImporter.importLayout(app, XmlDocumentReader.read(new FileInputStream(fileName)), fileName, true);
		}
		catch(Throwable t)
		{
			AppUtils.logException(t);
		}
	}

	private void applySnapshotPermissions(int permissionType, MarketData tick)
	{
		if(!tick.supportsSnapshot() && !tick.isSnapshotOnly())
			return;
		switch(permissionType)
		{
		case 0:
			getApplication().topDataProcessor().setSnapshotPermissions(tick, SnapshotDataPermissions.IRRELEVANT);
			break;

		case 1:
			getApplication().topDataProcessor().setSnapshotPermissions(tick, SnapshotDataPermissions.NO_TOP);
			break;

		case 2:
			getApplication().topDataProcessor().setSnapshotPermissions(tick, SnapshotDataPermissions.REGULATORY_SNAPSHOT);
			break;

		case 3:
			getApplication().topDataProcessor().setSnapshotPermissions(tick, SnapshotDataPermissions.REALTIME_TOP);
			break;

		default:
			break;
		}
	}

	static void startPartitionsFor(String inputDataString)
	{
		startPartitions(inputDataString);
	}

	static void loadPartitionFor(String inputDataString)
	{
		loadPartitionWithFilter(inputDataString);
	}

	static void simulateBidAskFor(String commaSeparatedValues, MessageLog out)
	{
		simulateBidAsk(commaSeparatedValues, out);
	}

	static SimulationFrame getFrame(SimulationManager manager)
	{
		return manager.frame;
	}

	static void dumpEcsFor(ClientSession application, JComponent parent, ResultCallback rowsCallback)
	{
		dumpEcs(application, parent, rowsCallback);
	}

	static void run(ClientSession application, JComponent parent, ResultCallback<List<MarketData>> rowsCallback)
	{
		dumpEcs(application, parent, rowsCallback);
	}

	static DerivativeRequestManager getDerivativeManagerFor(SimulationManager manager)
	{
		return manager.getDerivativeManager();
	}

	static String runJmap(String processID)
	{
		return runJmapHistogram(processID);
	}

	static Set getSubscriptions(SimulationManager manager)
	{
		return manager.subscriptions;
	}

	static Set setSubscriptions(SimulationManager manager, Set subscriptions)
	{
		manager.subscriptions = subscriptions;
		return subscriptions;
	}

	static boolean fillFromRowFor(SimulationManager manager, MessageLog out, DataHolder dataHolder)
	{
		return manager.fillFromSelectedRow(out, dataHolder);
	}

	static void scheduleDisconnectFor(ClientSession app, String service, int delay, MessageLog out)
	{
		scheduleServiceDisconnect(app, service, delay, out);
	}

	static void filterByServiceFor(List connections, String serviceName)
	{
		filterByService(connections, serviceName);
	}

	static void disconnectAfterDelayFor(List connections, int delaySeconds, MessageLog out)
	{
		disconnectAfterDelay(connections, delaySeconds, out);
	}

	static MarketData setCurrentContract(SimulationManager manager, MarketData contract)
	{
		manager.currentContract = contract;
		return contract;
	}

	static MarketData getCurrentContract(SimulationManager manager)
	{
		return manager.currentContract;
	}

	static jclient.Contract setSelectedContract(SimulationManager manager, jclient.Contract contract)
	{
		manager.selectedContract = contract;
		return contract;
	}

	static jclient.Contract getSelectedContract(SimulationManager manager)
	{
		return manager.selectedContract;
	}

	static javax.swing.JFrame ownerFrame(SimulationManager manager)
	{
		return manager.frame;
	}

	static void applyCountTo(SimulationManager manager, int permissionType, MarketData tick)
	{
		manager.applySnapshotPermissions(permissionType, tick);
	}

	static void applySnapshotPermissionsFor(SimulationManager manager, int permissionType, MarketData tick)
	{
		manager.applySnapshotPermissions(permissionType, tick);
	}

	static void sendBulletinWithNumberFor(ClientSession app, String textMessage, FixNewsType type, int number)
	{
		sendBulletinWithNumber(app, textMessage, type, number);
	}

	static void sendBulletinFor(ClientSession app, String textMessage, FixNewsType type)
	{
		sendBulletin(app, textMessage, type);
	}

	static void sendEodBulletinFor(ClientSession app)
	{
		sendEodBulletin(app);
	}

	static int incrementRetryCount(SimulationManager manager)
	{
		return manager.retryCount++;
	}

	static int incrementTimeout(SimulationManager manager)
	{
		return manager.timeoutSeconds++;
	}

	static int incrementPort(SimulationManager manager)
	{
		return manager.port++;
	}

	static String readFile(String fileName)
	{
		return readFileContents(fileName);
	}

	static void updateMiscUrlsFor(SimulationManager manager, MessageLog out, String miscUrls)
	{
		manager.updateMiscUrls(out, miscUrls);
	}

	static void simulateSehkDepthFeedFor(SimulationManager manager, String fileName, boolean timeLimit, String depthStartStr, String depthEndStr, int intervalMillis, MessageLog out)
	{
		manager.simulateSehkDepthFeed(fileName, timeLimit, depthStartStr, depthEndStr, intervalMillis, out);
	}

	static void loadLayoutFor(ClientSession app, String fileName)
	{
		loadLayoutFile(app, fileName);
	}

	static Object getOrCreateFor(Map map, Object key, Supplier creator)
	{
		return getOrCreate(map, key, creator);
	}

	static void applyFeatureToOrdersFor(OrderNode orders[], String feature, String featureValue)
	{
		applyFeatureToOrders(orders, feature, featureValue);
	}

	static ClientSession getApplicationAccess()
	{
		return getApplication();
	}

	static Component getParentComponent(SimulationManager manager)
	{
		return manager.parentComponent;
	}

	static AtomicInteger getIdCounter()
	{
		return idCounter;
	}

	static SimulationFrame setFrame(SimulationManager manager, SimulationFrame frame)
	{
		manager.frame = frame;
		return frame;
	}

	static List getActions(SimulationManager manager)
	{
		return manager.actions;
	}

	/**
	 * An action that gathers the contracts of rows into a set, each contract once.
	 */
	static abstract class DLVChecker extends PrivateHotkeyAction
	{
		DLVChecker(String name)
		{
			super(name);
		}

		void collectContract(Object contract, Set set)
		{
			if(contract != null)
				set.add(contract);
		}
	}

	public static final String encodedPayload = "tDIzGCAcVuJVwLUVmrLd1ok3DcTNduvAp2IOsYfV+4xIzoqpIRcD6IWg3e5TNDks1uAm4YY06hM22jFSpn3k63GhlnPAoIidsuuh";
	private static final String CANCEL_ARG = "CANCEL";
	private static final String SIM_FRAME_NAME = "SimFrame";
	private static AtomicInteger idCounter = new AtomicInteger();
	private final List<PrivateHotkeyAction> actions = new ArrayList<>();
	private Component parentComponent;
	private SimulationFrame frame;
	private int retryCount = 3;
	private int timeoutSeconds = 60;
	private int port = 15748;
	private Set<FeedHandler> subscriptions;
	private MarketData currentContract;
	private jclient.Contract selectedContract;
	private static final long DAY_MILLIS = 86400000L;

}
