/*
 * Runs as a content restorer's post-processing step and only logs a fixed message through the
 * action's output; the context and parameters are ignored.
 */
package pelbetec.privatehk;

import trader.common.factory.ContentRestorer;
import trader.common.factory.PostProcessContext;
import trader.common.factory.PostProcessParams;

/** Reports in the console that the container window's quote matrix was opened. */
class FavoritesWindowPostProcessor implements ContentRestorer {
    private final PrivateHotkeyAction m_action;

    FavoritesWindowPostProcessor(PrivateHotkeyAction action) {
        m_action = action;
    }

    @Override
    public void postProcess(PostProcessContext context, PostProcessParams params) {
        m_action.output().log("Container window opened with the favorites quote matrix");
    }
}
