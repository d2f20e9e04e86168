/*
 * Plugin that builds one order-defaults page per preset link, holding a single size section, and
 * whose editor model saves the session settings.
 */
package feature.configure.plugins.custom;

import java.io.IOException;

import belvalio.OrderDefaultLink;

import feature.configure.ConfigEditorModel;
import feature.configure.order.OrderDefaultPanel;
import feature.configure.order.SizeSection;
import feature.configure.panels.generic.GenericPanel;

import jclient.ClientSession;

import jutils.AppUtils;

/**
 * The configuration plugin of the order presets' tree: each preset's page is the order-defaults
 * page of the preset (its active flag and its size section), and the applied changes are saved with
 * the user's settings.
 */
public class PresetConfigPlugin implements LinkConfigPlugin {
    /**
     * The model's one action saves the settings; an IOException is logged, not rethrown.
     */
    private final ConfigEditorModel m_editorModel = () -> {
        try {
            ClientSession.getInstance().settings().save();
        } catch (IOException e) {
            AppUtils.logError(e);
        }
    };

    @Override
    public GenericPanel buildPanel(OrderDefaultLink link) {
        OrderDefaultPanel page = new OrderDefaultPanel(link.getOrderDefault());
        // The section is added after construction, so addEditor loads it at once. The reload that
        // follows then sets the active box and loads every section again.
        page.addEditor(new SizeSection());
        page.reload(link.getOrderDefault());
        return page;
    }

    @Override
    public ConfigEditorModel getEditorModel() {
        return m_editorModel;
    }
}
