/*
 * Extends a news item with the ids of the neighbouring pages, stored as given. Content decoding
 * and array copying come from ReutersNewsItem.
 */
package feature.mt.shared.reuters;

/**
 * A news item that is one page of a story, with the ids of the pages before and after it.
 */
public class ReutersPagedItem extends ReutersNewsItem {

    private final String m_prevId;
    private final String m_nextId;

    public ReutersPagedItem(String title, String date, String id, int score, int[] conids, byte[] content, String prevId, String nextId) {
        super(title, date, id, score, conids, content);
        m_prevId = prevId;
        m_nextId = nextId;
    }

    public String getPrevId() {
        return m_prevId;
    }

    public String getNextId() {
        return m_nextId;
    }
}
