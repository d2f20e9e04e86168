/*
 * Requests and replies are matched by ids drawn from one shared counter. The handler for the reply
 * types is attached whenever the session hands out a new connection. Parameter replies are parsed
 * into the shared ScanParameterResponse, which marks it loaded and wakes the parameter listeners.
 * Scan replies go to the listener stored under the request id, and histogram replies are kept
 * under their own id and broadcast. Every listener call is posted to the event thread.
 */
package scanner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

import jclient.ClientSession;

import jconnection.Connection;
import jconnection.MessageHandler;

import jfix.FixMessage;
import jfix.FixTags;

import jutils.AppUtils;

import mivalia.XmlParser;

import scanner.histogram.ScanHistogramResponse;
import scanner.sidecar.gradient.GradientConfiguration;

/**
 * The session's market scanner service. It asks the trading server for the scan parameters
 * (35=SP, answered by 35=SQ with their XML in 6107), loads them into the shared
 * ScanParameterResponse, and sends scans (35=SC: 6104 scan code, 6105 instrument, 6106 location
 * code, 6110 the filter fields), whose answer (35=SD, the ScanResponse XML in 6107) goes to the
 * scan's listener on the event thread; a histogram request (35=SH, the fields of a scan) is answered
 * by 35=SG, the ScanHistogramResponse XML in 6107, which goes to the histogram listeners.
 */
public class ScannerManager implements MessageHandler {

	static final String PARAMETERS_REQUEST = "SP";
	static final String PARAMETERS_DATA = "SQ";
	static final String SCAN_REQUEST = "SC";
	static final String SCAN_DATA = "SD";
	static final String HISTOGRAM_REQUEST = "SH";
	static final String HISTOGRAM_DATA = "SG";
	static final int REQ_ID = 262;
	static final int SCAN_CODE = 6104;
	static final int INSTRUMENT = 6105;
	static final int LOCATION = 6106;
	static final int XML = 6107;
	static final int FILTER = 6110;

	/**
	 * Ids start after 9000, so the first request gets 9001. Parameter requests and scans share the
	 * counter, so their ids do not repeat until it wraps.
	 */
	private static final AtomicInteger s_nextId = new AtomicInteger(9000);

	/**
	 * Copy-on-write lists let listeners be added or removed while a notification loop is running
	 * on the event thread.
	 */
	private final List<Runnable> m_parameterListeners = new CopyOnWriteArrayList<>();
	/**
	 * Pending scan listeners by request id. Each is removed when its reply arrives, so it is
	 * called at most once.
	 */
	private final Map<String, Consumer<ScanResponse>> m_scans = new ConcurrentHashMap<>();
	/**
	 * Last histogram per response id; a newer histogram with the same id replaces the older one.
	 */
	private final Map<String, ScanHistogramResponse> m_histograms = new ConcurrentHashMap<>();
	private final List<Consumer<ScanHistogramResponse>> m_histogramListeners = new CopyOnWriteArrayList<>();
	private final GradientConfiguration m_gradientConfiguration = new GradientConfiguration();
	private Connection m_connection;
	/**
	 * Volatile, so getParameters on any thread sees the flag that load sets on another.
	 */
	private volatile boolean m_loaded;

	/**
	 * Registers this handler for the three reply types each time the session hands out a different
	 * non-null connection, and remembers that connection so it is not registered twice. The method
	 * is synchronized so that two threads cannot both register it. A null connection is returned
	 * as is and leaves the remembered one unchanged.
	 */
	private synchronized Connection connection() {
		Connection connection = ClientSession.getInstance().getConnection();
		if (connection != m_connection && connection != null) {
			connection.addHandler(PARAMETERS_DATA, this);
			connection.addHandler(SCAN_DATA, this);
			connection.addHandler(HISTOGRAM_DATA, this);
			m_connection = connection;
		}
		return connection;
	}

	/** The scan parameters, once the server sent them; null before. */
	public ScanParameterResponse getParameters() {
		return m_loaded ? ScanParameterResponse.instance : null;
	}

	/** The listener runs on the event thread each time parameters are loaded. */
	public void addParametersListener(Runnable listener) {
		m_parameterListeners.add(listener);
	}

	public void removeParametersListener(Runnable listener) {
		m_parameterListeners.remove(listener);
	}

	public void requestParameters() {
		Connection connection = connection();
		if (connection != null) {
			// The parameters request carries only a fresh id, and nothing is sent without a
			// connection.
			connection.send(new FixMessage().put(FixTags.MSG_TYPE, PARAMETERS_REQUEST).put(REQ_ID, s_nextId.incrementAndGet()));
		}
	}

	/** Forgets the loaded parameters; the next scanner asks the server for them again. */
	public void resetParameters() {
		// Only the flag is cleared; the shared response keeps its contents until the next load
		// parses into it.
		m_loaded = false;
	}

	/** Loads parameters XML as if the server had sent it. */
	public void sendXml(String xml) {
		load(xml);
	}

	public void load(String xml) {
		try {
			// Parsing fills the shared instance in place, so every holder of
			// ScanParameterResponse.instance sees the new data.
			XmlParser.parse(ScanParameterResponse.instance, xml, false, "UTF-8");
			// The loaded parameters are narrowed with access mode on, so nscan-only items stay
			// visible and access levels decide.
			ScanParameterResponse.instance.applyContext(new ScanParametersContext(true, ScanParameterResponse.instance, null));
			m_loaded = true;
			ClientSession.getInstance().getSidecarScanner().onResponse();
		} catch (Exception e) {
			AppUtils.logError("unreadable scan parameters", e);
			return;
		}
		// Reached only after a successful load. When parsing fails, the error is logged, the
		// loaded flag keeps its old value and no listener is told.
		SwingUtilities.invokeLater(() -> m_parameterListeners.forEach(Runnable::run));
	}

	/** Asks for the histogram of the scan's values; it goes to the histogram listeners. The id of the request is returned. */
	public String requestHistogram(ScanType scanType, Instrument instrument, Location location, AdvancedFilter filter) {
		// Passing no listener is what makes scan send a histogram request instead of a scan.
		return scan(scanType, instrument, location, filter, null);
	}

	/** Sends the scan; its response goes to the listener (without one, the scan's histogram is asked for). The id of the request is returned. */
	public String scan(ScanType scanType, Instrument instrument, Location location, AdvancedFilter filter, Consumer<ScanResponse> listener) {
		Connection connection = connection();
		// An id is drawn even without a connection, and it is returned although nothing is sent
		// and no listener is stored.
		String id = String.valueOf(s_nextId.incrementAndGet());
		if (connection == null) {
			return id;
		}
		if (listener != null) {
			// The listener is stored before sending, so a fast reply finds it.
			m_scans.put(id, listener);
		}
		// The scan type and instrument must be non-null. The location and filter are optional, and
		// a filter with no data is left out.
		FixMessage request = new FixMessage().put(FixTags.MSG_TYPE, listener == null ? HISTOGRAM_REQUEST : SCAN_REQUEST).put(REQ_ID, id)
				.put(SCAN_CODE, scanType.getScanCode()).put(INSTRUMENT, instrument.getType());
		if (location != null) {
			request.put(LOCATION, location.getLocationCode());
		}
		if (filter != null && !filter.getFilterData().isEmpty()) {
			request.put(FILTER, filter.toString());
		}
		connection.send(request);
		return id;
	}

	@Override
	public void handle(FixMessage message) {
		// A missing XML field is read as an empty string, which still goes to the parser.
		String xml = message.getString(XML, "");
		if (PARAMETERS_DATA.equals(message.msgType())) {
			load(xml);
			return;
		}
		if (HISTOGRAM_DATA.equals(message.msgType())) {
			ScanHistogramResponse response = new ScanHistogramResponse();
			try {
				XmlParser.parse(response, xml, false, "UTF-8");
				onHistogram(response);
			} catch (Exception e) {
				AppUtils.logError("unreadable scan histogram", e);
			}
			return;
		}
		// Any other message is taken as a scan reply; an unknown or already answered id is
		// dropped.
		Consumer<ScanResponse> listener = m_scans.remove(message.getString(REQ_ID, ""));
		if (listener == null) {
			return;
		}
		ScanResponse response = new ScanResponse();
		response.setId(message.getString(REQ_ID, ""));
		try {
			XmlParser.parse(response, xml, false, "UTF-8");
		} catch (Exception e) {
			// A parse failure still reaches the listener, as a response carrying the error text.
			response.setErrorText("Unreadable scan response: " + e.getMessage());
		}
		SwingUtilities.invokeLater(() -> listener.accept(response));
	}

	/** Keeps the histogram and hands it to the histogram listeners on the event thread. */
	public void onHistogram(ScanHistogramResponse response) {
		// A response without an id is stored under the empty-string key.
		m_histograms.put(response.getId() == null ? "" : response.getId(), response);
		SwingUtilities.invokeLater(() -> m_histogramListeners.forEach(listener -> listener.accept(response)));
	}

	public void addHistogramListener(Consumer<ScanHistogramResponse> listener) {
		m_histogramListeners.add(listener);
	}

	public void removeHistogramListener(Consumer<ScanHistogramResponse> listener) {
		m_histogramListeners.remove(listener);
	}

	/** The last histogram of the id; null when none came. */
	public ScanHistogramResponse getHistogram(String id) {
		return m_histograms.get(id);
	}

	public GradientConfiguration getGradientConfiguration() {
		return m_gradientConfiguration;
	}
}
