/*
 * Tells NameGenerator that a name is taken only when the repository's template of that name is a
 * different one, judged by equals. A template checked against its own current name therefore finds
 * it free.
 */
package feature.pb.data;

import jutils.NameGenerator;

/** Names a template so that no other stored template holds the name; the template itself may keep it. */
class UniqueNameGenerator extends NameGenerator {
    private final BacktestingToolTemplateRepository m_repository;
    private final BacktestingToolTemplate m_template;

    UniqueNameGenerator(BacktestingToolTemplateRepository repository, String name, int maxLength, BacktestingToolTemplate template) {
        super(name, maxLength);
        m_repository = repository;
        m_template = template;
    }

    @Override
    protected boolean isTaken(String name) {
        BacktestingToolTemplate other = m_repository.findByName(name);
        return other != null && !other.equals(m_template);
    }
}
