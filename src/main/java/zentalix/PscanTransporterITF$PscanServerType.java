package zentalix;

import jutils.AppUtils;

import calvarel.ia.TheoreticalPriceSet$BasePriceType;

/**
 * Class of PSCAN results to request: real-time (DYNAMIC) or close (CLS).
 */
public enum PscanTransporterITF$PscanServerType
{
    /** Retrieve CLOSE (COB) based TPS */
    CLS("cls"),
    
    /** Retrieves REAL-TIME based TPS */
    DYNAMIC("dyn");
    

    /**
     * Query fragment sent to the server, such as "srvtype=cls&" for CLS.
     */
    private final String command_;
    /** Shared flag table; while it is set, several classes of this package take alternate paths. */
    private static AppUtils[] flags;
    
    static {
        // Flags start null, and every reader in the package takes its ordinary parsing and
        // formatting path while they stay null.
        setFlags(null);
    }
    
    PscanTransporterITF$PscanServerType(final String cs) {
        this.command_ = "srvtype=" + cs + "&";
    }
    
    public String command() {
        return this.command_;
    }
    
    /**
     * CLS maps to Close and DYNAMIC to Dynamic, with Close as the default.
     */
    public TheoreticalPriceSet$BasePriceType getBasePriceType() {
        TheoreticalPriceSet$BasePriceType bpt = TheoreticalPriceSet$BasePriceType.Close;
        if (this == DYNAMIC) {
            bpt = TheoreticalPriceSet$BasePriceType.Dynamic;
        }
        return bpt;
    }
    
    
    public static void setFlags(AppUtils[] flags) {
        PscanTransporterITF$PscanServerType.flags = flags;
    }
    
    public static AppUtils[] getFlags() {
        return PscanTransporterITF$PscanServerType.flags;
    }
}
