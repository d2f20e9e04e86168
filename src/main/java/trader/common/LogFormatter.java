/*
 * Builds one log line per record from the fixed prefix, the level, the message with its parameters
 * filled in by formatMessage, and the platform line separator.
 */
package trader.common;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/** Formats a log record as one line after a prefix. */
class LogFormatter extends Formatter
{
    private final String m_prefix;

    LogFormatter(String prefix)
    {
        m_prefix = prefix;
    }

    @Override
    public String format(LogRecord record)
    {
        return m_prefix + " " + record.getLevel() + " " + formatMessage(record) + System.lineSeparator();
    }
}
