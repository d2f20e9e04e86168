package bravania;

/** Sends on-demand risk queries to the risk server and hands their replies to its observers. */
public interface OdmTransporterITF {

    /**
     * Read once, when the interface loads: true only if the system property is "true", ignoring
     * case.
     */
    boolean DEBUG_ONDEMAND_VAR_QUERIES = Boolean.getBoolean("risknav.debug.ondemand");

    OdRiskServiceControlIf request(OnDemandQuery query);

    void addObserver(OdmTransporterObserverITF observer);

    void removeObserver(OdmTransporterObserverITF observer);
}
