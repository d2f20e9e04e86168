/*
 * Holds one shared scan parameters context; windows read and replace it through the singleton.
 */
package feature.pb.data;

/** The portfolio builder's state shared by its windows: the scan the strategy in work comes from. */
public class AppContext {
    private static final AppContext s_instance = new AppContext();

    /**
     * Volatile, so a context set on one thread is seen on the others.
     */
    private volatile ScanParametersContext m_context = ScanParametersContext.EMPTY;

    public static AppContext getInstance() {
        return s_instance;
    }

    public ScanParametersContext getContext() {
        return m_context;
    }

    public void setContext(ScanParametersContext context) {
        // A null argument resets the field to EMPTY, so getContext never returns null.
        m_context = context == null ? ScanParametersContext.EMPTY : context;
    }
}
