/*
 * Each settings object creates one Options instance, and getOptions always returns that same
 * instance. Changes made through it therefore stay on this settings object.
 */
package trader.order;

/** The order settings that every order tool keeps, with the options of its order rows. */
public class BaseOrderSettings
{
    private final Options m_options = new Options();

    public Options getOptions()
    {
        return m_options;
    }

    public static class Options
    {
        /**
         * Inline cancel starts enabled until set otherwise.
         */
        private boolean m_inlineCancelEnabled = true;

        public boolean isInlineCancelEnabled()
        {
            return m_inlineCancelEnabled;
        }

        public void setInlineCancelEnabled(boolean enabled)
        {
            m_inlineCancelEnabled = enabled;
        }
    }
}
