/*
 * Submits a DELETE request for the session's current account spec and logs the text answer,
 * "Deleted" or "No model" followed by the spec.
 */
package feature.partitions;

import java.awt.Component;

import jclient.ClientSession;

/** Deletes the model of the session's current account, and tells the log what became of it. */
public class PartitionDeleteAction {
    public void execute(ClientSession session, Component component) {
        new PartitionRequest(new PartitionTarget(session.accounts().currentSpec()), InvestmentModelAction.DELETE,
                result -> jutils.AppUtils.log(String.valueOf(result))).submit(component);
    }
}
