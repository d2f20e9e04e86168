/*
 * MessageLog implements this by logging the text rather than displaying it.
 */
package twslaunch.jutils;

/** Shows lines of text to the user. */
public interface MessageOutput {
    void show(String text);
}
