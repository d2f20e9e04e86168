package feature.toolbox;

import belvalio.AbstractContent;

/** The saved content of the toolbox window. */
public class ToolboxContent extends AbstractContent {
}
