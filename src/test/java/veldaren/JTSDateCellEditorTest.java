/*
 * Checks the editor factories: the date and time getters hand back one shared editor on every
 * call, while an editor made from a format is new on each call, even for the same format object.
 */
package veldaren;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.text.SimpleDateFormat;

import org.junit.jupiter.api.Test;

class JTSDateCellEditorTest {

    @Test
    void theDateAndTimeEditorsAreSharedWhileFormattedOnesAreMadeForEachCaller() {
        assertNotNull(JTSDateCellEditor.newDateEditorInstance());
        assertSame(JTSDateCellEditor.newDateEditorInstance(), JTSDateCellEditor.newDateEditorInstance());
        assertNotNull(JTSDateCellEditor.newTimeEditorInstance());
        assertSame(JTSDateCellEditor.newTimeEditorInstance(), JTSDateCellEditor.newTimeEditorInstance());

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Same format object, two calls, two distinct editors.
        assertNotSame(JTSDateCellEditor.createDateEditorInstance(format),
                      JTSDateCellEditor.createDateEditorInstance(format));
    }
}
