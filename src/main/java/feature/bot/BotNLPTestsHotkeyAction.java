/*
 * Reads a test file named in the console parameter line and sends every request in it.
 * BotUtilities.parseRequests parses the file, and the inherited send handles each request. The
 * console then reports how many requests were sent. An empty parameter line only prints a prompt.
 */
package feature.bot;

import java.awt.Component;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import feature.bot.nlp.NlpRequest;

import jclient.ClientSession;

/**
 * Sends every request of a test file (the parameters line names it) to the bot's language service.
 */
public class BotNLPTestsHotkeyAction extends BotRequestAction {

    public BotNLPTestsHotkeyAction(String name) {
        super(name, NlpRequest.Kind.PLAIN);
    }

    @Override
    public void perform(ClientSession session, Component component) {
        String fileName = getParameter().trim();
        if (fileName.isEmpty()) {
            output().println("Enter the name of the NLP/VR test file in the parameters line");
            return;
        }
        // try-with-resources closes the file even when parsing throws.
        try (InputStream in = new FileInputStream(fileName)) {
            Map<NlpRequest, String> requests = BotUtilities.parseRequests(in).getRequestMap();
            // Repeated request lines collapse into one map key, so each distinct request is sent
            // once and counted once.
            for (NlpRequest request : requests.keySet()) {
                send(request);
            }
            output().println(requests.size() + " request(s) sent from " + fileName);
        } catch (IOException | RuntimeException e) {
            // Catching RuntimeException as well covers the UncheckedIOException that parseRequests
            // wraps read errors in, so a bad file is reported on the console instead of escaping.
            output().println("Can't read " + fileName + ": " + e.getMessage());
        }
    }
}
