/*
 * A layout action that packs the owner's helper onto the layout, always with the flag false.
 */
package jtable.layout;

import jcolumn.Layout;

class PackLayoutApplier implements LayoutAction {
    final PackTarget owner;

    PackLayoutApplier(PackTarget owner) {
        this.owner = owner;
    }

    @Override
    public void apply(Layout layout) {
        LayoutHelper.pack(owner.helper, layout, false);
    }
}
