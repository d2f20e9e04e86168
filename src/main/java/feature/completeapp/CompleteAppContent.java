package feature.completeapp;

import belvalio.AbstractContent;

/** The saved content of the complete application window. */
public class CompleteAppContent extends AbstractContent {
}
