/*
 * MessageLog implements this single method by passing each line to Log4j.
 */
package twslaunch.jutils;

/** Takes lines of text to log. */
public interface Logger {
    void log(String text);
}
