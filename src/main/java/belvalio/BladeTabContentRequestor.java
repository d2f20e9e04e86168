/*
 * Stands for one tab content that a BladeContentPostProcessor waits for. restore runs the prepare
 * hook, then reports to the parent, which later inserts getContent at the preferred tab index; -1
 * means append.
 */
package belvalio;

import trader.common.factory.ContentRestorer;
import trader.common.factory.PostProcessContext;
import trader.common.factory.PostProcessParams;

public abstract class BladeTabContentRequestor implements ContentRestorer {

    private final BladeContentPostProcessor m_parentPostProcessor;
    private final int m_preferredTabIndex;

    public BladeTabContentRequestor(BladeContentPostProcessor parentPostProcessor) {
        this(parentPostProcessor, -1);
    }

    public BladeTabContentRequestor(BladeContentPostProcessor parentPostProcessor, int tabIndex) {
        m_parentPostProcessor = parentPostProcessor;
        m_preferredTabIndex = tabIndex;
    }

    protected void restore(PostProcessContext tfFactory, PostProcessParams callback) {
        prepare();
        m_parentPostProcessor.scheduleRestore(this, tfFactory, callback);
    }

    /**
     * Returning null makes the parent skip this requestor when it merges the tabs.
     */
    protected abstract AbstractContent getContent();

    protected void prepare() { }

    protected int getPreferredTabIndex() {
        return m_preferredTabIndex;
    }
}
