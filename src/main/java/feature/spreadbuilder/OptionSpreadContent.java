package feature.spreadbuilder;

import belvalio.AbstractContent;

/** The saved content of the spread builder window. */
public class OptionSpreadContent extends AbstractContent {
}
