/*
 * Drives PacedHMDSConnectionMgr through its request, response and cancel paths. A list records
 * every outgoing message, and a decoder turns payload bytes into a string. Clients that ask with
 * equal QueryKeys share one outgoing Query. A REROUTE answer makes the manager send a new query,
 * and that query's id later carries the data to every waiting client, after which no query
 * remains. When the last client cancels, a second message is sent and the query is dropped. An
 * unanswered query reports TIMEOUT_ERROR to its client.
 */
package rallero.paced;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import hmdscore.xml.Query;
import hmdscore.xml.QueryResponse;

class PacedHMDSConnectionMgrTest {

    private final List<Object> sent = new ArrayList<>();
    /**
     * Long.MAX_VALUE as the timeout keeps this shared manager's queries from expiring during the
     * tests. The timeout test builds its own manager with 20 instead.
     */
    private final PacedHMDSConnectionMgr mgr = new PacedHMDSConnectionMgr(sent::add,
            (key, payload) -> new String(payload, StandardCharsets.UTF_8), Long.MAX_VALUE);

    @Test
    void sharedQueryIsReroutedThenAnsweredToEveryClient() {
        List<Object> a = new ArrayList<>();
        List<Object> b = new ArrayList<>();
        QueryKey key = new QueryKey("IBM 1d bars", "farm1", false);
        mgr.request("chartA", key, callback(a));
        mgr.request("chartB", key, callback(b));
        assertEquals(1, sent.size());

        String id = ((Query) sent.get(0)).getQueryId();
        // The answer is matched by the first query's id. Its REROUTE payload makes the manager
        // send a second query rather than hand the text to the clients.
        mgr.onResponse(new QueryResponse(id, null), "REROUTE farm2".getBytes(StandardCharsets.UTF_8), true);
        assertEquals(2, sent.size());

        String rerouted = ((Query) sent.get(1)).getQueryId();
        mgr.onResponse(new QueryResponse(rerouted, null), "bars".getBytes(StandardCharsets.UTF_8), true);
        assertEquals(List.of("bars"), a);
        assertEquals(List.of("bars"), b);
        assertEquals(0, mgr.queryCount());
    }

    @Test
    void lastClientLeavingCancelsTheQuery() {
        List<Object> a = new ArrayList<>();
        mgr.request("chartA", new QueryKey("IBM ticks", "farm1", true), callback(a));
        mgr.cancel("chartA", null);
        // Two messages are expected: the query itself, and the one sent when its only client
        // cancelled.
        assertEquals(2, sent.size());
        assertEquals(0, mgr.queryCount());
    }

    @Test
    void unansweredQueryTimesOut() throws Exception {
        PacedHMDSConnectionMgr quick = new PacedHMDSConnectionMgr(sent::add, (key, payload) -> payload, 20);
        List<Object> a = new java.util.concurrent.CopyOnWriteArrayList<>();
        quick.request("chartA", new QueryKey("IBM ticks", "farm1", true), callback(a));
        // Polls up to 200 times at 10 ms, about two seconds, so the 20 ms timeout has ample time
        // to fire. The list is copy-on-write because the error arrives while this thread is
        // sleeping.
        for (int i = 0; i < 200 && a.isEmpty(); i++)
            Thread.sleep(10);
        assertEquals(List.of("error: " + PacedHMDSConnectionMgr.TIMEOUT_ERROR), a);
        assertEquals(0, quick.queryCount());
    }

    /**
     * Puts data as-is and errors with an "error: " prefix into one list, so a test can check both
     * kinds in arrival order.
     */
    private static ClientCallback callback(List<Object> out) {
        return new ClientCallback() {
            @Override public void onData(Object data) { out.add(data); }
            @Override public void onError(String error) { out.add("error: " + error); }
        };
    }
}
