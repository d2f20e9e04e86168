/*
 * Adds an article text and the ids of its contracts to a NewsSource whose code, name and service
 * id are empty. Such a source starts subscribed and counts as not paid.
 */
package feature.rss.newswire;

/** An article that comes with its text and the contracts it is about, not from a subscribed source. */
public class NewswireItem extends NewsSource {
    private final String m_content;
    private final int[] m_conids;

    public NewswireItem(String content, int[] conids) {
        super("", "", "", true);
        m_content = content;
        m_conids = conids;
    }

    public String getContent() {
        return m_content;
    }

    public int[] getConids() {
        return m_conids;
    }
}
