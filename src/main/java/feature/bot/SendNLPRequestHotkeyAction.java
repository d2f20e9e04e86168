/*
 * Console action that sends the parameter line as a PLAIN request.
 */
package feature.bot;

import feature.bot.nlp.NlpRequest;

public class SendNLPRequestHotkeyAction extends BotRequestAction {

    public SendNLPRequestHotkeyAction(String name) {
        super(name, NlpRequest.Kind.PLAIN);
    }
}
