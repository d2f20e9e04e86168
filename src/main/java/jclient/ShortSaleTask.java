/*
 * Consumer that collects lines into a shared StringBuilder, ending each with a newline, so the
 * buffer always ends with one after any line.
 */
package jclient;

import java.util.function.Consumer;

/** Appends each line of the short sale settings dump to the buffer, one line each. */
final class ShortSaleTask implements Consumer<String> {
    final QAHelper helper;
    private final StringBuilder m_buffer;

    ShortSaleTask(QAHelper helper, StringBuilder buffer) {
        this.helper = helper;
        m_buffer = buffer;
    }

    @Override
    public void accept(String line) {
        // A null line appends the text "null".
        m_buffer.append(line).append('\n');
    }
}
