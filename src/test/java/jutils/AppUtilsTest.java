/*
 * Checks the text and value helpers of AppUtils. Strings, maps and arrays can be empty, and
 * whitespace counts as blank but not empty. Integer.MAX_VALUE and Double.MAX_VALUE are the unset
 * numbers that failed parses return. Other helpers split with trimming, join with commas, fill
 * placeholders and wrap or strip HTML.
 */
package jutils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class AppUtilsTest {
    @Test
    void emptinessCoversTextsCollectionsMapsAndArrays() {
        // The casts choose which isEmpty overload is called.
        assertTrue(AppUtils.isEmpty((String) null));
        assertTrue(AppUtils.isEmpty((Object) Collections.emptyMap()));
        assertTrue(AppUtils.isEmpty((Object) new int[0]));
        // The Object overload counts " " as not empty; only isBlank and hasText treat whitespace
        // as no text.
        assertFalse(AppUtils.isEmpty((Object) " "));
        assertTrue(AppUtils.isBlank(" \t"));
        assertFalse(AppUtils.hasText(" "));
    }

    @Test
    void unsetNumbersAreInvalidAndBadTextParsesToUnset() {
        assertFalse(AppUtils.isValid(Double.MAX_VALUE));
        // NaN and Double.MAX_VALUE both count as unset, while 0.0 is a valid number.
        assertFalse(AppUtils.isValid(Double.NaN));
        assertTrue(AppUtils.isValid(0.0));
        assertEquals(Integer.MAX_VALUE, AppUtils.parseInt("x1"));
        // Surrounding spaces are trimmed and the comma grouping separator is accepted.
        assertEquals(1234.5, AppUtils.parseDouble(" 1,234.5 "));
        assertFalse(AppUtils.isValid(AppUtils.parseDouble("abc")));
    }

    @Test
    void textsSplitJoinAndFormat() {
        assertEquals(Arrays.asList("a", "b", "c"), Arrays.asList(AppUtils.split(" a, b ,c", ",")));
        assertEquals("a,b", AppUtils.join(Arrays.asList("a", "b")));
        assertEquals("1 of 2", AppUtils.format("{0} of {1}", new Object[] {1, 2}));
        // Every $TAG is replaced with the single value given.
        assertEquals("q=x&r=x", AppUtils.replaceKey("q=$TAG&r=$TAG", "$TAG", new String[] {"x"}));
        assertEquals("<html>a<br>b</html>", AppUtils.wrapHtml(AppUtils.breakLines("a\nb", "<br>")));
        assertEquals("ab", AppUtils.stripHtml("<html><b>a</b>b</html>"));
    }
}
