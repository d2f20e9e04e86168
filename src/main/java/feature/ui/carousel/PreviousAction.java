package feature.ui.carousel;

import java.awt.event.ActionEvent;

import trader.action.BaseAction;

/**
 * Action that selects the previous carousel item when invoked.
 */
class PreviousAction extends BaseAction {
    final Carousel carousel;

    PreviousAction(Carousel carousel1) {
        this.carousel = carousel1;
    }

    /**
     * Selects previous carousel item.
     *
     * @param event
     *            A reference to the raw AWT event object.
     */
    @Override
    protected void perform(ActionEvent event) {
        // Does nothing when the first item is already selected; there is no wrap-around.
        int index = Carousel.getSelectedIndex(this.carousel);
        if (index > 0) {
            this.carousel.select(index - 1);
        }
    }

}
