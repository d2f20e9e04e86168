/*
 * Callers pass each error and a highlight flag; implementations decide how both are used.
 */
package twslaunch.jutils;

/** The session's diagnostics: errors reported while the program runs. */
public interface IDiagnostics {
    void handle(Throwable err, boolean highlight);
}
