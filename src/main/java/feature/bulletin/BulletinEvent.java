/*
 * Immutable bulletin event that carries an int type, NEW or READ, and the bulletin text.
 */
package feature.bulletin;

/**
 * A change of the bulletins the server sent: a new bulletin arrived (type NEW) or one was read.
 */
public class BulletinEvent {

    /**
     * Types are plain ints, and the constructor stores any value without checking it.
     */
    public static final int NEW = 1;
    public static final int READ = 2;

    private final int m_type;
    private final String m_text;

    public BulletinEvent(int type, String text) {
        m_type = type;
        m_text = text;
    }

    public int getType() {
        return m_type;
    }

    public String getText() {
        return m_text;
    }
}
