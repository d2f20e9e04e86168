/*
 * Starts one local trading server for the whole class and logs in through ThreadLoader. A
 * SecDefHandler is registered under the request id FAKE, and raw messages are pushed into the
 * session. The test checks that a handler gets only messages with its own id, and only the first
 * definition of that id.
 */
package trader.common.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import jclient.ClientSession;
import jclient.ThreadLoader;
import jsecdef.ComboLeg;
import tradingserver.TradingServer;
import twslaunch.ji18n.Translations;
import twslaunch.jclient.login.LaunchArgs;
import twslaunch.jclient.login.LoginInfo;

class SecDefHandlerTest {
    static TradingServer server;

    @BeforeAll
    static void startServer() throws Exception {
        Translations.load();
        server = new TradingServer(new File("stubs/tradingserver"));
        // Port 0 lets the server pick a free port, which getPort later reads back for the login.
        server.start(0);
    }

    @AfterAll
    static void stopServer() throws Exception {
        server.stop();
    }

    @Test
    void handlerRegisteredUnderItsOwnRequestIdTakesTheNextDefinitionOfThatId() throws Exception {
        LoginInfo info = new LoginInfo(new File("settings"), "localhost", server.getPort(), "demo", "demo123");
        // run() is called on the test thread, so login has finished before the session is used.
        new ThreadLoader(new String[] {"settings"}, new LaunchArgs("settings", Map.of()), info, true).run();
        ClientSession session = ClientSession.getInstance();
        List<ComboLeg> received = new ArrayList<>();
        // The handler appends every leg of each definition it is handed, so received counts all
        // deliveries.
        session.secDefHandlers().register("FAKE", new SecDefHandler(response -> received.addAll(response.getDefinition())));

        // A message under the OTHER id must not reach the FAKE handler.
        session.processMessage("35=d|320=OTHER|6008=8314|55=IBM|207=NYSE");
        session.processMessage("35=d|320=FAKE|6008=272093|55=MSFT|207=NASDAQ");
        session.processMessage("35=d|320=FAKE|6008=265598|55=AAPL|207=NASDAQ");

        // Only one leg arrives: the first FAKE message. The later AAPL message under the same id
        // is not delivered.
        assertEquals(1, received.size());
        assertEquals(272093, received.get(0).getConid());
        assertEquals("MSFT", received.get(0).getSymbol());
        ClientSession.getMainFrame().dispose();
    }
}
