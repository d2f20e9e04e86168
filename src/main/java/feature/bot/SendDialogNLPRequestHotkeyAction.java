/*
 * Console action that sends the parameter line as a DIALOG request.
 */
package feature.bot;

import feature.bot.nlp.NlpRequest;

public class SendDialogNLPRequestHotkeyAction extends BotRequestAction {

    public SendDialogNLPRequestHotkeyAction(String name) {
        super(name, NlpRequest.Kind.DIALOG);
    }
}
