/*
 * Reads the news.showIds system property on every call, so a change made while the program runs
 * takes effect at once.
 */
package jclient;

/** Debugging aids of the session: the news windows show their items' ids with -Dnews.showIds=true. */
public class DebugOptions {
    public boolean isShowNewsIds() {
        // Only the text "true", in any letter case, turns the option on.
        return Boolean.getBoolean("news.showIds");
    }
}
