/*
 * Immutable news item that also answers topic requests with the contracts it names. Its content is
 * kept as bytes and decoded as UTF-8 on every getContent or getBody call.
 */
package feature.mt.shared.reuters;

import feature.mt.shared.ContentCodec;

/**
 * A news item: title, date, id, score, the contracts it names and its content.
 */
public class ReutersNewsItem implements ReutersTopicRequest {

    private final String m_title;
    private final String m_date;
    private final String m_id;
    private final int m_score;
    private final int[] m_conids;
    private final byte[] m_content;

    public ReutersNewsItem(String title, String date, String id, int score, int[] conids, byte[] content) {
        m_title = title;
        m_date = date;
        m_id = id;
        m_score = score;
        // Both arrays are copied in and null becomes empty, so later changes to the caller's
        // arrays do not reach the item.
        m_conids = conids == null ? new int[0] : conids.clone();
        m_content = content == null ? new byte[0] : content.clone();
    }

    public String getTitle() {
        return m_title;
    }

    public String getDate() {
        return m_date;
    }

    public String getId() {
        return m_id;
    }

    public int getScore() {
        return m_score;
    }

    @Override
    public int[] getConids() {
        // A fresh copy each call, so callers cannot change the item's contract list.
        return m_conids.clone();
    }

    public String getContent() {
        return ContentCodec.fromBytes(m_content);
    }

    public String getBody() {
        return getContent();
    }
}
