/*
 * An observable record: notifyObservers takes which values changed and which observers to tell, as
 * its two enums spell out.
 */
package jclient;

/** A record whose observers can be told that its values changed. */
public interface IRecObservable {
    /** Which values the observers are told about. */
    enum Scope {
        ALL, TOP, DEPTH
    }

    /** Which observers are told: all, or the regular ones without the snapshot observers. */
    enum ObserverType {
        ALL, REGULAR
    }

    void notifyObservers(Scope scope, ObserverType type);
}
