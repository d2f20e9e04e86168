package nia.pdf;

import com.ib.jolt.util.PdfControlIf;
import com.ib.nia.service.ModelHierarchyListener;

/**
 * Adapter from NIA HierarchyNotifier to control's underlying HierarchyNotifierIF
 */
class HierarchyNotifierAdapter extends ModelHierarchyListener {
    /**
     * Wraps the control's notifier so it can be handed to the model service subscription.
     */
    final PdfControlIf.HierarchyNotifierIf notifier;
    final PricePdfControl control;

    HierarchyNotifierAdapter(PricePdfControl control, PdfControlIf.HierarchyNotifierIf notifier)
    {
        this.control = control;
        this.notifier = notifier;
    }

    /**
     * Every hierarchy change goes unchanged to the wrapped notifier.
     */
    @Override
    public void onModelHierarchyChanged(String modelCode)
    {
        //  let original notifier do his job
        notifier.onModelHierarchyChanged(modelCode);
    }
}
