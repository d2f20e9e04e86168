/*
 * Pairs a level with a message and renders them as "[level] message", using the message's own
 * toString.
 */
package calvarel.ia.http;

class SimpleLogMessage {

    private final String level;
    private final Object message;

    SimpleLogMessage(String level, Object message) {
        this.level = level;
        this.message = message;
    }

    @Override
    public String toString() {
        return "[" + this.level + "] " + this.message;
    }
}
