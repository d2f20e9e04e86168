/*
 * Holds retry bookkeeping for a server connection: a fixed wait time, a back-off count and delay,
 * an error flag and a retry count. The static methods read and write the package-visible fields
 * for other code, and reset restores the counters between runs.
 */
package zentalix;

import com.ib.jolt.util.DontObfuscate;

import jutils.AppUtils;

/**
 * Represents the state of connection to a PSCAN server
 */
@DontObfuscate
class PscanTransporter$ServerDownloadingState {
    boolean errorLevel;
    long waitTimeMillis;
    long backOffMillis;
    int backOff;
    private int retryCount;
    
    private static final int ERROR_RETRY_LIMIT = 5;
    
    PscanTransporter$ServerDownloadingState() {
        this.errorLevel = true;
        this.waitTimeMillis = 100L;
        this.backOffMillis = 500L;
        // The back-off count starts at the retry limit of 5, the same value reset restores.
        this.backOff = ERROR_RETRY_LIMIT;
        this.retryCount = 0;
    }
    
    /**
     * Restores every field to its starting value except waitTimeMillis, which never changes after
     * construction.
     */
    void reset() {
        this.errorLevel = true;
        this.retryCount = 0;
        this.backOffMillis = 500L;
        this.backOff = ERROR_RETRY_LIMIT;
    }
    
    /**
     * When getFlags returns null, this is true once at least five retries have been counted.
     * Otherwise it returns the low bit of the retry count. Example with null flags: retryCount 5
     * gives level 1 and true, while retryCount 4 gives 0 and false.
     */
    public boolean isErrorLevel() {
        final AppUtils[] flags = PscanTransporterITF.PscanServerType.getFlags();
        int level = this.retryCount;
        if (flags == null) {
            level = (level >= ERROR_RETRY_LIMIT) ? 1 : 0;
        }
        return (level & 1) != 0;
    }
    
    /**
     * Pre-increment, so the first call after construction or reset returns 1.
     */
    public int getNextRetryCount() {
        return ++this.retryCount;
    }
    
    PscanTransporter$ServerDownloadingState(final AccessMarker marker) {
        this();
    }
    
    static long _access$500(final PscanTransporter$ServerDownloadingState state) {
        return state.waitTimeMillis;
    }
    
    static boolean _access$600(final PscanTransporter$ServerDownloadingState state) {
        return state.errorLevel;
    }
    
    static int _access$710(final PscanTransporter$ServerDownloadingState state) {
        // Post-decrement: returns the count before lowering it, so a count of 5 is returned and
        // the field becomes 4.
        return state.backOff--;
    }
    
    static long _access$800(final PscanTransporter$ServerDownloadingState state) {
        return state.backOffMillis;
    }
    
    static int _access$700(final PscanTransporter$ServerDownloadingState state) {
        return state.backOff;
    }
    
    /**
     * Each setter returns the value it wrote, so the call can sit inside an expression.
     */
    static boolean _access$602(final PscanTransporter$ServerDownloadingState state, final boolean errorLevel) {
        state.errorLevel = errorLevel;
        return errorLevel;
    }
    
    static long _access$802(final PscanTransporter$ServerDownloadingState state, final long backOffMillis) {
        state.backOffMillis = backOffMillis;
        return backOffMillis;
    }
    
}
