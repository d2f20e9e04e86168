/*
 * Contract for a plugin that builds the page of an order-default link and supplies the editor
 * model that applied changes go through.
 */
package feature.configure.plugins.custom;

import belvalio.OrderDefaultLink;

import feature.configure.ConfigEditorModel;
import feature.configure.panels.generic.GenericPanel;

/**
 * The configuration plugin behind a tree of order-default links: it builds each link's page and
 * holds the editor model that writes the pages' changes into the settings.
 */
public interface LinkConfigPlugin {

    GenericPanel buildPanel(OrderDefaultLink link);

    ConfigEditorModel getEditorModel();
}
