/*
 * A layout action that fits the owner's helper onto the layout, always with the flag false.
 */
package jtable.layout;

import jcolumn.Layout;

class FitLayoutApplier implements LayoutAction {
    final FitTarget owner;

    FitLayoutApplier(FitTarget owner) {
        this.owner = owner;
    }

    @Override
    public void apply(Layout layout) {
        LayoutHelper.fit(owner.helper, layout, false);
    }
}
