/*
 * Checks that PhoneNumberTableModel turns newline-separated "location=number" text into a
 * two-column table and drops any line that has no "=" in it.
 */
package veldaren;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PhoneNumberTableModelTest {

    @Test
    void eachLocationEntryBecomesARowAndLinesWithoutANumberAreSkipped() {
        // The middle line has no "=", so only two rows are left, and the third line's number keeps
        // its second "=".
        PhoneNumberTableModel model = new PhoneNumberTableModel(
                "New York=+1 212 555 0100\nno number here\nLondon=+44 20=7946 0000");

        assertEquals(2, model.getColumnCount());
        assertEquals(2, model.getRowCount());
        assertEquals("New York", model.getValueAt(0, 0));
        assertEquals("+1 212 555 0100", model.getValueAt(0, 1));
        // only the first "=" splits a line
        assertEquals("London", model.getValueAt(1, 0));
        assertEquals("+44 20=7946 0000", model.getValueAt(1, 1));
    }
}
