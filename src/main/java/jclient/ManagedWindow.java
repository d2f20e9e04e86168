package jclient;

/** A window of the session that the desktop manager keeps: a managed window as veldaren names it. */
public interface ManagedWindow extends veldaren.ManagedWindow {
}
