/*
 * Hotkey action that works on the session's current account spec. A non-empty parameter is taken
 * as a partition name: a PartitionKey is built from the spec's account and that partition, and a
 * totals request goes to the shared PartitionTotals instance, with the reply handled by
 * PartitionTotalsCallback. An empty parameter lists the account's models instead. It first checks
 * that models are enabled, and when none are known it requests them through ModelsRequestCallback
 * rather than printing.
 */
package pelbetec.privatehk;

import jalrotor.def.AccountSpec;

import java.awt.Component;
import java.util.Set;

import jclient.ClientSession;

import feature.partitions.PartitionKey;
import feature.partitions.PartitionTotals;
import jutils.AppUtils;
import twslaunch.jutils.CollectionUtils;

/**
 * With a partition parameter, requests total values for that partition of the current account;
 * without one, lists the account's models.
 */
class SimulationMgrClosure14 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure14(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession clientSession, Component component) {
        boolean inverted = PrivateHotkeyAction.isInverted();
        AccountSpec spec = session().accounts().currentSpec();
        String partition = this.param();
        // This flag changes meaning: first it says whether the partition is empty, then whether
        // models are enabled for the session.
        boolean listModels = AppUtils.isEmpty(partition);
        if (!inverted) {
            if (!listModels) {
                try {
                    // Building a key from the current spec first means any exception it throws
                    // ends the action before the request is sent, with only a stack trace.
                    new PartitionKey(spec);
                    // Only the account comes from the current spec and the partition comes from
                    // the parameter, e.g. parameter "P1" gives a key for the same account and
                    // partition P1.
                    PartitionKey key = new PartitionKey(new AccountSpec(spec.account(), partition));
                    this.output().println("Requesting total values for " + key);
                    PartitionTotals.instance().request(key, new PartitionTotalsCallback(this, key));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            }

            // Listing models needs models enabled for the session.
            listModels = session().modelsEnabled();
        }

        if (!listModels) {
            this.output().println("Models are disabled");
            if (!inverted) {
                return;
            }
        }

        Set models = session().accounts().models().modelsFor(spec);
        if (!inverted) {
            // With no models known, a request is sent and printing the list is left to
            // ModelsRequestCallback.
            if (CollectionUtils.isEmpty(models)) {
                this.output().println("No models found for " + spec.account() + ". Requesting...");
                session().accounts().models().requestModels(spec.account(), new ModelsRequestCallback(this, spec));
                return;
            }

            this.output().println(models.size() + " model(s) found for " + spec + ":");
        }

        // Each model name is printed on its own line with a leading dash.
        for (String model : (Set<String>) models) {
            this.output().println("-" + model);
            if (inverted) {
                break;
            }
        }
    }
}
