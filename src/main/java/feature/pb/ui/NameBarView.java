/*
 * A click asks the owner for the opposite of the bar's expanded flag. The flag itself changes only
 * through setExpanded.
 */
package feature.pb.ui;

/** The name bar of a performance panel; a click on it expands or collapses the panel's details. */
class NameBarView extends NameBar {

    NameBarView(PerformanceDataPanel owner, String name) {
        super(name);
        addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent e) {
                owner.setExpanded(!isExpanded());
            }
        });
    }
}
