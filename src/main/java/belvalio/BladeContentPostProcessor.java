/*
 * Rebuilds a blade-tab window from several content requestors whose results may arrive later.
 * Requestors are registered with addRequestor, and initialize marks them all as pending and starts
 * each one. Each requestor reports back through scheduleRestore, which defers onRequestFinished
 * with AppUtils.invokeLater. When the last pending requestor reports, completeRestore merges the
 * contents into the blade configuration, picks the active content, saves the window configuration
 * and asks the factory to restore the window. The completion task then receives the window
 * configuration.
 */
package belvalio;

import java.util.ArrayList;
import java.util.List;

import veldaren.plaf.blade.BladeTabsConfigurationUtilities;
import veldaren.plaf.blade.BladeTabsUtilities;

import jutils.AppUtils;

import trader.common.ResultCallback;
import trader.common.ResultBundle;
import trader.common.factory.ContentRestorer;
import trader.common.factory.PostProcessContext;
import trader.common.factory.PostProcessParams;

public class BladeContentPostProcessor implements IWindowConfigurationUpdateAware, ContentRestorer {

    private final List<BladeTabContentRequestor> m_requestorList = new ArrayList<>();
    /**
     * Requestors still waiting to report; initialize fills this list and onRequestFinished drains
     * it.
     */
    private final List<BladeTabContentRequestor> m_requestedList = new ArrayList<>();
    private WindowConfiguration m_windowConfiguration;
    private final BladeTabsConfiguration m_bladeConfiguration;
    private PostProcessContext m_tfFactory;
    private PostProcessParams m_restoratorCallback;
    private ResultCallback m_completionTask;

    public void setCompletionTask(ResultCallback completionTask) {
        m_completionTask = completionTask;
    }

    public BladeContentPostProcessor(WindowConfiguration windowConfiguration, BladeTabsConfiguration bladeConfiguration) {
        m_windowConfiguration = windowConfiguration;
        m_bladeConfiguration = bladeConfiguration;
    }


    @Override
    public void setWindowConfiguration(WindowConfiguration windowConfiguration) {
        m_windowConfiguration = windowConfiguration;
    }

    @Override
    public void initialize(PostProcessContext tfFactory, PostProcessParams callback) {
        BladeTabContentRequestor[] listOfContents = m_requestorList.toArray(new BladeTabContentRequestor[m_requestorList.size()]);
        // The pending list is a snapshot taken here, so any requestor added after this call is
        // never counted as pending.
        m_requestedList.addAll(m_requestorList);
        int flags[] = AbstractContent.flags();
        m_tfFactory = tfFactory;
        m_restoratorCallback = callback;
        BladeTabContentRequestor[] requestors = listOfContents;
        int count = requestors.length;
        for (int index = 0; index < count; ++index) {
            BladeTabContentRequestor req = requestors[index];
            req.initialize(tfFactory, callback);
            if (flags == null)
                break;
        }

    }

    public void scheduleRestore(final BladeTabContentRequestor requestor, final PostProcessContext tfFactory, final PostProcessParams callback) {
        AppUtils.invokeLater(new Runnable() {

            @Override
            public void run() {
                onRequestFinished(requestor, tfFactory, callback);
            }
        });
    }

    public void addRequestor(BladeTabContentRequestor requestor) {
        m_requestorList.add(requestor);
    }

    private void onRequestFinished(BladeTabContentRequestor requestor, PostProcessContext tfFactory, PostProcessParams callback) {
        int flags[] = AbstractContent.flags();
        m_requestedList.remove(requestor);
        if (flags != null) {
            // While other requestors are still pending nothing more happens; only the report that
            // empties the list merges the contents and fires the completion task.
            if (m_requestedList.size() != 0)
                return;
            completeRestore();
        }
        if (m_completionTask == null)
            return;
        ResultBundle tfVisitor = new ResultBundle();
        tfVisitor.put(ResultBundle.WINDOW_CONFIGURATION, m_windowConfiguration);
        m_completionTask.onResult(tfVisitor);
        // Clearing the task stops it from firing a second time if completeRestore is reached
        // again.
        m_completionTask = null;
        return;
    }

    private void completeRestore() {
        AbstractContent active = null;
        ListOfContents contents = m_bladeConfiguration.getTabContents();
        int flags[] = AbstractContent.flags();
        BladeTabContentRequestor[] listOfContents = m_requestorList.toArray(new BladeTabContentRequestor[m_requestorList.size()]);
        int activeIndex = Integer.MAX_VALUE;
        BladeTabContentRequestor[] requestors = listOfContents;
        int count = requestors.length;
        for (int index = 0; index < count; ++index) {
            BladeTabContentRequestor requestor = requestors[index];
            AbstractContent content = requestor.getContent();
            int requestIndex = requestor.getPreferredTabIndex();
            if (flags == null)
                break;
            if (content == null)
                continue;
            // A preferred index is used only if it falls inside the list as it is now, so earlier
            // insertions shift the later ones. For example, with three tabs and indices 3, 1 and
            // -1, the contents are appended, inserted at 1, and appended.
            if (requestIndex >= 0 && requestIndex < contents.size()) {
                contents.add(requestIndex, content);
            } else {
                contents.add(content);
            }
            // the content with the lowest preferred index becomes active
            if (active == null) {
                // A content without a preferred index stays active only if no later content has
                // one. For indices -1, 3 and 1, the active content moves from the first to the
                // second, then to the third.
                active = content;
                if (requestIndex >= 0)
                    activeIndex = requestIndex;
            } else if (requestIndex >= 0 && requestIndex < activeIndex) {
                active = content;
                activeIndex = requestIndex;
            }
        }

        // Only the chosen active content is added to the window configuration; the others go only
        // into the blade tab contents.
        if (active != null)
            m_windowConfiguration.addContent(active);
        BladeTabsUtilities.saveConfiguration(m_windowConfiguration, m_bladeConfiguration, BladeTabsConfigurationUtilities.SaveType.Default);
        TabPaneConfiguration tpc = new TabPaneConfiguration();
        tpc.setSelectedTabIndex(m_bladeConfiguration.getSelectedTabIndex());
        m_windowConfiguration.putExtendedConfiguration("Pages", tpc);
        if (flags == null || m_tfFactory != null)
            m_tfFactory.restoreWindow(m_windowConfiguration, m_restoratorCallback);
    }
}
