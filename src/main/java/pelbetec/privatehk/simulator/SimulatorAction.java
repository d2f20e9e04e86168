/*
 * Splits the parameter text into messages and passes each one, trimmed, to the session's raw
 * message processing. Finally it prints how many messages were passed on.
 */
package pelbetec.privatehk.simulator;

import java.awt.Component;

import jclient.ClientSession;

import pelbetec.privatehk.PrivateHotkeyAction;

/**
 * Injects the server messages typed in the parameter line into the running client, one message a
 * line or separated by ';;', as if the server had sent them.
 */
public class SimulatorAction extends PrivateHotkeyAction {

    public SimulatorAction() {
        super("Simulate server messages (parameters: tag=value|tag=value;;...)");
    }

    @Override
    public void perform(ClientSession session, Component component) {
        String text = getParameter().trim();
        if (text.isEmpty()) {
            output().println("Enter server messages, for example 35=8|11=1|39=2");
            return;
        }
        int count = 0;
        // Blank pieces are skipped, so "a=1;;\nb=2" splits into "a=1", "" and "b=2" and processes
        // two. Trimming also drops a trailing "\r".
        for (String message : text.split(";;|\\n")) {
            if (!message.trim().isEmpty()) {
                session.processRawMessage(message.trim());
                count++;
            }
        }
        output().println(count + " message(s) processed");
    }
}
