package feature.livetv.exoplayer.text.eia608;

/**
 * Stand-in for the EIA-608 caption decoder of the relocated video player library that the LiveTV
 * player subclasses (outside code that no registry serves for the desktop JVM). It decodes CEA-608
 * field-one byte pairs (pop-on, roll-up and paint-on captions, basic and special characters) and
 * hands the displayed text to onCaptionText(String) whenever it changes; an empty string clears the
 * captions.
 */
public class Eia608Decoder {

    private static final String SPECIAL = "®°½¿™¢£♪à èâêîôû";

    private StringBuilder m_loading = new StringBuilder();
    private StringBuilder m_shown = new StringBuilder();
    private int m_mode;
    private int m_rollRows = 2;
    private byte m_lastCc1;
    private byte m_lastCc2;
    private String m_lastText = "";

    private static final int POP_ON = 0;
    private static final int ROLL_UP = 1;
    private static final int PAINT_ON = 2;

    /** Called with the new caption text whenever the displayed captions change. */
    protected void onCaptionText(String text) {
    }

    /** Decodes one byte pair. */
    public void decode(byte cc1, byte cc2) {
        int c1 = cc1 & 0x7F;
        int c2 = cc2 & 0x7F;
        if (c1 == 0 && c2 == 0) {
            return;
        }
        if (c1 >= 0x10 && c1 <= 0x1F) {
            boolean repeated = cc1 == m_lastCc1 && cc2 == m_lastCc2;
            m_lastCc1 = cc1;
            m_lastCc2 = cc2;
            if (repeated) {
                return;
            }
            control(c1 & 0xF7, c2);
        } else {
            m_lastCc1 = 0;
            m_lastCc2 = 0;
            append((char) c1);
            if (c2 >= 0x20) {
                append((char) c2);
            }
        }
        publish();
    }

    private void control(int c1, int c2) {
        if (c1 == 0x11 && c2 >= 0x30 && c2 <= 0x3F) {
            append(SPECIAL.charAt(c2 - 0x30));
        } else if ((c1 == 0x12 || c1 == 0x13) && c2 >= 0x20 && c2 <= 0x3F) {
            // An extended West European character shows here only as '?' after the backspace,
            // unlike ExoPlayer's EIA-608 decoder, which replaces the preceding character with the
            // accented or other letter that the code names.
            backspace();
            append('?');
        } else if (c1 == 0x14 && c2 >= 0x20 && c2 <= 0x2F) {
            command(c2);
        } else if (c1 == 0x17 && c2 >= 0x21 && c2 <= 0x23) {
            for (int i = 0; i < c2 - 0x20; i++) {
                append(' ');
            }
        } else if (c1 >= 0x10 && c1 <= 0x17 && c2 >= 0x40) {
            // A preamble address code only starts a new line in this stub, unlike ExoPlayer's
            // decoder, which moves the caption to the code's row and indent and applies its style.
            newRow();
        }
    }

    private void command(int c2) {
        switch (c2) {
        case 0x20:
            m_mode = POP_ON;
            break;
        case 0x21:
            backspace();
            break;
        case 0x25:
        case 0x26:
        case 0x27:
            m_mode = ROLL_UP;
            m_rollRows = c2 - 0x23;
            break;
        case 0x29:
            m_mode = PAINT_ON;
            break;
        case 0x2C:
            m_shown = new StringBuilder();
            break;
        case 0x2D:
            if (m_mode == ROLL_UP) {
                rollUp();
            } else {
                newRow();
            }
            break;
        case 0x2E:
            m_loading = new StringBuilder();
            break;
        case 0x2F:
            StringBuilder swap = m_shown;
            m_shown = m_loading;
            m_loading = swap;
            break;
        default:
            break;
        }
    }

    private StringBuilder target() {
        return m_mode == POP_ON ? m_loading : m_shown;
    }

    private void append(char c) {
        target().append(c);
    }

    private void backspace() {
        StringBuilder target = target();
        if (target.length() > 0 && target.charAt(target.length() - 1) != '\n') {
            target.setLength(target.length() - 1);
        }
    }

    private void newRow() {
        StringBuilder target = target();
        if (target.length() > 0 && target.charAt(target.length() - 1) != '\n') {
            target.append('\n');
        }
    }

    private void rollUp() {
        m_shown.append('\n');
        String[] rows = m_shown.toString().split("\n", -1);
        int from = Math.max(0, rows.length - m_rollRows);
        m_shown = new StringBuilder(String.join("\n", java.util.Arrays.copyOfRange(rows, from, rows.length)));
    }

    private void publish() {
        String text = m_shown.toString().trim();
        if (!text.equals(m_lastText)) {
            m_lastText = text;
            onCaptionText(text);
        }
    }
}
