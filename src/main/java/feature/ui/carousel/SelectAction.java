package feature.ui.carousel;

import java.awt.event.ActionEvent;

import trader.action.BaseAction;

/**
 * Action that selects a specific index in the carousel when invoked.
 */
class SelectAction extends BaseAction {
    final int index;
    final Carousel carousel;

    SelectAction(Carousel c1, int index1) {
        this.carousel = c1;
        this.index = index1;
    }

    /**
     * Selects carousel item at the specified index.
     *
     * @param event
     *            A reference to the raw AWT event object.
     */
    @Override
    protected void perform(ActionEvent event) {
        // The index is passed as given, without a range check here.
        this.carousel.select(this.index);
    }

}
