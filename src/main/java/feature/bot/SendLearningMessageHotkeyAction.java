/*
 * Console action that sends the parameter line as a LEARNING request.
 */
package feature.bot;

import feature.bot.nlp.NlpRequest;

public class SendLearningMessageHotkeyAction extends BotRequestAction {

    public SendLearningMessageHotkeyAction(String name) {
        super(name, NlpRequest.Kind.LEARNING);
    }
}
