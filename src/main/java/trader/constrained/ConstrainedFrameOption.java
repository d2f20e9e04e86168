/*
 * Gives each option a fixed integer id, and getOption looks an id up among a subset of options
 * that the caller passes in.
 */
package trader.constrained;

/** What a window constrained to a ticket does when the ticket changes. */
public enum ConstrainedFrameOption
{
    REFRESH_TICKET_DETAILS(0),
    KEEP_TICKET_DETAILS(1),
    CLOSE_TICKET_DETAILS(2);

    private final int m_id;

    ConstrainedFrameOption(int id)
    {
        m_id = id;
    }

    public int id()
    {
        return m_id;
    }

    public static ConstrainedFrameOption getOption(int id, ConstrainedFrameOption[] options, ConstrainedFrameOption fallback)
    {
        // Linear search in the order given. An id absent from the array, such as 2 searched in
        // REFRESH and KEEP only, returns the fallback, which may be null.
        for (ConstrainedFrameOption option : options) {
            if (option.m_id == id) {
                return option;
            }
        }
        return fallback;
    }
}
