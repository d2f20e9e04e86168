/*
 * Checks that BacktestingToolTemplateRepository assigns an id on save and that copies start
 * without an id. It also checks that copies get names distinct from their source and from each
 * other, and that delete removes a copy so it can no longer be found by name. The repository
 * starts with templates of its own, so counts are taken relative to the size before.
 */
package feature.pb.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BacktestingToolTemplateRepositoryTest {

    @Test
    void savedCopiesGetTheirOwnNamesAndDeleteRemovesThem() {
        BacktestingToolTemplateRepository repository = new BacktestingToolTemplateRepository();
        int before = repository.getTemplates().size();
        BacktestingToolTemplate template = new BacktestingToolTemplate();
        template.setName("Momentum");
        template.setDeletable(true);
        repository.save(template, null);
        assertNotNull(template.getId());

        // The copy is made from the stored template found by id, and it has no id until it is
        // saved.
        BacktestingToolTemplate copy = repository.copyTemplate(repository.findById(template.getId()));
        assertNull(copy.getId());
        repository.save(copy, null);
        // A second copy of the same source must get yet another name, distinct from the first
        // copy's.
        BacktestingToolTemplate second = repository.copyTemplate(template);
        repository.save(second, null);
        assertNotEquals("Momentum", copy.getName());
        assertNotEquals(copy.getName(), second.getName());
        // Three templates were saved: the original and two copies.
        assertEquals(before + 3, repository.getTemplates().size());

        // delete returns true here, and the null second argument is passed just as in save.
        assertTrue(repository.delete(repository.findById(copy.getId()), null));
        assertNull(repository.findByName(copy.getName()));
    }
}
