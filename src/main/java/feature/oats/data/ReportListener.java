/*
 * Callback that ReportStore.update calls on every registered listener when a report changes.
 */
package feature.oats.data;

public interface ReportListener {
    void reportUpdated(OatsReport report);
}
