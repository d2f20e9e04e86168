package feature.description;

import belvalio.AbstractContent;

/** The saved content of the contract description window. */
public class DescriptionWindowContent extends AbstractContent {
}
