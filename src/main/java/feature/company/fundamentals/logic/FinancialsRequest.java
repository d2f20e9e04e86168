/*
 * send registers a fresh request as a handler for data messages and then writes the request. Every
 * data message is offered to every registered request, and only the one whose request id matches
 * removes itself and passes the parsed rows to its callback. parse turns the period rows into a
 * FinancialsData keyed by period.
 */
package feature.company.fundamentals.logic;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import feature.company.fundamentals.types.ReportingPeriod;

import jclient.ClientSession;

import jconnection.Connection;
import jconnection.MessageHandler;

import jfix.FixMessage;
import jfix.FixTags;

import jhmds.financials.CompanyFinancialsEntryType;
import jhmds.financials.CompanyFinancialsPeriodType;
import jhmds.financials.FinancialsData;
import jhmds.financials.FinancialsPeriod;
import jhmds.financials.FinancialsValue;

import trader.common.ResultCallback;

/**
 * One request for a company's financials: it asks the trading server (35=FR: 6008 conid, 6108 Y
 * for years or Q for quarters, none for both) and hands the answer (35=FD, one
 * 6109=period;start;end;revenue;eps;dividend a period) to its callback as a FinancialsData.
 */
public class FinancialsRequest implements MessageHandler {

	static final String REQUEST = "FR";
	static final String DATA = "FD";
	static final int REQ_ID = 262;
	static final int PERIOD_TYPE = 6108;
	static final int PERIOD = 6109;

	/**
	 * Shared by all requests, so ids start at 5001 and never repeat within the process.
	 */
	private static final AtomicInteger s_nextId = new AtomicInteger(5000);

	private final int m_id = s_nextId.incrementAndGet();
	private final Connection m_connection;
	private final ResultCallback<Object> m_callback;

	private FinancialsRequest(Connection connection, ResultCallback<Object> callback) {
		m_connection = connection;
		m_callback = callback;
	}

	/** Asks for the financials of the contract by the axis' periods (null: years and quarters). */
	public static void send(int conid, ReportingPeriod axis, ResultCallback<Object> callback) {
		Connection connection = ClientSession.getInstance().getConnection();
		if (connection == null) {
			// Without a connection nothing is sent and the callback is never called.
			return;
		}
		FinancialsRequest request = new FinancialsRequest(connection, callback);
		// Registered before sending so a reply that arrives at once is not missed.
		connection.addHandler(DATA, request);
		FixMessage message = new FixMessage().put(FixTags.MSG_TYPE, REQUEST).put(REQ_ID, request.m_id).put(FixTags.CONID, conid);
		if (axis != null) {
			// QUARTERLY sends Q and ANNUAL sends Y.
			message.put(PERIOD_TYPE, axis == ReportingPeriod.QUARTERLY ? "Q" : "Y");
		}
		connection.send(message);
	}

	@Override
	public void handle(FixMessage message) {
		// The -2 default can never equal an id, since ids start at 5001, so a message without a
		// request id is ignored.
		if (message.getInt(REQ_ID, -2) != m_id) {
			return;
		}
		// Removed before the callback so a repeated reply cannot run it again.
		m_connection.removeHandler(this);
		m_callback.execute(parse(message.getFields(PERIOD)));
	}

	/** The financials of "Y|Q;yyyyMMdd start;yyyyMMdd end;revenue;eps;dividend" rows; unreadable rows are left out. */
	static FinancialsData parse(List<String> rows) {
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
		// Dates are read in UTC so a day such as 20231231 is not shifted by the local zone.
		day.setTimeZone(TimeZone.getTimeZone("UTC"));
		FinancialsData data = new FinancialsData();
		Map<String, FinancialsPeriod> periods = new HashMap<>();
		CompanyFinancialsEntryType[] entries = { CompanyFinancialsEntryType.REVENUE, CompanyFinancialsEntryType.EPS,
				CompanyFinancialsEntryType.DIVIDEND };
		for (String row : rows) {
			String[] p = row.split(";");
			// Rows with fewer than six fields are skipped; fields after the sixth are ignored.
			if (p.length < 6) {
				continue;
			}
			try {
				// Anything other than Q counts as a year.
				CompanyFinancialsPeriodType type = "Q".equals(p[0]) ? CompanyFinancialsPeriodType.QUARTER : CompanyFinancialsPeriodType.YEAR;
				Date start = day.parse(p[1]);
				Date end = day.parse(p[2]);
				// Rows with the same type, start and end share one FinancialsPeriod.
				FinancialsPeriod period = periods.computeIfAbsent(p[0] + p[1] + p[2],
						k -> new FinancialsPeriod(type, start, end, true));
				for (int i = 0; i < entries.length; i++) {
					// Fields 3, 4 and 5 go to revenue, EPS and dividend:
					// "Q;20230101;20230331;1000;1.5;0.2" gives a quarter with revenue 1000, EPS
					// 1.5 and dividend 0.2.
					data.addValue(period, entries[i], new FinancialsValue(entries[i].name(), entries[i].name(), Double.valueOf(p[3 + i]), null));
				}
			} catch (ParseException | NumberFormatException e) {
				// an unreadable period is left out
			}
		}
		return data;
	}
}
