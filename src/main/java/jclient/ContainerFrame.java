package jclient;

/** A window of the program that holds content, such as a window of tabs; the active one is the session's current frame. */
public interface ContainerFrame {
}
