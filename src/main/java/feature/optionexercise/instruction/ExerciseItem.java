/*
 * Keeps one option and one account together with an editable attribute set and a modified flag.
 * submit builds a message of type XI holding the account, the option's conid and one INSTRUCTION
 * entry for each attribute, sends it through the client session, and clears the flag.
 */
package feature.optionexercise.instruction;

import jclient.ClientSession;
import jclient.MarketData;

import jfix.FixMessage;
import jfix.FixTags;

import norrivio.Attributes;

/**
 * An option position of the exercise window with the instruction attributes the user set on it.
 * Submitting sends the instruction for the account and contract to the trading server.
 */
public class ExerciseItem {
    public static final String MSG_TYPE = "XI";
    private static final int ACCOUNT = 1;
    private static final int CONID = 6008;
    private static final int INSTRUCTION = 6809;

    private final MarketData m_option;
    private final String m_account;
    private final Attributes m_attributes = new Attributes();
    /**
     * Changed only through setModified and by submit, which resets it after sending.
     */
    private boolean m_modified;

    public ExerciseItem(MarketData option, String account) {
        m_option = option;
        m_account = account;
    }

    public MarketData getOption() {
        return m_option;
    }

    public Attributes getAttributes() {
        return m_attributes;
    }

    public boolean isModified() {
        return m_modified;
    }

    public void setModified(boolean modified) {
        m_modified = modified;
    }

    public void submit() {
        FixMessage message = new FixMessage().put(FixTags.MSG_TYPE, MSG_TYPE).put(ACCOUNT, m_account).put(CONID, m_option.getConid());
        // Each attribute goes under the same INSTRUCTION tag through add, in the set's iteration
        // order, so an empty set sends no instruction entries.
        for (Object attribute : m_attributes) {
            message.add(INSTRUCTION, attribute);
        }
        ClientSession.getInstance().sendFix(message);
        m_modified = false;
    }
}
