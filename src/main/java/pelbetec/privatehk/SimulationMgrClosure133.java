/*
 * Hotkey action that injects generated news items into EC clients. perform asks
 * SimulationManager.fillFromRowFor to pick a client from the selected row through a
 * TickSenderCallback, which sends through dispatchTicks; when no row supplies one, it loops over
 * all MONITOR clients. sendTicks chooses the sources, either the one named by the argument or
 * every subscribed source. sendNewsItem builds one item with a random signed value and hands it to
 * ReutersNewsDispatcher. Item ids come from the shared static NewsItemCounter.value, so they keep
 * rising across calls and clients.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.util.Calendar;

import jclient.IObservedEcClient$ClientType;
import jclient.ClientSession;
import jclient.MarketData;

import feature.rss.newswire.NewsSource;
import feature.rss.reuters.ReutersNewsDispatcher;
import jutils.AppUtils;

/**
 * Hotkey action that sends simulated news ticks to the EC picked from a row, or to every
 * QuoteMonitor client when no row supplied one.
 */
class SimulationMgrClosure133 extends PrivateHotkeyAction {
    /**
     * Passed to fillFromRowFor so that the row lookup runs against this action's manager.
     */
    final SimulationManager manager;

    SimulationMgrClosure133(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession clientSession, Component component) {
        boolean inverted = PrivateHotkeyAction.isInverted();
        String sourceCode = this.param();
        // fillFromRowFor reports whether a row supplied a client; the callback then sends ticks
        // only to that client with the same source code.
        boolean filled = SimulationManager.fillFromRowFor(this.manager, this.output(), new TickSenderCallback(this, clientSession, sourceCode));
        if (!inverted) {
            if (filled) {
                return;
            }

            this.output().println("no EC was selected; sending ticks to all ECs in QuoteMonitor");
        }

        // Fallback sends to every observed client of type MONITOR.
        for (MarketData client : session().features().observedClients().ofType(IObservedEcClient$ClientType.MONITOR)) {
            this.sendTicks(clientSession, client, sourceCode);
            if (inverted) {
                break;
            }
        }
    }

    /**
     * Called once per target client, either from the loop in perform or through dispatchTicks.
     */
    private void sendTicks(ClientSession clientSession, MarketData client, String sourceCode) {
        boolean normal = PrivateHotkeyAction.isNormal();
        // With a source code, only that one source is tried and the method returns; an empty code
        // falls through to every subscribed source.
        if (AppUtils.isNotEmpty(sourceCode)) {
            // An unknown code resolves to NewsSource.NONE rather than null, and the normal path
            // reports it before checking subscription.
            NewsSource source = clientSession.features().newsSources().bySourceCode(sourceCode);
            check: {
                if (normal) {
                    if (source == NewsSource.NONE) {
                        this.output().println("Invalid news source code");
                        break check;
                    }
                }

                // A source that is not subscribed gets no tick, only the "Invalid news source
                // code" message.
                if (source.isSubscribed()) {
                    this.sendNewsItem(source, client);
                    if (!normal) {
                        this.output().println("Invalid news source code");
                    }
                } else {
                    this.output().println("Invalid news source code");
                }
            }

            if (normal) {
                return;
            }
        }

        // Each subscribed source yields one item, e.g. three sources with two subscribed send two
        // items to the client.
        NewsSource[] sources = clientSession.features().newsSources().all();
        int length = sources.length;
        int index = 0;

        while (index < length) {
            NewsSource source = sources[index];
            if (normal) {
                if (source.isSubscribed()) {
                    this.sendNewsItem(source, client);
                }

                ++index;
            }

            if (!normal) {
                break;
            }
        }
    }

    private void sendNewsItem(NewsSource source, MarketData client) {
        boolean normal = PrivateHotkeyAction.isNormal();
        // Random value in [-1, 1); magnitudes under 0.2 print as "n/a", so 0.15 gives "n/a" while
        // -0.5 is formatted as -0.5.
        double value = Math.random() * 2.0 - 1.0;
        double abs = Math.abs(value);
        // The text becomes the body prefix "{K:text}", followed by the source code and the
        // client's display name.
        String text;
        if (normal) {
            if (abs < 0.2) {
                text = "n/a";
            } else {
                text = AppUtils.formatDouble(value);
            }
        } else {
            text = AppUtils.formatDouble(abs);
        }

        if (normal) {
            // The subscription is checked again here, so a direct call for an unsubscribed source
            // sends nothing.
            if (!source.isSubscribed()) {
                return;
            }
        }

        // The post-increment gives each item the next counter value as its id.
        ReutersNewsDispatcher.dispatch(NewsItemFactory.create(source.sourceCode(), Integer.toString(NewsItemCounter.value++), 2, 1, Calendar.getInstance().getTime(),
                "{K:" + text + "}" + source.sourceCode() + " for: " + client.displayName()), null, client);
    }

    // Lets the tick callback send ticks to the client that was picked.
    static void dispatchTicks(SimulationMgrClosure133 action, ClientSession clientSession, MarketData client, String sourceCode) {
        action.sendTicks(clientSession, client, sourceCode);
    }
}
