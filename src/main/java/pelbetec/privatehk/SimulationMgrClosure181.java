package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import jfix.FixMessage;

import jutils.AppUtils;

class SimulationMgrClosure181 extends PrivateHotkeyAction {
    SimulationMgrClosure181(SimulationManager simulationManager, String x0) { super(x0); }
    @Override
	public void execute(ClientSession session, Component component_) {
        try {
            // The features are applied locally from a built message and nothing goes over the wire
            // at this step.
            String fix_tag_text = "6542=" + getText();
            ClientSession _session = getSession();
            _session.features().applyAllowedFeatures(new FixMessage(fix_tag_text));
            this.console().println("MOODY=" + getSession().features().moody());
            this.console().println("S&P=" + getSession().features().standardAndPoors());
            this.console().println("FITCH=" + getSession().features().fitch());
            this.console().println("WSH=" + getSession().features().wsh());
            this.console().println("REUTFUND=" + getSession().features().reutFund());
            this.console().println("B-IBIS=" + getSession().features().ibis());
            this.console().println("Allowed Features re-sent");
            // The scanner step runs only after the features were applied. If the class or method
            // is missing, the features stay applied but no XML is sent. The null target requires a
            // static method.
            String xml = (String) Class.forName("scanner.ScannerParseTest").getMethod("tweakAccess2", String.class)
                    .invoke(null, getText());
            ClientSession session_ = getSession();
            session_.scanner().sendXml(xml);
            this.console().println("Scanner XML re-sent");
        }
        catch (Throwable th) {
            // Any Throwable ends the action here. "Scanner XML re-sent" appears only when both
            // steps succeeded.
            this.console().println(th.getMessage());
            AppUtils.logError(th);
            return;
        }
    }
}
