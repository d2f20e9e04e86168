/*
 * Builds an SSO subscription request from a comma-separated list of feature names in the parameter
 * text. It sends the request through SsoAction.CLIENT and echoes the set that was sent.
 */
package pelbetec.privatehk;

import feature.ssoserver.SsoAction;

import java.awt.Component;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jclient.ClientSession;

import jutils.TextUtils;

class SimulationMgrClosure184 extends PrivateHotkeyAction {
    SimulationMgrClosure184(SimulationManager simulationManager, String x0) { super(x0); }
    @Override
	public void execute(ClientSession session, Component component_) {
        // The HashSet drops duplicate names and does not keep input order.
        Set<String> features = new HashSet<String>();
        String text = getText();
        List<String> textFeatures = TextUtils.split(text, ",");
        // A null split result still sends a request, with an empty feature set.
        if (textFeatures != null) {
            features.addAll(textFeatures);
        }
        SsoAction.CLIENT.send(SsoAction.subscriptionRequest(features));
        // The echo comes after send, so it prints the HashSet's own order, not the typed order.
        this.console().println("SSO Subscription requested:" + features);
    }
}
