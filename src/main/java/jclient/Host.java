package jclient;

/** The window or tab that shows a description panel. */
public interface Host {
}
