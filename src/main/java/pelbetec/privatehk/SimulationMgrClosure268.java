/*
 * Applies the settings controller's defaults while config upload is switched off, then restores
 * the upload flag it saved beforehand.
 */
package pelbetec.privatehk;

import java.awt.Component;

import feature.configupload.ConfigUploadSettings;

import jclient.ClientSession;

/**
 * Applies the controller defaults with config upload switched off meanwhile.
 */
class SimulationMgrClosure268 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure268(SimulationManager manager, String title) {
        super(title);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession session, Component c) {
        boolean pSave = ConfigUploadSettings.getInstance().isEnabled();
        ConfigUploadSettings.getInstance().setEnabled(false);
        // The flag is set back to the saved value rather than to true, so an upload setting that
        // was already disabled stays disabled.
        session.getFactory().getSettingsController().applyDefaults();
        ConfigUploadSettings.getInstance().setEnabled(pSave);
    }
}
