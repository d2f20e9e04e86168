/*
 * A namespace that cannot be instantiated, for the risk navigator's enums; IaClientId has
 * OptStrategy as its only constant.
 */
package portfolio.xml;

/**
 * The services of the risk navigator and the ids of their clients.
 */
public final class RiskNavServices {

    private RiskNavServices() {
    }

    /** The tool that a request to the analytics service comes from. */
    public enum IaClientId {
        OptStrategy
    }
}
