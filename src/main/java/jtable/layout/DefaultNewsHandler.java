package jtable.layout;

/** The news handler that a page or scanner table gets when it asks for no news alerts of its own. */
public class DefaultNewsHandler extends NewsHandler {
}
