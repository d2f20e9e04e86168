package feature.analystaction;

import belvalio.AbstractContent;

/** The saved content of the analyst actions window. */
public class AnalystActionContent extends AbstractContent {
}
