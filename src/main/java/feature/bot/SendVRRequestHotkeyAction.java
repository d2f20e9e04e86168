/*
 * Console action that sends the parameter line as a VOICE request.
 */
package feature.bot;

import feature.bot.nlp.NlpRequest;

public class SendVRRequestHotkeyAction extends BotRequestAction {

    public SendVRRequestHotkeyAction(String name) {
        super(name, NlpRequest.Kind.VOICE);
    }
}
