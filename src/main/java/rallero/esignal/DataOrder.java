/*
 * Builds one historical data request for the feed, sends it, and routes the feed's callbacks to a
 * sub-request. Interval orders use a BarDataRequest. History orders use an IntervalBarRequest when
 * the size is positive and a TickDataRequest otherwise. sendRequest resolves the time range in
 * adjustTimeRange, marks the order DONE and calls dbcRequestTicDataEx, dbcRequestBarData or
 * dbcRequestHistDataEx. onBarData2, onTickData2, onError2, setCurrencyRequest and checkTimeout
 * then pass results to the sub-request and move the response status to OK, COMPLETED or ERROR.
 */
package rallero.esignal;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import jutils.AppUtils;

/**
 * Internal order implementation.
 * This object holds request/determines algorithm of requesting data from the DBC API.
 */
public class DataOrder extends BaseOrder
	implements OrderListener
{
	/**
	 * Option tokens for the native calls. FORMAT_OPTION is added unless noFormat is set, and
	 * exactly one of QUOTE_ONLY_OPTION and TRADES_ONLY_OPTION goes into history requests; tokens
	 * are joined by single spaces.
	 */
	private final static String QUOTE_ONLY_OPTION = "QUOTEONLY=T";
	private final static String TRADES_ONLY_OPTION = "TRADESONLY=T";
	private final static String FORMAT_OPTION = "FORMT=T";

	/**
	 * isIntraday tests its 0-or-1 result against FLAG_SECOND_BIT.
	 */
	private final static int FLAG_SECOND_BIT = 1;
	private final static int FLAG_MINUTE_BIT = 2;

	/**
	 * Units below UNIT_DAY are intraday and are sent as a bar length in seconds. UNIT_DAY,
	 * UNIT_WEEK and UNIT_MONTH become the interval codes 0, 1 and 2 of getDbcInterval.
	 */
	public final static int UNIT_SECOND = 0;
	public final static int UNIT_MINUTE = 1;
	public final static int UNIT_DAY = 2;
	public final static int UNIT_WEEK = 3;
	public final static int UNIT_MONTH = 4;

	public final static int SECONDS_PER_MINUTE = 60;
	public final static int SECONDS_PER_HOUR = SECONDS_PER_MINUTE * 60;
	public final static int SECONDS_PER_DAY = SECONDS_PER_HOUR * 24;
	public final static int SECONDS_PER_WEEK = SECONDS_PER_DAY * 7;
	/**
	 * Every product here fits an int; the largest, SECONDS_PER_31_DAYS, is 2,678,400.
	 */
	public final static int SECONDS_PER_31_DAYS = SECONDS_PER_DAY * 31;

	public final static int HOURS_PER_DAY = 24;
	public final static int MILLIS_PER_SECOND = 1000;
	public final static int MILLIS_PER_MINUTE = 60000;
	/**
	 * MILLIS_PER_HOUR and MILLIS_PER_DAY (86,400,000) are long, so products such as retention days
	 * times MILLIS_PER_DAY and the truncation arithmetic are computed in long.
	 */
	public final static long MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;
	public final static long MILLIS_PER_DAY = HOURS_PER_DAY * MILLIS_PER_HOUR;

	/**
	 * Same value as MILLIS_PER_MINUTE, 60,000.
	 */
	public final static int MILLIS_PER_MINUTE_ALT = 60 * MILLIS_PER_SECOND;

	/**
	 * Not final because linkOrder replaces a secondary order's bar request with the primary's. It
	 * stays null for history orders and for the protected constructor.
	 */
	private BarDataRequest barRequest;
	/**
	 * Set only by the history constructor, which makes exactly one of intervalRequest and
	 * tickRequest non-null.
	 */
	final private IntervalBarRequest intervalRequest;
	final private TickDataRequest tickRequest;

	/**
	 * A link points both ways between a primary and its secondary, and isPrimary tells which side
	 * this order is; an unlinked order has linkedOrder null.
	 */
	private DataOrder linkedOrder;
	private boolean isPrimary = false;
	/**
	 * Starts NOT_REQUIRED. The public constructors switch it to REQUESTED for international
	 * symbols, and setCurrencyRequest replaces it once with the answer.
	 */
	private SymbolCurrency.CurrencyRequest currencyRequest = SymbolCurrency.CurrencyRequest.NOT_REQUIRED;

	final private int requestId;
	final private boolean quoteOnly;
	final private boolean historyOrder;
	final private boolean noFormat;
	/**
	 * Wall-clock time of construction. checkTimeout measures its one-minute limit from here, not
	 * from sending.
	 */
	private long creationTime = System.currentTimeMillis();

	// Requests parameters
	protected long startTime;
	/**
	 * timeLength is in seconds. startTime and endTime are epoch milliseconds where 0 means now,
	 * and adjustTimeRange overwrites both with the resolved range.
	 */
	final private long timeLength;
	protected long endTime;
	final private int intervalUnit;
	final private int intervalSize;
	final private HistoryOrder.TimeAlignment alignment;
	/**
	 * These flags remember whether the caller passed 0, because startTime and endTime are
	 * overwritten before sending.
	 */
	final private boolean startIsCurrent;
	final private boolean endIsCurrent;

	/**
	 * For subclasses without a time range: no sub-request is created, the unit is UNIT_DAY and all
	 * sizes are 0, yet the order is still registered.
	 */
	protected DataOrder(final int id, final DataOrderType type,
			   final String symbol, int connectionId) {
		super(type, symbol, connectionId);
		requestId = id;
		historyOrder = false;
		quoteOnly = false;
		noFormat = false;
		intervalSize = 0;
		startIsCurrent = false;
		endIsCurrent = false;
		timeLength = 0;
		alignment = null;
		intervalUnit = UNIT_DAY;

		tickRequest = null;
		intervalRequest = null;

		_add(OrderConfig.orders);
	}

	/**
	 * Interval order (INTERVAL_TOS). For example, startTime 0, a given endTime and timeLength 3600
	 * ask for the hour before the adjusted end.
	 */
	public DataOrder(final int id, final String symbol, final int intervalUnit, final int intervalSize,
			final long startTime, final long endTime, final long timeLength,
			final boolean quoteOnly, final boolean noFormat,
			final HistoryOrder.TimeAlignment alignment, int connectionId) throws OrderException {
		super(DataOrderType.INTERVAL_TOS, symbol, connectionId);
		historyOrder = false;
		this.noFormat = noFormat;
		this.quoteOnly = quoteOnly;
		requestId = id;
		this.startTime = startTime;
		// A zero start or end marks that side as current, to be filled in at send time.
		this.startIsCurrent = this.startTime == 0;
		this.endTime = endTime;
		this.endIsCurrent = this.endTime == 0;
		this.timeLength = timeLength;
		// A zero time means "now", so the missing end of the range must be derived from a nonzero
		// timeLength.
		if (this.timeLength == 0 && (this.endIsCurrent || this.startIsCurrent)) {
			// The exception is thrown before _add, so a rejected order never enters the registry.
			throw new OrderException("Not all requied parameters are specified. timeLength=0 startTime=" +
					startTime + "  endTime=" + endTime);
		}

		this.alignment = alignment;

		this.intervalUnit = intervalUnit;
		this.intervalSize = intervalSize;

		// The bar request shares the order's id, symbol, connection and noFormat flag.
		barRequest = new BarDataRequest(id, symbol, this.intervalUnit, this.intervalSize, noFormat, connectionId);
		intervalRequest = null;
		tickRequest = null;

		// requiresCurrency calls the native dbcIsInternationalSymbol while the order is being
		// built.
		if (requiresCurrency(symbol)) {
			currencyRequest = SymbolCurrency.CurrencyRequest.REQUESTED;
		}

		// Registering last means the map never receives an order whose fields are unset.
		_add(OrderConfig.orders);
	}

	/**
	 * Creates historical request
	 */
	public DataOrder(final int id, final String symbol, final int size,
				final long startTime, final long endTime, final long timeLength,
				final boolean quoteOnly, final boolean noFormat,
				final HistoryOrder.TimeAlignment alignment, int connectionId) throws OrderException {
		// History order (HISTORY_TOS), with the same range rules as the interval constructor.
		super(DataOrderType.HISTORY_TOS, symbol, connectionId);
		historyOrder = true;
		this.noFormat = noFormat;
		this.quoteOnly = quoteOnly;
		requestId = id;
		this.startTime = startTime;
		this.startIsCurrent = this.startTime == 0;
		this.endTime = endTime;
		this.endIsCurrent = this.endTime == 0;
		this.timeLength = timeLength;
		if (this.timeLength == 0 && (this.endIsCurrent || this.startIsCurrent)) {
			throw new OrderException("Not all requied parameters are specified. timeLength=0 startTime=" +
					startTime + "  endTime=" + endTime);
		}

		this.alignment = alignment;

		// History orders have no bar unit; size is in seconds, and a size of 0 requests raw ticks
		// instead of interval bars.
		this.intervalUnit = -1;
		this.intervalSize = size;

		if (size > 0) {
			// quoteOnly is passed to the sub-request and also decides the pm code and option token
			// chosen in sendRequest.
			this.intervalRequest = new IntervalBarRequest(id, symbol, intervalSize, this.quoteOnly, noFormat, connectionId);
			tickRequest = null;
		} else {
			this.tickRequest = new TickDataRequest(id, symbol, this.quoteOnly, noFormat, connectionId);
			intervalRequest = null;
		}

		if (requiresCurrency(symbol)) {
			currencyRequest = SymbolCurrency.CurrencyRequest.REQUESTED;
		}

		_add(OrderConfig.orders);
	}

	/**
	 * Looks the id up in the shared registry, and conn.getOrder drops orders of other connections.
	 * Only orders already sent (DONE) are returned, so an order still waiting to be sent is not
	 * found.
	 */
	public static DataOrder findOrder(int id, ConnectionContext conn) {
		Object baseOrder = OrderConfig.orders.get(id);
		DataOrder order = (DataOrder) conn.getOrder(baseOrder);
		if (order == null)
			return null;
		final OrderStatus orderStatus = order.getStatus();
		if (orderStatus != OrderStatus.DONE)
			return null;
		return order;
	}

	public int getRequestId() {
		return requestId;
	}

	@Override
	public String toString() {
		// Zero times print as CURRENT-LENGTH and CURRENT. After sendRequest they print as dates,
		// because adjustTimeRange overwrites them.
		StringBuilder sb = new StringBuilder();
		sb.append("{")
			.append(super.toString())
			.append(" symbol=")
			.append(getSymbol())
			.append(" id=")
			.append(requestId)
			.append(" from=")
			.append(startTime == 0 ? "CURRENT-LENGTH" : new Date(startTime))
			.append(" to=")
			.append(endTime == 0 ? "CURRENT" : new Date(endTime))
			.append(" unit=")
			.append(intervalUnit)
			.append(" size=")
			.append(intervalSize)
			.append(" length=")
			.append(timeLength)
			.append("}");
		return sb.toString();
	}

	/**
	 * Makes this order the primary and the argument its secondary. The secondary's own
	 * BarDataRequest is replaced by this one's, so both deliver into one bar list; a second call
	 * replaces the link.
	 */
	public void linkOrder(final DataOrder order) {
		isPrimary = true;
		linkedOrder = order;
		// All linked copies work on the original bar request
		order.isPrimary = false;
		order.linkedOrder = this;
		order.barRequest = barRequest;
	}

	/**
	 * Negative units, such as the -1 that history orders carry, also count as intraday.
	 */
	public static boolean isIntraday(final int timeUnit) {
		// Units below UNIT_DAY (seconds and minutes) are intraday.
		return (((timeUnit < UNIT_DAY) ? 1 : 0) & FLAG_SECOND_BIT) != 0;
	}

	@Override
	public void dispose() {
		// A linked non-primary order shares the primary's bar request and must not release it.
		if (linkedOrder == null || isPrimary) {
			if (barRequest != null) {
				barRequest.release();
			}
		}
		// super.dispose removes the registry entry in every case, primary or not.
		super.dispose();
	}

	/**
	 * Maps day, week and month units to the interval codes passed to dbcRequestHistDataEx; other
	 * units log a warning and fall back to 0.
	 */
	protected int getDbcInterval() {
		if (intervalUnit == UNIT_DAY) {
			return 0;
		}
		if (intervalUnit == UNIT_WEEK) {
			return 1;
		}
		if (intervalUnit == UNIT_MONTH) {
			return 2;
		}

		AppUtils.warn("This method must not be called if intervalUnit=" + intervalUnit +
			". Order=" + this);
		return 0;
	}

	/**
	 * Bar length in seconds for intraday units; it is cast to short when sent, so sizes above
	 * 32767 seconds would overflow.
	 */
	private int getIntervalSeconds() {
		if (intervalUnit == UNIT_SECOND) {
			return 1 * intervalSize;
		}
		if (intervalUnit == UNIT_MINUTE) {
			// Minute bars are sent as seconds: a size of 5 gives 300.
			return SECONDS_PER_MINUTE * intervalSize;
		}

		AppUtils.warn("This method must not be called if intervalUnit=" + intervalUnit +
				". Order=" + this);
		return 0 * intervalSize;
	}

	public void onBarData2(long[] times, double[] opens, double[] highs, double[] lows, double[] closes,
						   long[] volumes, boolean done) {
		// Any callback marks the order as OK; COMPLETED is set only when the bar request reports
		// the data as finished.
		setResponseStatus(OrderResponseStatus.OK);

		if (LogSettings.isRequestLogEnabled())
			AppUtils.debug("CALLBACK :: onBarData( size: " + times.length + " last: " + done + " ) " + this);

		if (LogSettings.isDataLogEnabled()) {
			for (int i = 0; i < times.length; i++) {
				// The loop runs to times.length, so every non-null array must be at least that
				// long.
				AppUtils.trace("   data ("
					+ (times != null ? " time:" + new Date(times[i]) : "")
					+ (opens != null ? " open:" + opens[i] : "")
					+ (highs != null ? " high:" + highs[i] : "")
					+ (lows != null ? " low:" + lows[i] : "")
					+ (closes != null ? " close:" + closes[i] : "")
					+ (volumes != null ? " volume:" + volumes[i] : "")
					+ " ) ");
			}
		}

		// Needs barRequest, which only interval orders have; a linked secondary delivers into the
		// primary's shared request.
		final boolean result = barRequest
			.onBarData(times, opens, highs, lows, closes, volumes, done, intervalUnit, intervalSize,
			currencyRequest);
		// A false result leaves the status at OK, so a later callback can still complete the
		// order.
		if (!result) {
			return;
		}
		setResponseStatus(OrderResponseStatus.COMPLETED);
	}

	/**
	 * Truncation is in UTC milliseconds, not the local time zone; it holds only for non-negative
	 * times because integer division rounds toward zero.
	 */
	public static long truncateToDay(long time) {
		// For example, 1,700,000,000,000 ms becomes 1,699,920,000,000, which is 19,675 whole days
		// of 86,400,000 ms.
		return time / MILLIS_PER_DAY * MILLIS_PER_DAY;
	}

	public static long getTodayStart() {
		return truncateToDay(System.currentTimeMillis());
	}

	/**
	 * The previous and next day starts are plain offsets of 86,400,000 ms from today's UTC day
	 * start.
	 */
	public static long getPreviousDayStart() {
		return truncateToDay(System.currentTimeMillis()) - MILLIS_PER_DAY;
	}

	public static long getNextDayStart() {
		return truncateToDay(System.currentTimeMillis()) + MILLIS_PER_DAY;
	}

	/**
	 * Resolves the final range in place, in this order: end to now, session clamp, weekend shift
	 * of the end, start derived or shifted, retention, start alignment, then rounding of the end.
	 * It changes startTime and endTime, and runs each time sendRequest passes its response check.
	 */
	private void adjustTimeRange(final RequestParams conn) {
		// A fixed range (both ends given, no length) is sent unchanged, without weekend, retention
		// or alignment adjustment.
		if (timeLength == 0 && !endIsCurrent && !startIsCurrent) {
			return;
		}
		if (endIsCurrent) {
			// Only a current end is replaced by the clock; a given end keeps its value.
			endTime = System.currentTimeMillis();
		}

		// The session clamp applies only to noFormat orders. SessionCalendar's open and close
		// minutes are used as offsets from the UTC day start of the end time.
		if (noFormat) {
			// Clamp the end time to the symbol's trading session
			final long startTofOpenMarket = SessionCalendar.getInstance().getMarketOpenMinutes(getSymbol()) * 60 * 1000;
			final long endTofCloseMarket = SessionCalendar.getInstance().getMarketCloseMinutes(getSymbol()) * 60 * 1000;
			final long historyBeginningOfTheDay = truncateToDay(endTime);
			final long openHistoryMarket = historyBeginningOfTheDay + startTofOpenMarket;
			final long closeHistoryMarket = historyBeginningOfTheDay + endTofCloseMarket;

			if (LogSettings.isRequestLogEnabled()) {
				AppUtils.debug("For " + getSymbol() + " market open time=" + (new Date(openHistoryMarket)) +
					" close time=" + (new Date(closeHistoryMarket)) +
					". Requested end date=" + (new Date(endTime)));
			}

			// Before the open, the end moves to the previous day's close: with open 570 and close
			// 960 minutes, an end at 08:00 becomes 16:00 of the day before. After the close it is
			// pulled back to that day's close; inside the session it is kept.
			if (endTime < openHistoryMarket) {
				endTime = closeHistoryMarket - MILLIS_PER_DAY;
				if (LogSettings.isRequestLogEnabled()) {
					AppUtils.debug(" End date changed to " + (new Date(endTime)));
				}
			} else if (endTime > closeHistoryMarket) {
				endTime = closeHistoryMarket;
				if (LogSettings.isRequestLogEnabled()) {
					AppUtils.debug(" End date changed to " + (new Date(endTime)));
				}
			}
		}

		// Order matters: the end is clamped to the session and moved off weekends before the start
		// is derived from it.
		endTime = adjustForWeekends(endTime, false);

		if (startIsCurrent) {
			// startIsCurrent means the start is derived from the end: timeLength is in seconds, so
			// timeLength 86400 puts startTime one day (86400000 ms) before the adjusted endTime.
			startTime = endTime - timeLength * 1000;
			if (alignment == HistoryOrder.TimeAlignment.DAY) {
				// With DAY alignment the start moves one day forward before being truncated to a
				// day start, so the window does not reach into an extra earlier day; for example,
				// a 2-day length ending Wednesday 15:00 starts Tuesday 15:00 and is truncated to
				// Tuesday 00:00 UTC.
				startTime += MILLIS_PER_DAY;

				if (LogSettings.isRequestLogEnabled())
					AppUtils.debug(" Start date changed to " + (new Date(startTime)));

				// The weekend shift runs after the one-day push, so a start pushed onto Saturday
				// goes back two days, to Thursday.
				startTime = adjustForWeekends(startTime, true);

				// Retention runs after the weekend shift, so a clamped start can still fall on a
				// weekend.
				startTime = applyRetention(conn, startTime);
			} else {
				startTime = adjustForWeekends(startTime, true);
				startTime = applyRetention(conn, startTime);
			}
		} else {
			// A given start is also weekend-shifted and clamped by retention, but not derived from
			// the end.
			startTime = adjustForWeekends(startTime, true);
			startTime = applyRetention(conn, startTime);
		}

		// Alignment truncates only the start; the end is rounded separately below.
		if (alignment == HistoryOrder.TimeAlignment.MINUTE) {
			startTime = truncateToMinute(startTime);
			if (LogSettings.isRequestLogEnabled()) {
				AppUtils.debug(" Start date rounded to 1 minute: " + (new Date(startTime)));
			}
		} else if (alignment == HistoryOrder.TimeAlignment.HOUR) {
			startTime = truncateToHour(startTime);
			if (LogSettings.isRequestLogEnabled()) {
				AppUtils.debug(" Start date rounded to 1 hour: " + (new Date(startTime)));
			}
		} else if (alignment == HistoryOrder.TimeAlignment.DAY) {
			startTime = truncateToDayStart(startTime);
			if (LogSettings.isRequestLogEnabled()) {
				AppUtils.debug(" Start date rounded to 1 day: " + (new Date(startTime)));
			}
		}

		// History orders carry unit -1 and so take the intraday branch, which returns before any
		// rounding of the end.
		final boolean isIntraday = isIntraday(intervalUnit);
		if (isIntraday) {
			// History orders and 24-minute intervals keep the end time as adjusted above; the
			// other intraday orders round the end up to the next whole hour.
			if (historyOrder || intervalUnit == 1 && intervalSize == 24) {
				return;
			}
			// Adding an hour before truncating rounds up: 10:20 becomes 11:00, and an exact 10:00
			// becomes 11:00 as well.
			endTime = truncateToHour(endTime + MILLIS_PER_HOUR);
			if (!LogSettings.isRequestLogEnabled()) {
				return;
			}
			AppUtils.debug(" End date rounded to 1 hour: " + (new Date(endTime)));
			return;
		}

		// Daily and longer units truncate the end down to its UTC day start; for example, Friday
		// 16:00 UTC becomes Friday 00:00 UTC.
		endTime = truncateToDayStart(endTime);
		if (LogSettings.isRequestLogEnabled()) {
			AppUtils.debug(" End date rounded to 1 day: " + (new Date(endTime)));
		}
	}

	/**
	 * Moves a time that falls on a weekend back: Saturday by one day
	 * (two days when isIntraday is set), Sunday by two days.
	 * @param startTime time to modify
	 */
	private static long adjustForWeekends(long startTime, boolean isIntraday) {
		// GregorianCalendar uses the default time zone, so the weekday is judged in local time
		// while the truncations elsewhere work in UTC.
		Calendar cal = new GregorianCalendar();
		cal.setTimeInMillis(startTime);

		if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
			// Start times (isIntraday true) on Saturday go back to Friday of the prior... two
			// days, to Thursday; end times go back one day, to Friday.
			startTime -= isIntraday ? 2 * MILLIS_PER_DAY : MILLIS_PER_DAY;
			if (LogSettings.isRequestLogEnabled()) {
				AppUtils.debug(" Weekend excluded: " + (new Date(startTime)));
			}
		} else {
			if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
				startTime -= 2 * MILLIS_PER_DAY;
				if (LogSettings.isRequestLogEnabled()) {
					AppUtils.debug(" Weekends excluded: " + (new Date(startTime)));
				}
			}
		}

		// Other weekdays are returned unchanged, and at most one shift is applied.
		return startTime;
	}

	@Override
	public void onError2(int err) {
		if (LogSettings.isCallbackLogEnabled()) {
			AppUtils.error("CALLBACK :: onError( code:" + err + " )" + this);
		}

		if (barRequest != null) {
			// Each sub-request may absorb the error and finish the order; otherwise the order ends
			// in ERROR.
			if (barRequest.onError(err, intervalUnit, currencyRequest, false)) {
				setResponseStatus(OrderResponseStatus.COMPLETED);
				return;
			}
		}

		if (intervalRequest != null) {
			if (intervalRequest.onError(err, intervalUnit, currencyRequest, false)) {
				setResponseStatus(OrderResponseStatus.COMPLETED);
				return;
			}
		}

		if (tickRequest == null) {
			setResponseStatus(OrderResponseStatus.ERROR);
			return;
		}

		if (tickRequest.onError(err, currencyRequest, false) == false) {
			setResponseStatus(OrderResponseStatus.ERROR);
			return;
		}
		setResponseStatus(OrderResponseStatus.COMPLETED);
	}

	@Override
	public int sendRequest(final ConnectionContext conn) {
		// An order that has already received any response is never sent again, so repeated calls
		// are harmless.
		if (getResponseStatus() != OrderResponseStatus.UNKNOWN) {
			if (LogSettings.isRequestLogEnabled()) {
				AppUtils.debug("Skip sending request to DBC API. Order is already responded: " + this);
			}
			return 0;
		}

		// The range is resolved before any branch, so every request kind sends, and passes to its
		// sub-request, the same final times.
		adjustTimeRange((RequestParams) conn);

		// Each token is preceded by a space only when options already holds something.
		String options = "";
		String response = null;

		// History orders always go through dbcRequestTicDataEx, whether they carry an interval or
		// a tick sub-request.
		if (historyOrder) {
			if (intervalSize != 0) {
				// Aligns the history start down to a multiple of the bar size in seconds; for size
				// 60 a start of 10:00:37 becomes 10:00:00.
				long intervalMillis = intervalSize * MILLIS_PER_SECOND;
				startTime = startTime / intervalMillis * intervalMillis;
			}

			// An empty or inverted range is reported to the sub-request as error -1 instead of
			// being sent.
			if (startTime > endTime) {
				// The order is marked DONE even though nothing is sent, and -1 is returned to the
				// caller.
				setStatus(OrderStatus.DONE);
				if (intervalRequest != null) {
					intervalRequest.onError(-1, intervalUnit, currencyRequest, false);
				}
				if (tickRequest == null) {
					return -1;
				}
				tickRequest.onError(-1, currencyRequest, false);
				return -1;
			}

			// The sub-request receives the aligned, resolved range that is also sent in the call.
			if (intervalRequest != null) {
				intervalRequest.setTimeRange(startTime, endTime);
			}
			if (tickRequest != null) {
				tickRequest.setTimeRange(startTime, endTime);
			}

			if (!noFormat) {
				options += FORMAT_OPTION;
			}

			// pm is 2 for quote-only requests and 1 otherwise, chosen together with the token. For
			// example, quoteOnly with noFormat false gives the options "FORMT=T QUOTEONLY=T" and
			// pm 2.
			int pm = 1;
			if (quoteOnly) {
				pm = 2;
				options += (options.length() > 0 ? " " : "") + QUOTE_ONLY_OPTION;
			} else {
				options += (options.length() > 0 ? " " : "") + TRADES_ONLY_OPTION;
			}
			// The request text is built only when request logging is on; on failure it is built
			// afterwards so the error log can include it.
			if (LogSettings.isRequestLogEnabled()) {
				response = "dbcRequestTicDataEx( CONN.ID:" + conn.getConnectionId() +
					" SYMBOL:" + getSymbol() +
					" START:" + startTime/1000 + " " + new Date(startTime) +
					" END:" + endTime/1000 + " " + new Date(endTime) +
					" OPTIONS:" + options + " ID:" + requestId + " PM:" + pm +" )";
				AppUtils.debug("<<< " + response);
			}

			// The status is set to DONE before the call so the order is already DONE when
			// callbacks arrive.
			setStatus(OrderStatus.DONE);
			// Times are sent as whole seconds in an int, so milliseconds are dropped.
			int result = EsignalConnector.instance().dbcRequestTicDataEx(
					conn.getConnectionId(), getSymbol(),
					(int) (startTime/1000),
					(int) (endTime / 1000), options, requestId, pm);
			// A negative result is logged and returned unchanged; the status stays DONE and the
			// response status is left as it is.
			if (result < 0) {
				if (response == null) {
					response = "dbcRequestTicDataEx( CONN.ID:" + conn.getConnectionId() +
						" SYMBOL:" + getSymbol() +
						" START:" + startTime/1000 + " " + new Date(startTime) +
						" END:" + endTime/1000 + " " + new Date(endTime) +
						" OPTIONS:" + options + " ID:" + requestId + " PM:" + pm +" )";
				}
				if (LogSettings.isErrorLogEnabled()) {
					AppUtils.error(ConnectionContext.requestFailedMessage(response));
					AppUtils.error(ConnectionContext.errorMessage(result));
				}
			}
			return result;
		}

		// Only the primary or an unlinked order sets the range on the shared bar request; linked
		// copies reuse the primary's range.
		if (linkedOrder == null || isPrimary) {
			barRequest.setStartTime(startTime);
			barRequest.setEndTime(endTime);
		}

		// An inverted range is stored on the bar request and then reported to it as error -1, and
		// nothing is sent.
		if (startTime > endTime) {
			setStatus(OrderStatus.DONE);
			barRequest.onError(-1, intervalUnit, currencyRequest, false);
			return -1;
		}

		// currentDay is the UTC day start at the moment of sending.
		barRequest.setCurrentDay(truncateToDayStart(System.currentTimeMillis()));
		// Tells the bar request whether it is shared through a link.
		barRequest.setLinked(linkedOrder != null);

		// Seconds and minutes go through dbcRequestBarData with the bar length in seconds; day,
		// week and month go through dbcRequestHistDataEx with codes 0, 1 or 2.
		if (isIntraday(intervalUnit)) {
			if (!noFormat) {
				options += FORMAT_OPTION;
			}
			if (LogSettings.isRequestLogEnabled()) {
				response = "dbcRequestBarData( CONN.ID:" + conn.getConnectionId() +
					" SYMBOL:" + getSymbol() +
					" START:" + startTime/1000 + " " + new Date(startTime) +
					" END:" + endTime/1000 + " " + new Date(endTime) +
					" INTERVAL:" + getIntervalSeconds() +
					" OPTIONS:" + options + " ID:" + requestId + " )";
				AppUtils.debug("<<< " + response);
			}
			setStatus(OrderStatus.DONE);
			int result = EsignalConnector.instance().dbcRequestBarData(
					conn.getConnectionId(), getSymbol(),
					(int)(startTime/1000),
					(int)(endTime / 1000),
					(short)(getIntervalSeconds()), options, requestId);
			if (result < 0) {
				if (response == null) {
					response = "dbcRequestBarData( CONN.ID:" + conn.getConnectionId() +
						" SYMBOL:" + getSymbol() +
						" START:" + startTime/1000 + " " + new Date(startTime) +
						" END:" + endTime/1000 + " " + new Date(endTime) +
						" INTERVAL:" + getIntervalSeconds() +
						" OPTIONS:" + options + " ID:" + requestId + " )";
				}
				if (LogSettings.isErrorLogEnabled()) {
					AppUtils.error(ConnectionContext.requestFailedMessage(response));
					AppUtils.error(ConnectionContext.errorMessage(result));
				}
			}
			return result;
		}

		// For daily and longer bars the flags are always 2 and the options string is empty.
		if (LogSettings.isRequestLogEnabled()) {
			response = "dbcRequestHistDataEx( CONN.ID:" + conn.getConnectionId() +
				" SYMBOL:" + getSymbol() +
				" START:" + startTime/1000 + " " + new Date(startTime) +
				" END:" + endTime/1000 + " " + new Date(endTime) +
				" INTERVAL:" + getDbcInterval() + " FLAGS:" + 2 +
				" ID:" + requestId + " )";
			AppUtils.debug("<<< " + response);
		}
		setStatus(OrderStatus.DONE);
		int result = EsignalConnector.instance()
			.dbcRequestHistDataEx(conn.getConnectionId(), getSymbol(),
			(int)(startTime/1000), (int)(endTime / 1000),
			(short) (getDbcInterval()), 2, "", requestId);

		if (result < 0) {
			if (response == null) {
			response = "dbcRequestHistDataEx( CONN.ID:" + conn.getConnectionId() +
				" SYMBOL:" + getSymbol() +
				" START:" + startTime/1000 + " " + new Date(startTime) +
				" END:" + endTime/1000 + " " + new Date(endTime) +
				" INTERVAL:" + getDbcInterval() + " FLAGS:" + 2 +
				" ID:" + requestId + " )";
			}
			if (LogSettings.isErrorLogEnabled()) {
				AppUtils.error(ConnectionContext.requestFailedMessage(response));
				AppUtils.error(ConnectionContext.errorMessage(result));
			}
		}
		return result;
	}

	/**
	 * Keeps the start no earlier than now minus the retention days. With 30 days the limit is now
	 * minus 2,592,000,000 ms, and an older start is raised to exactly that instant, not to a day
	 * boundary.
	 */
	private long applyRetention(RequestParams conn, long startTime) {
		if (conn.getRetentionDays() > 0) {
			// Retention clamps the start to now minus N days; 0 or less means unlimited.
			long earliestDate = System.currentTimeMillis() - conn.getRetentionDays() * MILLIS_PER_DAY;
			if (startTime < earliestDate) {
				if (LogSettings.isRequestLogEnabled()) {
					AppUtils.debug(
						"The request starting date has been modified from " +
							new Date(startTime) + " to " +
							new Date(earliestDate) + " due to the server retention " +
							conn.getRetentionDays() + " days"
					);
				}
				startTime = earliestDate;
				if (LogSettings.isRequestLogEnabled()) {
					AppUtils.debug(" Retention applied: " + new Date(startTime));
				}
			}
		}

		return startTime;
	}

	/**
	 * Whole minutes of epoch time; 10:00:37.5 becomes 10:00:00.
	 */
	public static long truncateToMinute(long time) {
		return time / MILLIS_PER_MINUTE * MILLIS_PER_MINUTE;
	}

	/**
	 * Whole hours of UTC time; where the local offset is not a whole number of hours, the result
	 * is not a local hour boundary.
	 */
	public static long truncateToHour(long time) {
		return time / MILLIS_PER_HOUR * MILLIS_PER_HOUR;
	}

	/**
	 * Same arithmetic as truncateToDay; adjustTimeRange and sendRequest call this one.
	 */
	public static long truncateToDayStart(long time) {
		return time / MILLIS_PER_DAY * MILLIS_PER_DAY;
	}

    @Override
    public int requestData(ConnectionContext conn) {
        AppUtils.warn("Functionality is not implemented");
		return 0;
    }

	/**
	 * Synchronized, so two currency answers cannot both pass the REQUESTED check.
	 */
	@Override
	public synchronized void setCurrencyRequest(SymbolCurrency.CurrencyRequest currencyRequest) {
		if (LogSettings.isDataLogEnabled()) {
			AppUtils.trace("setCurrency " + currencyRequest);
		}
		// The currency is applied only once, while a request is pending; UNKNOWN answers are
		// ignored so a later real answer can still arrive.
		if (this.currencyRequest != SymbolCurrency.CurrencyRequest.REQUESTED) return;
		if (currencyRequest == SymbolCurrency.CurrencyRequest.UNKNOWN) return;
		this.currencyRequest = currencyRequest;
		// Buffered data is delivered to the sub-request only after the order was sent and a
		// response arrived.
		if (getStatus() != OrderStatus.DONE) return;
		// An answer that arrives before this point is still stored above and reaches the
		// sub-request with the next data or error callback, which passes currencyRequest along.
		if (getResponseStatus() != OrderResponseStatus.OK &&
			getResponseStatus() != OrderResponseStatus.COMPLETED &&
			getResponseStatus() != OrderResponseStatus.ERROR) {
			return;
		}
		// The answer goes to the bar, interval and tick sub-requests in turn. The first that
		// completes on it makes the order COMPLETED; otherwise the response status is unchanged.
		if (barRequest != null) {
			if (barRequest.onCurrency(this.currencyRequest)) {
				setResponseStatus(OrderResponseStatus.COMPLETED);
				return;
			}
		}
		if (intervalRequest != null) {
			if (intervalRequest.onCurrency(this.currencyRequest)) {
				setResponseStatus(OrderResponseStatus.COMPLETED);
				return;
			}
		}
		if (tickRequest == null) return;
		if (tickRequest.onCurrency(this.currencyRequest) == false) return;
		setResponseStatus(OrderResponseStatus.COMPLETED);
	}

	public static boolean isInternationalSymbol(String symbol) {
		// Returns true when the native call returns 0.
		return ((EsignalConnector.instance().dbcIsInternationalSymbol(symbol) == 0) ? 1 : 0) != 0;
	}

	/**
	 * For an interval order, which has neither history sub-request, this callback only sets the
	 * status to OK.
	 */
	public void onTickData2(long[] times, double[] quotes, long[] priceVolumes, double[] bids, long[] bidSizes,
												double[] asks, long[] askSizes, boolean done) {
		setResponseStatus(OrderResponseStatus.OK);

		if (LogSettings.isRequestLogEnabled()) {
			AppUtils.debug("CALLBACK :: onTickData( size: " + times.length + " done:" + done + " ) " + this);
		}

		if (LogSettings.isDataLogEnabled()) {

			// The loop runs to times.length, so every non-null array must be at least that long.
			for (int i=0; i < times.length; i++) {
				AppUtils.trace(i + ") TIME:" + new Date(times[i]) +
				" BID:" + (bids == null ? "null" : "" + bids[i]) +
				" SIZE:" + (bidSizes == null ? "null" : "" + bidSizes[i]) +
				" ASK:" + (asks == null ? "null" : "" + asks[i]) +
				" SIZE:" + (askSizes == null ? "null" : "" + askSizes[i]) +
				" PRICE:" + (quotes == null ? "null" : "" + quotes[i]) +
				" VOLUME:" + (priceVolumes == null ? "null" : "" + priceVolumes[i]));
			}
		}

		// The interval sub-request builds its bars from these ticks; the tick sub-request keeps
		// them as they are.
		if (intervalRequest != null) {
			if (intervalRequest.onTickData(times, quotes, priceVolumes, bids, bidSizes, asks, askSizes, done, currencyRequest)) {
				setResponseStatus(OrderResponseStatus.COMPLETED);
				return;
			}
		}

		if (tickRequest == null) return;
		if (tickRequest.onTickData(times, quotes, priceVolumes, bids, bidSizes, asks, askSizes, done, currencyRequest) == false) return;
		setResponseStatus(OrderResponseStatus.COMPLETED);
	}

	@Override
	public int checkTimeout(ConnectionContext conn) {
		// A ready connection never times an order out.
		if (conn.getConnectionStatus() == ConnectionStatus.OPEN_READY) {
			return 0;
		}
		// An order unanswered for a minute after creation is first offered to its sub-requests as
		// a timeout; if none completes, the error handler is told and the order ends in ERROR.
		if (creationTime + MILLIS_PER_MINUTE < System.currentTimeMillis()) {
			if (getResponseStatus() == OrderResponseStatus.UNKNOWN) {
				if (LogSettings.isRequestLogEnabled()) {
					AppUtils.debug("Order timed out " + this);
				}
				if (barRequest != null) {
					if (barRequest.onError(0, intervalUnit, currencyRequest, true)) {
						setResponseStatus(OrderResponseStatus.COMPLETED);
						return 0;
					}
				}
				if (intervalRequest != null) {
					if (intervalRequest.onError(0, intervalUnit, currencyRequest, true)) {
						setResponseStatus(OrderResponseStatus.COMPLETED);
						return 0;
					}
				}
				if (tickRequest != null) {
					if (tickRequest.onError(0, currencyRequest, true)) {
						setResponseStatus(OrderResponseStatus.COMPLETED);
						return 0;
					}
				}

				// The error handler is told only when no sub-request completed; when none is set,
				// only the status changes.
				ErrorHandler cb = LogSettings.getInstance().getErrorHandler();
				if (cb != null) {
					cb.onError(requestId, EsignalErrorCode.NO_DATA_CANNOT_CONNECT, null);
				}
				setResponseStatus(OrderResponseStatus.ERROR);
			}
		}
		// Always returns 0; the outcome is reported through the response status.
		return 0;
	}
}
