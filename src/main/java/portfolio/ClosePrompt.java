package portfolio;

import java.awt.Component;

/**
 * The question that the close-position dialog asks before positions are closed.
 */
public interface ClosePrompt {

    /** The component the dialog is shown over. */
    Component getParent();

    /** The question for closing the given percentage of the positions. */
    String getText(int quantityPercent);
}
