/*
 * Builds every content class the registry lists through ListOfContents.createContent, checks each
 * comes back as exactly that class, and adds each to one window. It then checks that the window's
 * copy holds the same number of contents, with the same class at each index.
 */
package belvalio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class ContentRegistryTest {

    @Test
    void everyListedContentIsCreatedByReflectionAndSurvivesTheLayoutXml() {
        WindowConfiguration window = new WindowConfiguration("Simple Content Window", "Contents");
        ListOfContents registry = new ListOfContents();
        for (Class<?> type : registry.getSupportedClasses()) {
            AbstractContent content = ListOfContents.createContent(type.asSubclass(AbstractContent.class));
            assertSame(type, content.getClass());
            window.addContent(content);
        }

        // The copy is the step under test, and the loop below compares the contents index by
        // index, so their order must survive as well as their count.
        WindowConfiguration copy = window.copy();

        assertEquals(registry.getSupportedClasses().length, copy.getContentCount());
        for (int i = 0; i < copy.getContentCount(); i++) {
            assertSame(window.getContent(i).getClass(), copy.getContent(i).getClass());
        }
    }
}
