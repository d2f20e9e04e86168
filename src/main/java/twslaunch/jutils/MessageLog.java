/*
 * Both the Logger and MessageOutput roles end in the same Log4j info call under this class's
 * logger, so shown text is only logged.
 */
package twslaunch.jutils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** A sink for lines of text; this one writes them to the program's log. */
public class MessageLog implements twslaunch.jutils.Logger, MessageOutput {
    private static final Logger LOGGER = LogManager.getLogger(MessageLog.class);

    public void log(String text) {
        LOGGER.info(text);
    }

    @Override
    public void show(String text) {
        log(text);
    }
}
