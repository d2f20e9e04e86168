/*
 * Gives one shared instance that reads the QA system property on every call, so a change to it
 * takes effect at once.
 */
package twslaunch.iserver;

/** Properties of the user interface that the launcher sets: whether a QA harness drives it. */
public final class GUIProperties {
    private static final GUIProperties INSTANCE = new GUIProperties();

    public static GUIProperties getInstance() {
        return INSTANCE;
    }

    public boolean attemptsCommunicationWithQA() {
        // True only when the property is "true" in any case.
        return Boolean.getBoolean("qa.communication");
    }
}
