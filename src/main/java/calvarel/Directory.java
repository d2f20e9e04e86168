package calvarel;

import com.ib.jolt.ref.time.Expiry;
import com.ib.jolt.util.Destroyables;
import com.ib.jolt.util.DontObfuscate;
import com.ib.jolt.util.Supplier;

import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import jutils.AppUtils;

/**
 * This class acts as a global broker to various application-scope resources (static or dynamic).
 * Thus, it serves as a starting point for obtaining access to important objects globally. It is
 * geared towards multi-threaded access (though it doesn't completely solve all the issues by itself).
 * <p>
 * There's a concept of "session" related to the application's running state. Once started using
 * {@link #startDirectory(IaAdapterIf)} --> {@link #stopDirectory()}  (or {@link #stop()}) cycle, the
 * running state is alive. Multiple start/stop cycles are possible. Each cycle marks a new session ID. These
 * ID's (one per each cycle) will be unique during application's life span.
 */
@DontObfuscate
public class Directory
{
    /**
     * This static block runs before the supplier block further down, so the slots array is already
     * set when setInstanceSupplier checks it and a null supplier is rejected from the start.
     */
    static
    {
        setAppUtilsSlots(new AppUtils[4]);
    }
    
    /**
     * Names of important RiskNav-related classes.
     */
    public static final String[] IMPORTANT_RISKNAV_CLASSES =
    {
        "com.ibh.pivot.PivotTable",
        "com.ibh.pivot.query.QueryPool",
        "com.ibh.pivot.query.MyExp",
        "com.ibh.pivot.model.AxisModel",
        "com.ibh.riskNav.util.JalvaTraGuard",
        "com.ibh.riskNav.model.olap.Report",
        "com.ibh.riskNav.util.RiskNavConstants",
        "mondrian.olap.DriverManager"
    };
    
    /**
     * Null when the system property is absent; callers must handle a missing directory.
     */
    public static final String REGRESSIONTEST_DIR = System.getProperty("risknav.debug.regressiontest.path", null);
    /**
     * True only for the exact lowercase string "true"; "TRUE", "yes" or an unset property all give
     * false.
     */
    public static final boolean REGRESSIONTEST_RECORD = "true".equals(System.getProperty("risknav.debug.regressiontest.record", null));
    
    /**
     * Used only as the "not running" marker. Real session IDs start at 1 because the counter
     * starts at 0 and is incremented before first use.
     */
    private static final int INVALID_SESSION_ID = -1;
    
    /**
     * This is static, so window IDs are unique across all Directory instances and are never
     * reused. They start at 0.
     */
    private static final AtomicLong windowCounter = new AtomicLong(0);
    
    /**
     * This is created before defaultSupplier and before the static block that installs it, so the
     * default supplier never hands out a null instance.
     */
    private static final Directory instance = new Directory();
    
    
    private static final Supplier<Directory> defaultSupplier = new DefaultDirectorySupplier();
    /**
     * This is volatile so a supplier swapped on one thread is seen by getInstance on others
     * without locking.
     */
    private static volatile Supplier<Directory> instanceSupplier;
    
    
    /**
     * The write lock covers start and clear. The read lock lets getSessionId read running and the
     * counter together.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    
    private volatile IaAdapterIf iaAdapter = null;
    private volatile RiskNavAdapterIf riskNavAdapter = null;
    
    private volatile boolean running = false;
    
    /**
     * This only ever grows, one step per start cycle. That keeps session IDs unique for the life
     * of the process.
     */
    private AtomicInteger sessionCounter = new AtomicInteger(0);
    
    /**
     * This is synchronized because windows may be registered and closed from different threads.
     */
    private final Set<Long> openWindowIds = Collections.synchronizedSet(new HashSet<Long>());
    
    
    /**
     * This is not volatile and not guarded by the lock. Cross-thread visibility of setBaseDate
     * relies on outside synchronization.
     */
    private Expiry baseDate = null;
    
    static
    {
        setInstanceSupplier(defaultSupplier);
    }
    
    /**
     * A null supplier is rejected only while the slots array is non-null. A supplier set here
     * changes what every later getInstance call returns.
     */
    public static void setInstanceSupplier(final Supplier<Directory> supplier)
    {
        if (getAppUtilsSlots() != null && supplier == null)
        {
            throw new IllegalArgumentException("'supplier' cannot be null");
        }
        
        instanceSupplier = supplier;
    }
    
    /**
     * Returns the directory instance provided by the current instance supplier.
     */
    public static Directory getInstance()
    {
        // This does no null check; it assumes a supplier was installed by the static block.
        return instanceSupplier.get();
    }
    
    /**
     * Marks the default baseDate which could be adjusted later during the app's runtime.
     */
    private Directory()
    {
        // This defaults to the current date and time in the default time zone.
        baseDate = new Expiry((GregorianCalendar)Calendar.getInstance());
    }
    
    /**
     * @return application-scope-unique ID, suitable for marking windows in different spaces.
     * Open <b>MUST BE PAIRED</b> with a later call to {@link #closeWindow(long)}!!!
     */
    public Long registerNewWindow()
    {
        // getAndIncrement returns the old value, so the first window gets ID 0.
        Long windowId = windowCounter.getAndIncrement();
        // If this is never paired with closeWindow, the ID stays in the set for good and
        // isLiveWindow keeps reporting true.
        openWindowIds.add(windowId);
        return windowId;
    }
    
    /**
     * Checks whether the window represented by specified {@code windowId} is actually open or not.
     * @param windowId window ID returned by preceding {@link #registerNewWindow()} call
     * @return true if window is open or the ID is negative, false otherwise
     */
    public boolean isLiveWindow(Long windowId)
    {
        // Negative IDs always count as live, though registerNewWindow never issues them. This
        // unboxes windowId, so a null ID throws NullPointerException.
        return openWindowIds.contains(windowId) || windowId < 0;
    }
    
    /**
     * Called upon window closing. Represents cleanup action for existing window.
     * @param windowId window ID returned by preceding {@link #registerNewWindow()} call
     */
    public void closeWindow(long windowId)
    {
        // This autoboxes to Long to match the set's element type. Removing an unknown ID does
        // nothing.
        openWindowIds.remove(windowId);
    }
    
    /**
     * Starts or restarts the local RiskNav instance. If already running, the given adapter is destroyed.
     * 
     * @param iaAdapter instance wrapper around IA capabilities, or null if RiskNav is running in standalone mode
     */
    public void startDirectory(IaAdapterIf iaAdapter)
    {
        try
        {
            lock.writeLock().lock();
            
            // The counter advances only on a real transition from stopped to running, so a
            // repeated start keeps the current session ID.
            if (!running)
            {
                sessionCounter.incrementAndGet();
            }
            else
            {
                // When already running, the new adapter is destroyed and the existing one stays.
                // Passing an adapter therefore hands over ownership either way.
                Destroyables.silentDestroy(iaAdapter);
                return;
            }
            
            running = true;
            this.iaAdapter = iaAdapter;
        }
        finally
        {
            lock.writeLock().unlock();
        }
    }
    
    /**
     * Stops the local RiskNav instance and performs full clean-up. This should represent the final
     * cleanup action when closing RiskNav.
     */
    public void stopDirectory()
    {
        // stop comes first so getSessionId reports invalid before the adapters are torn down.
        stop();
        clear();
    }
    
    /**
     * Stops the local RiskNav instance without clearing its resources.
     */
    public void stop()
    {
        // This does not take the write lock. The volatile write alone makes getSessionId return
        // INVALID_SESSION_ID from then on.
        running = false;
    }
    
    /**
     * Clears all internal resources, typically as part of RiskNav controlled abort / shutdown.
     */
    public void clear()
    {
        try
        {
            lock.writeLock().lock();
            
            // Destroying first and then nulling under the write lock keeps startDirectory from
            // installing a new adapter halfway through.
            Destroyables.silentDestroy(iaAdapter);
            
            iaAdapter = null;
            
            setRiskNavAdapter(null);
        }
        finally
        {
            lock.writeLock().unlock();
        }
        
    }
    
    /**
     * @return current session ID, or {@link #INVALID_SESSION_ID} if RiskNav is not running (not started, or stopped).
     * Obtains the read lock over {@link #lock}.
     */
    public int getSessionId()
    {
        int id = INVALID_SESSION_ID;
        try
        {
            lock.readLock().lock();
            // Reading under the read lock means a concurrent start cannot pair a new running flag
            // with an old counter value.
            id = getSessionIdWeakLocking();
        }
        finally
        {
            lock.readLock().unlock();
        }
        
        return id;
    }
    
    /**
     * Same as {@link #getSessionId()} with the only difference: this can be called only by threads
     * which have grabbed {@link #lock} readLock in advance!
     * @return {@link #INVALID_SESSION_ID} if RiskNav is not running
     */
    public int getSessionIdWeakLocking()
    {
        // This reads running first. With running false the counter is ignored and -1 is returned.
        return running ? sessionCounter.get() : INVALID_SESSION_ID;
    }
    
    /**
     * @return true if RiskNav is running, false otherwise
     */
    public boolean isRunning()
    {
        return running;
    }
    
    /**
     * @return the instance representing RiskNav's integration with IA,
     * or null if not set
     */
    public IaAdapterIf getIaAdapter()
    {
        return iaAdapter;
    }
    
    /**
     * @return the instance representing RiskNav eJAR's access to RiskNav internals
     */
    public RiskNavAdapterIf getRiskNavAdapter()
    {
        return riskNavAdapter;
    }
    
    public void setRiskNavAdapter(RiskNavAdapterIf riskNavAdapter)
    {
        this.riskNavAdapter = riskNavAdapter;
    }
    
    public Expiry getBaseDate()
    {
        return baseDate;
    }
    
    public void setBaseDate(Expiry baseDate)
    {
        this.baseDate = baseDate;
    }
    
    /**
     * @param sessionId to check upon
     * @return true if the sessionId differs from {@link #INVALID_SESSION_ID}; false otherwise
     */
    public static boolean isValidSessionId(int sessionId)
    {
        // This returns true for any value other than -1, including 0 and values never issued.
        return INVALID_SESSION_ID != sessionId;
    }
    
    public IaHttpConnectionIf createIaHttpConnection()
    {
        return IaHttpConnectionFactory.createConnection();
    }

    public static void setAppUtilsSlots(AppUtils[] appUtilsSlots) {
        // Null here switches IaHttpConnectionFactory.getUrlString and logMessage and the
        // IaTraderIf.Pos constructor onto their unchecked paths.
        Directory.appUtilsSlots = appUtilsSlots;
    }

    public static AppUtils[] getAppUtilsSlots() {
        return appUtilsSlots;
    }

    private static AppUtils[] appUtilsSlots;

    /**
     * Default supplier returning the shared directory instance.
     */
    private static class DefaultDirectorySupplier implements Supplier<Directory>
    {
        @Override
        public Directory get()
        {
            // This always returns the same eagerly created singleton.
            return instance;
        }
    }
}
