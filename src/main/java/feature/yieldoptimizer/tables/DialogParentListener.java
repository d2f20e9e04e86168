/*
 * Dialog listener that parents dialogs on the frame of YieldTableModel's static control. It passes
 * each result, together with its spread leg and error, back to the owning model's onDialogResult.
 */
package feature.yieldoptimizer.tables;

import java.awt.Window;

import jclient.DialogEvent;
import jclient.ErrorInfo;

import jsecdef.ComboLegInfo;
import jsecdef.DialogListener;

class DialogParentListener implements DialogListener {
    @Override
    public Window parentWindow() {
        return YieldTableModel.control().frame();
    }

    @Override
    public void onResult(DialogEvent event, ComboLegInfo spreadLeg, ErrorInfo error) {
        model.onDialogResult(event, spreadLeg, error);
    }

    final YieldTableModel model;

    DialogParentListener(YieldTableModel model) {
        this.model = model;
    }
}
