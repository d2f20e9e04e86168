/*
 * Plugs the repository into NameGenerator's check of taken names. Any stored template with that
 * name counts as taken, so the original's own name counts too, unlike in UniqueNameGenerator.
 */
package feature.pb.data;

import jutils.NameGenerator;

/** Names the modified copy of a template after the original, with a name no stored template holds. */
class ModifiedNameGenerator extends NameGenerator {
    private final BacktestingToolTemplateRepository m_repository;

    ModifiedNameGenerator(BacktestingToolTemplateRepository repository, String name, int maxLength) {
        super(name, maxLength);
        m_repository = repository;
    }

    @Override
    protected boolean isTaken(String name) {
        return m_repository.existsByName(name);
    }
}
