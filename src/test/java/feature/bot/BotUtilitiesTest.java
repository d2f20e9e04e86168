/*
 * Checks that BotUtilities.parseRequests reads one NLP request per line and trims it. It splits
 * off an expected answer after "=>" and skips lines starting with # as well as blank lines.
 */
package feature.bot;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import feature.bot.nlp.NlpRequest;

class BotUtilitiesTest {

    @Test
    void readsOneRequestALineWithItsExpectedAnswerSkippingCommentsAndBlanks() {
        String file = "# NLP tests\nbuy 100 IBM => ORDER\n\n  show chart of AAPL  \n";
        Map<NlpRequest, String> requests = BotUtilities.parseRequests(
            new ByteArrayInputStream(file.getBytes(StandardCharsets.UTF_8))).getRequestMap();

        List<String> texts = new ArrayList<>();
        for (NlpRequest request : requests.keySet()) {
            texts.add(request.getText());
        }
        // Keys come back in file order, and a line without "=>" maps to an empty expected answer.
        assertEquals(List.of("buy 100 IBM", "show chart of AAPL"), texts);
        assertEquals("ORDER", requests.get(new NlpRequest("buy 100 IBM")));
        assertEquals("", requests.get(new NlpRequest("show chart of AAPL")));
    }
}
