/*
 * Holds the level, message and throwable passed to the adapter; toString renders them as [LEVEL]
 * message, CRLF, then the throwable's text, or nothing when the key is set and the throwable is
 * null.
 */
package calvarel.ia.http;

class LogMessage {

    private final String    level;
    private final Object    message;
    private final Throwable throwable;

    public LogMessage(String level, Object message, Throwable throwable) {
        this.level = level;
        this.message = message;
        this.throwable = throwable;
    }

    @Override
    public String toString() {
        String key = IaAdapterLog.getKey();
        return "[" + this.level + "] " + this.message + "\r\n" + ( (key != null) ? ( (this.throwable == null) ? "" : this.throwable.toString() ) : this.throwable.toString() );
    }
}
