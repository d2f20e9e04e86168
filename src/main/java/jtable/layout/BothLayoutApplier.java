/*
 * A layout action that runs the helper's fit and then its pack on the given layout, passing the
 * stored flag to both.
 */
package jtable.layout;

import jcolumn.Layout;

class BothLayoutApplier implements LayoutAction {
    final LayoutHelper target;
    final boolean flag;

    BothLayoutApplier(LayoutHelper target, boolean flag) {
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void apply(Layout layout) {
        LayoutHelper.fit(target, layout, flag);
        LayoutHelper.pack(target, layout, flag);
    }
}
