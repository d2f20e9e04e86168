package feature.journal;

import belvalio.AbstractContent;

/** The saved content of the journal window. */
public class JournalContent extends AbstractContent {
}
