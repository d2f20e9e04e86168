/*
 * Lazily made singleton. instance is synchronized so that concurrent first calls still create one
 * object, which owns one template repository for the session.
 */
package feature.pb.data;

/** The portfolio builds of the session: the strategy templates its template store keeps. */
public class PortfolioBuildData {
    private static PortfolioBuildData s_instance;
    private final BacktestingToolTemplateRepository m_store = new BacktestingToolTemplateRepository();

    public static synchronized PortfolioBuildData instance() {
        if (s_instance == null) {
            s_instance = new PortfolioBuildData();
        }
        return s_instance;
    }

    public BacktestingToolTemplateRepository store() {
        return m_store;
    }
}
