/*
 * A single-method interface, so a lambda can implement it.
 */
package twslaunch.trader.common.traverse;

/** A component whose font size can be set on its own. */
public interface FontSizable {
    void setFontSize(int fontSize);
}
