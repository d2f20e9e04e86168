package feature.ui.carousel;

import java.awt.event.ActionEvent;

import trader.action.BaseAction;

/**
 * Action that selects the next carousel item when invoked.
 */
class NextAction extends BaseAction {
    final Carousel carousel;

    NextAction(Carousel carousel1) {
        this.carousel = carousel1;
    }

    /**
     * Selects next carousel item.
     *
     * @param event
     *            A reference to the raw AWT event object.
     */
    @Override
    protected void perform(ActionEvent event) {
        // Stops at the last item; pressing next there has no effect.
        int index = Carousel.getSelectedIndex(this.carousel);
        if (index < Carousel.getItemCount(this.carousel) - 1) {
            this.carousel.select(index + 1);
        }
    }

}
