/*
 * Runs one daemon worker thread that connects to a risk server, downloads scenario files and
 * per-contract risk metrics on request, and passes the results to registered observers. The worker
 * moves through STARTING, RUNNING, SLEEPING and FAILED. Initialization fetches two schema files
 * from a statics URL, builds the readers and probes the server. Public request methods set flags
 * or add contract ids and wake a sleeping worker. A metric download that fails becomes a timer
 * task scheduled with doubling delay, which later resubmits its ids. Ids marked as not required
 * are stripped from in-flight batches and from scheduled retries.
 */
package zenlavan;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.Destroyable;
import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.LogWriter;
import com.ib.jolt.util.SingletonSupplier;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.InvalidPropertiesFormatException;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import bravania.OdmRequestRegisterITF.HttpRequestMethod;

import calvarel.Directory;
import calvarel.IaAdapterIf;
import calvarel.IaHttpConnectionIf;

import jalvatra.api.RiskMeasureITF;
import jalvatra.api.RiskScenarioITF;

/**
 * Allows to download scenarios and risk metrics from RiskSrv. A separate thread is created,
 * it is started upon construction of this class. Failed metric downloads are retried later
 * with exponential back off; the user can force a download.
 *
 * @see RiskTransporterObserverITF which clients must implement to work with the instances of this class.
 */
@DontObfuscate
public class RiskTransporter extends Thread implements RiskTransporterITF, Destroyable {

	/**
	 * The constructor is private, so instances come from this supplier; its create() builds a
	 * transporter, whose worker thread starts at once.
	 */
	public static final SingletonSupplier<RiskTransporter>
		SINGLETON = new RiskTransporterSupplier();

	/**
	 * Used both as the read chunk size and as the initial capacity of the byte accumulator, 5 *
	 * 1024 = 5120 bytes.
	 */
	public static final int DOWNLOAD_BUFFER_SIZE = 5 * 1024;

  	private final static String RISKSRV_DEBUG_PROPERTY = "risknav.debug.risksrv";
  	private final static String STATICS_DEBUG_PROPERTY = "risknav.debug.statics";
  	/**
  	 * When this property is present, its value alone decides the switch-off: only "true" switches
  	 * off, and the debug file is not checked.
  	 */
  	private final static String SWITCHED_OFF_PROPERTY = RISKSRV_DEBUG_PROPERTY + ".switchedoff";
	/**
	 * Both checkState() and a successful metric download restore this value, so it is the first
	 * delay of every new metric retry series.
	 */
	private final static long DEFAULT_BACKOFF_MILLIS = 30*1000;  // 30 seconds
  	/**
  	 * Because init() pre-decrements before each try, this allows 4 calls to initTransporter(),
  	 * with waits of 2, 4, 8 and 16 seconds after the failed ones.
  	 */
  	private final static int INIT_ATTEMPTS = 5;
  	/**
  	 * Below Thread.NORM_PRIORITY (5), so the worker yields to normal-priority threads.
  	 */
  	private final static int THREAD_PRIORITY = 3;

  	/**
  	 * Both readers are built once in initTransporter() and kept across later re-initializations.
  	 */
  	private ScenarioReader scenarioReader = null;
  	private MetricReader metricReader = null;
  	/**
  	 * These names are appended straight to the statics URL with no separator added.
  	 */
  	private final static String SCENARIO_FILE_NAME = "scenario.dat";
  	private final static String SCENARIO_SCHEMA_FILE_NAME = "scenario.schema.xml";
  	private final static String METRIC_SCHEMA_FILE_NAME = "riskmetric.schema.xml";

  	private String scenarioUrl = null;
  	private String scenarioSchemaUrl = null;
  	private String metricSchemaUrl = null;
  	/**
  	 * Filled by initTransporter() from the adapter; the "URL" entry is the request target and an
  	 * "ERROR" entry marks a failed lookup.
  	 */
  	private Properties authenticatedURL = null;

  	//thread-safe because all manipulation occurs only under ´this´ lock
  	private List<RiskTransporterObserverITF> observers = null;
  	/**
  	 * Starts as IDLE and becomes STARTING as soon as run() begins; it is written from several
  	 * threads, and not every read holds the lock.
  	 */
  	private RiskTransporterState state = RiskTransporterState.IDLE;
  	/**
  	 * Holds the most recent failure text from any step; it is never cleared on success.
  	 */
  	private String errorMessage = null;

  	/**
  	 * Set by downloadRiskScenarios(), and consumed at the start of the next download() or cleared
  	 * by notRequiredRiskScenarios().
  	 */
  	private boolean scenariosRequested = false;
  	/**
  	 * Ids requested but not yet sent; download() empties it into currentContractIds when it starts
  	 * a batch.
  	 */
  	private Set<ContractID> pendingContractIds = null;
  	/**
  	 * Ids in the batch being downloaded; results for ids no longer here are dropped, and retries
  	 * are built from this set.
  	 */
  	private Set<ContractID> currentContractIds = null;
  	/**
  	 * Runs DownloadMetricsLater tasks; destroy() cancels it.
  	 */
  	private Timer retryTimer = null;
  	/**
  	 * Retry tasks scheduled but not yet run, kept so new requests and cancellations can strip ids
  	 * from them.
  	 */
  	private List<DownloadMetricsLater> pendingDownloads = null;
  	/**
  	 * Shared by init(), where it starts at 2 s, and by metric retries, where it starts at 30 s;
  	 * both double it after each failure.
  	 */
  	private long backoffMillis = DEFAULT_BACKOFF_MILLIS;

  	/**
  	 * Checked after each chunk read in realMetricsDownload(); when true the read stops with
  	 * UserInterruptedException.
  	 */
  	private boolean metricsCancelled = false;
  	/**
  	 * Once a schema has been fetched, or a local copy accepted, it is not downloaded again by
  	 * later re-initializations.
  	 */
  	private boolean scenarioSchemaReady = false;
  	private boolean metricSchemaReady = false;

	/**
	 * All collections are created before start() because the worker thread reads them as soon as
	 * it runs.
	 */
	private RiskTransporter() {
		observers = new ArrayList<>();
    	setName("RiskTransporterNew");
    	setDaemon(true);
    	pendingContractIds = Collections.synchronizedSet(new HashSet<ContractID>());
    	currentContractIds = Collections.synchronizedSet(new HashSet<ContractID>());
    	retryTimer = new Timer("RiskTransporter-Retryier");
    	pendingDownloads = Collections.synchronizedList(new ArrayList<DownloadMetricsLater>());
    	setPriority(THREAD_PRIORITY);
    	start();
	}

	/**
	 * Requests RiskMeasures for the given contracts; downloaded data is forwarded to the observers.
	 * @param ids - array of ContractIDs to retrieve Risk Measures.
	 */
	@Override
	public synchronized void downloadRiskMetrics(ContractID[] ids) {
    	// A null or empty array is ignored without waking the worker.
    	if (ids == null || ids.length == 0) {
    		return;
    	}
    	// The set collapses duplicate ids, so an id requested twice before the next batch is
    	// fetched once.
    	for (int i = 0, len = ids.length; i < len; i++) {
    		pendingContractIds.add(ids[i]);
    	}
    	//applies new Ids to already scheduled downloads
    	Object[] arr = pendingDownloads.toArray();
    	// Ids requested now are removed from scheduled retries, so the next batch fetches them and
    	// the retry task does not fetch them again.
    	for (int i = 0, len = arr.length; i < len; i++) {
    		DownloadMetricsLater ml = (DownloadMetricsLater)arr[i];
    		ml.applyContractIds(ids);
    	}
    	//wake up the worker thread
		if (state == RiskTransporterState.SLEEPING) {
			// No notify is needed when the worker is running: before it sleeps, it checks under
			// this lock that pendingContractIds is empty.
			notify();
		}
	}

	/**
	 * A new observer is told the current outcome at once, with initFailed when FAILED and initDone
	 * when RUNNING or SLEEPING; during IDLE or STARTING it waits for the later broadcast.
	 */
	@Override
	public synchronized void addRiskTransporterObserver(RiskTransporterObserverITF o) {
    	observers.add(o);
    	if (state == RiskTransporterState.FAILED) {
    		o.initFailed(errorMessage);
    	} else if (state.isInitialized()) {
    		o.initDone();
    	}
	}

	/**
	 * Only raises a flag; the worker downloads the file at the start of its next download() pass.
	 */
	@Override
	public synchronized void downloadRiskScenarios() {
    	//nothing fancy here; let the worker thread do the actual work
    	scenariosRequested = true;
		if (state == RiskTransporterState.SLEEPING) {
			notify();
		}
	}

	@Override
	public synchronized void removeRiskTransporterObserver(RiskTransporterObserverITF o) {
    	observers.remove(o);
	}

	/**
	 * An id removed from currentContractIds is part of the running batch, so the flag is raised to
	 * abort that read; the remaining ids are re-queued by download().
	 */
	@Override
	public void notRequiredRiskMetrics(ContractID[] ids) {
    	if (ids == null || ids.length == 0) {
    		return;
    	}
    	boolean cleared = false;
    	for (int i = 0, len = ids.length; i < len; i++) {
    		pendingContractIds.remove(ids[i]);
    		if (currentContractIds.remove(ids[i])) {
    			cleared = true;
    		}
    	}
    	Object[] arr = pendingDownloads.toArray();
    	for (int i = 0, len = arr.length; i < len; i++) {
    		DownloadMetricsLater ml = (DownloadMetricsLater)arr[i];
    		ml.applyContractIds(ids);
    	}
    	// Set to whether this call removed an in-flight id.
    	metricsCancelled = cleared;
	}

	@Override
	public void notRequiredRiskScenarios() {
		// Clearing this while a scenario download runs makes download() discard the result without
		// notifying.
		scenariosRequested = false;
	}

	/**
	 * Property authenticatedURL is received from IA and contains:<br>
	 * - URL - URL for risksrv connection<br>
	 * If there is problem with risk transporter initialization, this property may contain
	 * a problem string in ERROR property.
	 */
	@Override
	public Properties getAuthenticatedURL() {
		// Null until the first initTransporter() call; this is the same object that
		// initTransporter() may change with setProperty.
		return authenticatedURL;
	}

	/**
	 * Authentication string expired so we need to ask IA for a new string.
	 */
	@Override
	public void resetAuthentication() {
		// Before initialization there is nothing to renew, since init() fetches a fresh URL on its
		// own.
		if (!state.isInitialized()) {
			return;
		}
		boolean wasWaiting = (state == RiskTransporterState.SLEEPING);
		//the worker thread code may check state under any lock; this kind of check is good-enough
		state = RiskTransporterState.STARTING;
		if (wasWaiting) {
			synchronized (this) {
				notify();
			}
			//if no-one sleeps, the state change will kick in automatically
		}
	}

	@Override
	public boolean isReady() {
		// Same test as RiskTransporterState.isInitialized().
		return (state == RiskTransporterState.RUNNING) || (state == RiskTransporterState.SLEEPING);
	}

	/**
	 * Main logic of this transporter.
	 */
	@Override
	public void run() {
    	// Without the system property, a file named risknav.noglobalrisk in the environment
    	// directory switches the download off.
    	state = RiskTransporterState.STARTING;
    	boolean switchedOff;
    	String dbgVar = System.getProperty(SWITCHED_OFF_PROPERTY);
    	if (dbgVar != null) {
    		switchedOff = "true".equals(System.getProperty(SWITCHED_OFF_PROPERTY, ""));
    		Directory.getInstance().getIaAdapter().logMessage("ZenlaVan: switched off global risk download based on system property");
    	} else {
    		String envDir = Directory.getInstance().getIaAdapter().getEnvironmentDirectory();
    		File ftbF = new File(envDir, "risknav.noglobalrisk");
    		switchedOff = ftbF.exists();
    		if (switchedOff) {
    			Directory.getInstance().getIaAdapter().logMessage("ZenlaVan: switched off global risk download based on debug file");
    		}
    	}
    	// When switched off, init() is skipped, so the state is still STARTING and checkState()
    	// turns it into FAILED with this message.
    	if (switchedOff) {
    		errorMessage = "Risk server is switched off!";
    	} else {
    		init();
    	}
		checkState();
		// After a failure the worker waits as the backoff says and then initializes again (unless
		// switched off), so nothing is downloaded before the readers are ready.
		while (state != RiskTransporterState.STOPPED) {
			if (state == RiskTransporterState.FAILED) {
				synchronized (this) {
					try {
						// A timeout of 0 means no timeout, so a switched-off worker stays here
						// until notified.
						this.wait(switchedOff ? 0 : backoffMillis);
					} catch (InterruptedException e) { /*doesn't matter*/ }
					// The state is checked again because it may have changed while wait() released
					// the lock, for example to STOPPED by destroy().
					if (state == RiskTransporterState.FAILED && !switchedOff) {
						state = RiskTransporterState.STARTING;
					}
				}
				continue;
			}
			if (state == RiskTransporterState.STARTING) {
				init();
				checkState();
				continue;
			}
			// Reached in RUNNING, or in SLEEPING after a notify; download() sets RUNNING itself.
			download();
			synchronized (this) {
				// Checking and sleeping under the lock that downloadRiskMetrics() holds means a
				// new request either lands before this check or finds SLEEPING and notifies.
				if (state == RiskTransporterState.RUNNING && pendingContractIds.size() == 0) {
					state = RiskTransporterState.SLEEPING;
					try {
						this.wait();
					} catch (InterruptedException e) {
						// The interrupt text is stored and the loop re-checks the state.
						errorMessage = e.getMessage();
						continue;
					}
				}
			}
		}
	}

	/**
	 * Any state other than RUNNING after init() is turned into FAILED, and observers receive
	 * initFailed with the current message.
	 */
	private void checkState() {
		if (state != RiskTransporterState.RUNNING) {
			state = RiskTransporterState.FAILED;
        	LogWriter.Warn(this, "Abortive trying to ZenlaVan initialization!", errorMessage);
        	notifyAboutFailedMsg();
        }
		// Reset so the FAILED wait in run() and the next metric retry both start at 30 s, whatever
		// init() left behind.
		backoffMillis = DEFAULT_BACKOFF_MILLIS;
	}

	/**
	 * Stops on success, where the state becomes RUNNING, on FAILED or STOPPED, or when the
	 * attempts run out; in that last case the state stays STARTING for checkState().
	 */
	private void init() {
    	int initTry = INIT_ATTEMPTS;
    	backoffMillis = 2*1000; //2 sec
    	while (state == RiskTransporterState.STARTING) {
    		if (--initTry <= 0) {
    			break;
    		}
    		if (initTransporter()) {
    			// On success the state is RUNNING, so the loop condition ends the loop.
    			continue;
    		}
        	// initTransporter() sets FAILED only when the adapter is missing; other failures leave
        	// STARTING and get retried.
        	if (state != RiskTransporterState.STARTING) {
        		continue; //probably stopping now
        	}
        	LogWriter.Warn(this, "ZenlaVan init failed", errorMessage, "retry later", backoffMillis, "ms");
        	synchronized (this) {
        		try {
        			// wait() is used instead of sleep() so a notify on this object can end the
        			// delay early.
        			this.wait(backoffMillis);
        		} catch (InterruptedException e) { /*doesn't matter*/ }
	    		backoffMillis *= 2;  //exponential backoff
        	}
    	}
	}

	private void download() {
		List<RiskScenarioITF> tempScenarios = null;
		synchronized (this) {
			// Set under the lock so a SLEEPING worker that has just been notified is marked busy
			// before it works.
			state = RiskTransporterState.RUNNING;
		}
		if (scenariosRequested) {
			tempScenarios = realScenarioDownload();
			// The result is dropped if scenarios were declined meanwhile; a null result from a
			// failed download is also not sent, and the flag is cleared either way.
			if (scenariosRequested) { //might be not required anymore
				scenariosRequested = false;
				notifyAboutScenarios(tempScenarios);
			}
		}
		if (pendingContractIds.size() <= 0) {
			return;
		}
		// Cleared before each batch so an earlier cancellation does not abort this one.
		metricsCancelled = false;
		// Snapshot then clear: ids requested during this download go into the now-empty set, and
		// the run loop sees them before sleeping.
		Object[] ids = pendingContractIds.toArray();
		pendingContractIds.clear();
		currentContractIds.clear();
		StringBuilder sb = new StringBuilder();
		// Builds a comma-separated list and skips null ids; for ids A and B it builds "A,B," and
		// the trailing comma is cut to give "A,B".
		for (int i = 0, len = ids.length; i < len; i++) {
			ContractID cid = (ContractID)ids[i];
			if (cid != null) {
				sb.append(cid);
				currentContractIds.add(cid);
				sb.append(",");
			}
		}
		// Every id was null, so there is nothing to request.
		if (sb.length() == 0) {
			return;
		}
		sb.setLength(sb.length()-1);
		try {
			Map<ContractID, RiskMeasureITF[]> metrics = realMetricsDownload(sb.toString(), 0);
			if (metrics != null) {
				notifyAboutMetrics(metrics);
				backoffMillis = DEFAULT_BACKOFF_MILLIS;
				return;
			} else {
				Directory.getInstance().getIaAdapter().logMessage("Warn: " + getErrorMessage());
			}
			// Retries use currentContractIds rather than the snapshot, so ids cancelled during
			// this attempt are left out.
			ids = currentContractIds.toArray();
			ContractID[] retryIds = new ContractID[ids.length];
			for (int i = 0, len = ids.length; i < len; i++) {
				if (ids[i] instanceof ContractID) {
					retryIds[i] = (ContractID)ids[i];
				} else {
					Directory.getInstance().getIaAdapter().logMessage("WARN: "+ids[i]+" is not ContractId");
				}
			}
			DownloadMetricsLater dmt = new DownloadMetricsLater(retryIds);
			pendingDownloads.add(dmt);
			//set timer for hypotetical retry
			if (backoffMillis < 0) {
				Directory.getInstance().getIaAdapter().logMessage("Warning! Exponential back off waiting time is overflowed! " + backoffMillis);
				backoffMillis = DEFAULT_BACKOFF_MILLIS;
			}
			// The task runs after the current delay, and the delay then doubles, so repeated
			// failures wait 30 s, 60 s, 120 s and so on.
			retryTimer.schedule(dmt, backoffMillis);
			backoffMillis *= 2; //exponential back off
		} catch (UserInterruptedException e) {
			//reset ids to re-start downloading then thread wakes up
			pendingContractIds.addAll(currentContractIds);
		} catch (UnauthorizedException e) {
			// Re-queued ids wait for resetAuthentication(), which sets STARTING so the loop
			// re-initializes before the next batch.
			Directory.getInstance().getIaAdapter().logMessage("Warning! Unatuhorized riskrstp connection...");
			//reset ids to re-start downloading then thread wakes up
			pendingContractIds.addAll(currentContractIds);
			//force to reset authentication
			resetAuthentication();
		}
	}

	/**
	 * Returns true only after the schemas, readers and a server probe have all succeeded; failures
	 * set errorMessage, and only a missing adapter also sets FAILED.
	 */
	private boolean initTransporter() {
		IaAdapterIf adapter = Directory.getInstance().getIaAdapter();
		if (adapter == null) {
			errorMessage = "Missing IaAdapter";
			state = RiskTransporterState.FAILED;
			return false;
		}
		// A system property, when set, takes the place of the adapter's statics URL.
		String riskServerStaticsUrl = System.getProperty(STATICS_DEBUG_PROPERTY, adapter.getRiskNavStaticsURL());
    	authenticatedURL = adapter.getRiskSrvURL();
    	// A system property replaces the "URL" entry of the Properties returned by the adapter.
    	String riskServerUrl_ = System.getProperty(RISKSRV_DEBUG_PROPERTY);
    	if (riskServerUrl_ != null) {
    		Directory.getInstance().getIaAdapter().errMessage("Using custom risksrv url: " + riskServerUrl_);
    		authenticatedURL.setProperty("URL", riskServerUrl_);
    	}

    	// A missing statics URL or an "ERROR" entry fails the attempt; the error text is appended
    	// to the message when present.
    	if (riskServerStaticsUrl == null || authenticatedURL.getProperty("ERROR") != null) {
    		String problemStr = authenticatedURL.getProperty("ERROR");
    		errorMessage = "Missing risk URLs; ";
    		if (problemStr == null) {
    			return false;
    		}
    		errorMessage += authenticatedURL.getProperty("ERROR");
    		return false;
    	}

		if (authenticatedURL.getProperty("URL") == null) {
			errorMessage = "Missing risksrvr URL! " + authenticatedURL;
			return false;
		}
		Directory.getInstance().getIaAdapter().logMessage("RiskTransporter initialization with risksrv (" + authenticatedURL + ") and statics (" + riskServerStaticsUrl+ ")");

		// setup URLs
		scenarioUrl       = riskServerStaticsUrl + SCENARIO_FILE_NAME;
		scenarioSchemaUrl = riskServerStaticsUrl + SCENARIO_SCHEMA_FILE_NAME;
		metricSchemaUrl   = riskServerStaticsUrl + METRIC_SCHEMA_FILE_NAME;

		String dir = adapter.getEnvironmentDirectory();

		// downloadFile() reports 1 only when there is neither a fresh download nor a local copy.
		if (!scenarioSchemaReady) {
			int errRetrieveSchema = downloadFile(scenarioSchemaUrl, getLocalFilePath(dir, SCENARIO_SCHEMA_FILE_NAME));
			if (errRetrieveSchema == 1) {
				errorMessage = "Abortive trying to download scenario's schema";
				Directory.getInstance().getIaAdapter().logMessage("Initialization failed: " + errorMessage);
				return false;
			}
        	scenarioSchemaReady = true;
		}

		if (!metricSchemaReady) {
			int errRetrieveSchema = downloadFile(metricSchemaUrl, getLocalFilePath(dir, METRIC_SCHEMA_FILE_NAME));
			if (errRetrieveSchema == 1) {
				errorMessage = "Abortive trying to download riskmetric's schema";
				Directory.getInstance().getIaAdapter().logMessage("Initialization failed: " + errorMessage);
				return false;
			}
			metricSchemaReady = true;
		}

		// If building a reader fails, the next attempt tries again from the schema already on
		// disk.
		if (metricReader==null) {
			try {
				metricReader =  new MetricReader(new File(getLocalFilePath(dir, METRIC_SCHEMA_FILE_NAME)));
			} catch (FileNotFoundException e) {
				errorMessage = "Downloaded metric schema is not found";
				Directory.getInstance().getIaAdapter().logMessage("Initialization failed: " + errorMessage);
				return false;
			} catch (InvalidPropertiesFormatException e) {
				errorMessage = "Bad metric schema format";
				Directory.getInstance().getIaAdapter().logMessage("Initialization failed: " + errorMessage);
				return false;
			} catch (IOException e) {
				errorMessage = "Error during the metric schema reading " + e;
				Directory.getInstance().getIaAdapter().logMessage("Initialization failed: " + errorMessage);
				return false;
			}
		}
		if (scenarioReader==null) {
			try {
				scenarioReader = new ScenarioReader(new File(getLocalFilePath(dir, SCENARIO_SCHEMA_FILE_NAME)));
			} catch (FileNotFoundException e) {
				errorMessage = "Downloaded scenario schema is not found";
				Directory.getInstance().getIaAdapter().logMessage("Initialization failed: " + errorMessage);
				return false;
			} catch (InvalidPropertiesFormatException e) {
				errorMessage = "Bad scenario schema format";
				Directory.getInstance().getIaAdapter().logMessage("Initialization failed: " + errorMessage);
				return false;
			} catch (IOException e) {
				errorMessage = "Error during the scenario schema reading " + e;
				Directory.getInstance().getIaAdapter().logMessage("Initialization failed: " + errorMessage);
				return false;
			}
		}

		// The server is probed last, so the readers exist before the state becomes RUNNING.
		if (!risksrvConnectionOK()) {
			Directory.getInstance().getIaAdapter().logMessage("Initialization failed: " + errorMessage);
			return false;
		}
		// The state becomes RUNNING before observers are told, so an observer that calls isReady()
		// gets true.
		state = RiskTransporterState.RUNNING;
		notifyAboutInitDone();
		Directory.getInstance().getIaAdapter().logMessage("Initialization done");
		return true;
	}

	/**
	 * Must be safe to call from any thread.
	 */
	@Override
	public void destroy() {
		// STOPPED ends the run loop at its next check; clearing the observers stops later
		// callbacks, and cancelling the timer drops every scheduled retry.
		synchronized (this) {
			state = RiskTransporterState.STOPPED;
			errorMessage = "Stopped";
	    	observers.clear();
	    	pendingContractIds.clear();
	    	currentContractIds.clear();
	    	pendingDownloads.clear();
	    	retryTimer.cancel();
		}
	}

	/**
	 * Observers are copied under the lock and called outside it, so a callback can add or remove
	 * observers or call synchronized methods; the newest observer is called first.
	 */
	private void notifyAboutFailedMsg() {
		ArrayList<RiskTransporterObserverITF> list = new ArrayList<RiskTransporterObserverITF>();
    	synchronized(this) {
    		list.addAll(observers);
    	}
    	for(int i = list.size() - 1; i >= 0; i--) {
    		list.get(i).initFailed(errorMessage);
    	}
	}

	private void notifyAboutInitDone() {
		ArrayList<RiskTransporterObserverITF> list = new ArrayList<RiskTransporterObserverITF>();
    	synchronized(this) {
    		list.addAll(observers);
    	}
    	for(int i = list.size() - 1; i >= 0; i--) {
    		list.get(i).initDone();
    	}
	}

	private void notifyAboutScenarios(List<RiskScenarioITF> scenarios) {
		// A null list means the download failed, and observers are not called.
		if (scenarios == null) {
			return;
		}
		ArrayList<RiskTransporterObserverITF> list = new ArrayList<RiskTransporterObserverITF>();
    	synchronized(this) {
    		list.addAll(observers);
    	}
    	for(int i = list.size() - 1; i >= 0; i--) {
    		list.get(i).onRiskScenarioDownloaded(scenarios);
    	}
	}

	private void notifyAboutMetrics(Map<ContractID, RiskMeasureITF[]> metrics) {
		// A failed download gives null and reaches no observer.
		if (metrics == null) {
			return;
		}
		ArrayList<RiskTransporterObserverITF> list = new ArrayList<RiskTransporterObserverITF>();
    	synchronized(this) {
    		list.addAll(observers);
    	}
    	for(int i = list.size() - 1; i >= 0; i--) {
    		list.get(i).onRiskMetricsDownloaded(metrics);
    	}
	}

	/**
	 * Returns the adapter's code, with 1 as the failure value that is kept when the call throws;
	 * after a failure an existing local file turns the result into 0.
	 */
	private int downloadFile(String url, String filePath) {
		IaAdapterIf adapter = Directory.getInstance().getIaAdapter();
		// error fetching the file
		int errRetrieve = 1;
		try {
			errRetrieve = adapter.downloadFileIfNewer(url, filePath);
		} catch (Exception e1) {
			adapter.logMessage("ERROR: " + e1);
		}
		if (errRetrieve == 1) {
			// if file already exists, use the local copy
			File file = new File(filePath);
			if (file.exists()) {
				Directory.getInstance().getIaAdapter().logMessage("Warning! Using local copy... " + url + " is not available, but " + filePath + " exists.");
				errRetrieve = 0;
			}
		}
		return errRetrieve;
	}

	private String getLocalFilePath(String directoryPath, String fileName) {
		// Resolves fileName inside directoryPath as an absolute path.
		return new File(directoryPath, fileName).getAbsolutePath();
	}

	/**
	 * Sends a POST with the payload "conids=0"; any status other than 200, or an I/O error, fails
	 * the check with a message, and the connection is closed in every case.
	 */
	private boolean risksrvConnectionOK() {
    	IaHttpConnectionIf rmc = Directory.getInstance().createIaHttpConnection();
    	boolean ok = true;
    	try {
    		rmc.createRequest(HttpRequestMethod.POST,	authenticatedURL);
    		rmc.setPayload("conids=0\r\n\r\n");

    		if (rmc.getResponseCode() != HttpURLConnection.HTTP_OK){
    			ok = false;
    			errorMessage = "Error during risksrv ("+ authenticatedURL +") connection: " + rmc.getResponseCode()+ " / "+ rmc.getResponseAsString();
    		}
    	} catch (UnknownHostException e) {
    		ok = false;
    		errorMessage = "Unknown host: " + authenticatedURL;
    	} catch (ConnectException e) {
    		ok = false;
    		errorMessage = "Connection problem with risksrv: " + e.toString();
    	} catch (IOException e) {
    		ok = false;
    		errorMessage = "Error with risksrv: " + e.toString();
    	} finally {
    		try {
    			rmc.close();
    		} catch (IOException e) {
    		}
    	}
    	return ok;
	}

	/**
	 * Fetches scenario.dat into the environment directory and parses it with the reader built
	 * during init; failure sets errorMessage and returns null.
	 */
	private List<RiskScenarioITF> realScenarioDownload() {
    	IaAdapterIf adapter = Directory.getInstance().getIaAdapter();
    	String localScenarioFilePath = getLocalFilePath(adapter.getEnvironmentDirectory(), SCENARIO_FILE_NAME);
    	int errRetrieve = downloadFile(scenarioUrl, localScenarioFilePath);
    	// Any non-zero code counts as failure here, while initTransporter() treats only 1 as one.
    	if (errRetrieve != 0) {
    		errorMessage = "Abortive trying to download " + SCENARIO_FILE_NAME;
    		return null;
    	}

    	try {
    		return scenarioReader.getScenariosFromFile(new File(localScenarioFilePath));
    	} catch (FileNotFoundException e) {
    		errorMessage = "Don't find the downloaded file: " + localScenarioFilePath;
    		return null;
    	}
	}

	/**
	 * Posts the id list and splits the multipart response, mapping each contract to its first
	 * parsed measure array; it returns null on failure and throws when the ids are cancelled or
	 * the server answers 401.
	 */
	private Map<ContractID, RiskMeasureITF[]> realMetricsDownload(String conids, int counter) throws UserInterruptedException, UnauthorizedException {
    	long startMillis = System.currentTimeMillis();
    	long downloadMillis = 0;
    	long parseMillis = 0;
    	int metricSize = 0;
    	int conidCount = 0;
    	Map<ContractID, RiskMeasureITF[]> result = null;

    	IaHttpConnectionIf rmc = Directory.getInstance().createIaHttpConnection();

		try {
			rmc.createRequest(HttpRequestMethod.POST, authenticatedURL);
			rmc.setPayload("conids=" + conids + "\r\n\r\n");

			int responseCode = rmc.getResponseCode();
			int maxTryNo  = 3;

			if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
	    		rmc.close();
	    		// Propagates to download(), which re-queues the ids and resets authentication.
	    		throw new UnauthorizedException();
	    	}
			if (responseCode == HttpURLConnection.HTTP_OK) {
				String contentType = rmc.getContentType();
				String boundary = null;
				// A quoted boundary is taken up to the last quote, an unquoted one up to the next
				// ';'. For example, in `multipart/mixed; boundary="xyz"`,
				// "boundary=" starts at 17, adding 10 gives 27, the last quote is at 30, and the
				// substring is "xyz".
				int index1 = contentType.indexOf("boundary=");
				if (index1 >= 0) {
					// skip the parameter name and, if present, the opening quote
					index1 += "boundary=".length();
					int index2;
					if (contentType.startsWith("\"", index1)) {
						index1++;
						index2 = contentType.lastIndexOf('"');
					} else {
						index2 = contentType.indexOf(';', index1);
						if (index2 < 0) {
							index2 = contentType.length();
						}
					}
					boundary = contentType.substring(index1, index2);

					InputStream inputStream = rmc.getResponseContent();
					ByteArrayList bAList = new ByteArrayList(DOWNLOAD_BUFFER_SIZE);
					byte[] buffer = new byte[DOWNLOAD_BUFFER_SIZE];

					int readBytes = 0;
					// The flag is checked after every chunk, so a cancellation takes effect within
					// one buffer of data.
					while ((readBytes = inputStream.read(buffer)) > 0) {
						if (metricsCancelled) {
							break;
						}
						bAList.add(buffer, readBytes);
					}
					if (metricsCancelled) {
						throw new UserInterruptedException();
					}
					bAList.trimToSize();
					buffer = bAList.getBackArray();
					bAList = null;
					downloadMillis = System.currentTimeMillis() - startMillis;
					metricSize = buffer.length;
					startMillis = System.currentTimeMillis();
					// Parts are split using the boundary taken from the content type.
					ResponseMessage response = new ResponseMessage(buffer, boundary.getBytes());
					buffer = null;
					result = new HashMap<ContractID, RiskMeasureITF[]>();
					for (int i = 0, len = response.getPartNo(); i < len; i++) {
						ContractID contractID = response.getContractID(i);
						// Parts for contracts cancelled during the download are skipped.
						if (currentContractIds.contains(contractID)) {
							InputStream is = response.getBinaryStream(i);
							List<RiskMeasureITF[]> tmpRiskMeasures = null;
							if (is != null) {
								tmpRiskMeasures = metricReader.getRiskMeasuresFromStream(is);
							}
							// A part with no stream or no parsed measures maps its contract to
							// null rather than leaving it out.
							RiskMeasureITF[] riskMeasures = (tmpRiskMeasures != null && tmpRiskMeasures.size() > 0) ? tmpRiskMeasures.get(0) : null;
							result.put(contractID, riskMeasures);
						}
					}
					parseMillis = System.currentTimeMillis() - startMillis;
					conidCount = result.size();
				} else {
					errorMessage = "Unknown content type: " + contentType;
					result = null;
				}
			} else if (responseCode == -1) {
				// no valid HTTP response; retry a limited number of times
				if (counter < maxTryNo) {
					Directory.getInstance().getIaAdapter().logMessage("Warning: HTTP header problem, retry " + (counter + 1));
					rmc.close();
		    		// The result of the retry is returned as it is, and the finally block still
		    		// closes this connection.
		    		return realMetricsDownload(conids, counter + 1);
				}
	    		Directory.getInstance().getIaAdapter().logMessage("Error: HTTP header problem");
	    		errorMessage = "Max trying no is occured";
			} else {
				String resStr = rmc.getResponseAsString();
				Directory.getInstance().getIaAdapter().logMessage("Error: "+ resStr);
				errorMessage = "Error during server ("+ authenticatedURL +") connection: " + responseCode+ " / "+ resStr;
				result = null;
			}
		} catch (UnknownHostException e) {
			errorMessage = e.getMessage();
			result = null;
		} catch (IOException e) {
			errorMessage = e.getMessage();
			result = null;
		} finally {
			try {
	        	rmc.close();
			} catch (IOException e2) {
			}
    	}
		// On failure the counts and timings stay at 0.
		Directory.getInstance().getIaAdapter().logMessage("Risk Metrics: " + conidCount + " conids; retry: " + counter+ "; downloaded: " + downloadMillis + " ms / " + metricSize+ " bytes; Parsed: " + parseMillis + " ms");
    	return result;
	}

	/**
	 * Returns the last error message.
	 */
	public String getErrorMessage() {
		// Reads the shared field without locking; it may come from any step, including init or the
		// scenario download.
		return errorMessage;
	}

	/**
	 * Timer task that retries the metric download for the given contracts.
	 */
	private class DownloadMetricsLater extends TimerTask {
		/**
		 * Ids to retry; entries set to null are skipped.
		 */
		private ContractID[] lids = null;
		private DownloadMetricsLater(ContractID[] ids) { this.lids = ids; }
		/**
		 * Nulls every entry equal to one of the given ids; for example, lids [A, B, C] with ids
		 * [B] becomes [A, null, C].
		 */
		private void applyContractIds(ContractID[] ids) {
			for (int n=0, len1=this.lids.length; n < len1; n++) {
				for (int i=0, len=ids.length; i < len; i++) {
					if (this.lids[n] != null && this.lids[n].equals(ids[i])) {
						lids[n] = null;
						break;
					}
				}
			}
		}
		/**
		 * The task removes itself first so later applyContractIds calls no longer touch it, then
		 * resubmits on the timer thread only if some id is left.
		 */
		@Override
		public void run() {
			pendingDownloads.remove(this);
			boolean shouldForward = false;
			for (int i=0, len=lids.length; i < len; i++) {
				if (lids[i] != null) {
					shouldForward = true;
					break;
				}
			}
			if (shouldForward) {
				downloadRiskMetrics(lids);
			}
		}
	}

	/**
	 * Thrown by realMetricsDownload() when the server answers HTTP 401.
	 */
	public static class UnauthorizedException  extends Exception {
		private static final long serialVersionUID = 1L;
	}

	/**
	 * Thrown when notRequiredRiskMetrics() cancels ids of the running batch during the read.
	 */
	public static class UserInterruptedException extends Exception {
		private static final long serialVersionUID = 1L;
	}

	private static final class RiskTransporterSupplier extends SingletonSupplier<RiskTransporter> {
		@Override
		protected RiskTransporter create() {
			return new RiskTransporter();
		}
	}

	public enum RiskTransporterState {

	   /** the transporter is idle */
	   IDLE,
	   /** the transporter is stopped */
	   STOPPED,
	   /** the transporter is starting */
	   STARTING,
	   /** the transporter has failed */
	   FAILED,
	   /** the transporter is running */
	   RUNNING,
	   /** the transporter is sleeping */
	   SLEEPING;
   
	   /**
	    * True only for the states in which the readers and the server connection have been set up.
	    */
	   public boolean isInitialized() {
	      return (this == RUNNING) || (this == SLEEPING);
	   }
   
	}
}
