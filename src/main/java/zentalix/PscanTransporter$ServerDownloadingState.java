package zentalix;

import com.ib.jolt.util.DontObfuscate;

import jutils.AppUtils;

/**
 * Represents the state of connection to a PSCAN server
 */
@DontObfuscate
class PscanTransporter$ServerDownloadingState {
    private boolean retryAllowed;
    private long baseDelayMillis;
    private long currentDelayMillis;
    private int remainingRetries;
    private int retryCount;
    
    private static final int ERROR_RETRY_LIMIT = 5;
    
    /**
     * Starts with a 100 ms base delay, a 500 ms current delay and five retries left.
     */
    private PscanTransporter$ServerDownloadingState() {
        this.retryAllowed = true;
        this.baseDelayMillis = 100L;
        this.currentDelayMillis = 500L;
        this.remainingRetries = ERROR_RETRY_LIMIT;
        this.retryCount = 0;
    }
    
    /**
     * Restores every field to its starting value except baseDelayMillis, which never changes after
     * construction.
     */
    void reset() {
        this.retryAllowed = true;
        this.retryCount = 0;
        this.currentDelayMillis = 500L;
        this.remainingRetries = ERROR_RETRY_LIMIT;
    }
    
    /**
     * With flags null this is true only once retryCount has reached ERROR_RETRY_LIMIT: counts 0 to
     * 4 give false, 5 and above give true.
     */
    public boolean isErrorLevel() {
        final AppUtils[] flags = PscanTransporterITF$PscanServerType.getFlags();
        int level = this.retryCount;
        if (flags == null) {
            level = (level >= ERROR_RETRY_LIMIT) ? 1 : 0;
        }
        return (level & 1) != 0;
    }
    
    /**
     * Pre-increment, so the first call after a reset returns 1.
     */
    public int getNextRetryCount() {
        return ++this.retryCount;
    }
    
    PscanTransporter$ServerDownloadingState(final AccessMarker marker) {
        this();
    }
    
    static long _access$500(final PscanTransporter$ServerDownloadingState state) {
        return state.baseDelayMillis;
    }
    
    static boolean _access$600(final PscanTransporter$ServerDownloadingState state) {
        return state.retryAllowed;
    }
    
    /**
     * Returns the count before decrementing: with 5 left it returns 5 and leaves 4.
     */
    static int _access$710(final PscanTransporter$ServerDownloadingState state) {
        return state.remainingRetries--;
    }
    
    static long _access$800(final PscanTransporter$ServerDownloadingState state) {
        return state.currentDelayMillis;
    }
    
    static int _access$700(final PscanTransporter$ServerDownloadingState state) {
        return state.remainingRetries;
    }
    
    static boolean _access$602(final PscanTransporter$ServerDownloadingState state, final boolean retryAllowed) {
        state.retryAllowed = retryAllowed;
        return retryAllowed;
    }
    
    static long _access$802(final PscanTransporter$ServerDownloadingState state, final long currentDelayMillis) {
        state.currentDelayMillis = currentDelayMillis;
        return currentDelayMillis;
    }
    
}
