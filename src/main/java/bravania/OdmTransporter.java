/*
 * A holder of the State enum for OdmQueryTransporter; it cannot be instantiated.
 */
package bravania;

/** The states that an on-demand transporter goes through. */
public final class OdmTransporter {

    public enum State {
        Created,
        Initializing,
        OK,
        Failed,
        Stopped
    }

    private OdmTransporter() {
    }
}
