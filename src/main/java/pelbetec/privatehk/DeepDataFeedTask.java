package pelbetec.privatehk;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Plays back a dump file: the messages between the line that starts with the start message and
 * the one that starts with the end message go to the session one by one, a pace apart. A proxy
 * dump prefixes each message with "Message: "; a TWS dump holds the bare messages.
 */
class DeepDataFeedTask implements Runnable {
    private static final String PROXY_PREFIX = "Message: ";

    private final SimulationMgrClosure278 m_action;
    private final String m_fileName;
    private final boolean m_tws;
    private final String m_startMessage;
    private final String m_endMessage;
    private final int m_paceInMs;

    DeepDataFeedTask(SimulationMgrClosure278 action, String fileName, boolean tws, String startMessage, String endMessage, int paceInMs) {
        m_action = action;
        m_fileName = fileName;
        m_tws = tws;
        m_startMessage = startMessage;
        m_endMessage = endMessage;
        m_paceInMs = paceInMs;
    }

    @Override
    public void run() {
        int sent = 0;
        boolean started = false;
        try (BufferedReader reader = new BufferedReader(new FileReader(m_fileName))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (!started) {
                    started = line.startsWith(m_startMessage);
                    if (!started) {
                        continue;
                    }
                }
                String message = m_tws ? line : line.startsWith(PROXY_PREFIX) ? line.substring(PROXY_PREFIX.length()) : null;
                if (message != null) {
                    PrivateHotkeyAction.getSession().processMessage(message.replace('|', '\u0001'));
                    sent++;
                    Thread.sleep(Math.max(0, m_paceInMs));
                }
                if (line.startsWith(m_endMessage)) {
                    break;
                }
            }
            m_action.output().show("Played back " + sent + " messages from " + m_fileName);
        } catch (IOException e) {
            m_action.output().show("Cannot read " + m_fileName + ": " + e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
