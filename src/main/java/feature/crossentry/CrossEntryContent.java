package feature.crossentry;

import belvalio.AbstractContent;

/** The saved content of the cross entry window. */
public class CrossEntryContent extends AbstractContent {
}
