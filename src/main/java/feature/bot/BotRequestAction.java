/*
 * Base of the bot console actions. perform trims the parameter line and answers an empty line with
 * a console prompt. Otherwise it wraps the text in an NlpRequest of the kind fixed at
 * construction. send only prints the request to the action's output, and subclasses such as the
 * test file action reuse it for every request they send.
 */
package feature.bot;

import java.awt.Component;

import feature.bot.nlp.NlpRequest;

import jclient.ClientSession;

import pelbetec.privatehk.PrivateHotkeyAction;

/**
 * A simulation console action that sends the parameter line to the assistant bot's language
 * service. The service is outside this program: the request is written to the console's log.
 */
abstract class BotRequestAction extends PrivateHotkeyAction {
    private final NlpRequest.Kind m_kind;

    BotRequestAction(String name, NlpRequest.Kind kind) {
        super(name);
        m_kind = kind;
    }

    @Override
    public void perform(ClientSession session, Component component) {
        String text = getParameter().trim();
        if (text.isEmpty()) {
            output().println("Enter the request text in the parameters line");
            return;
        }
        send(new NlpRequest(text, m_kind));
    }

    void send(NlpRequest request) {
        output().println("NLP request sent: " + request);
    }
}
