package ia.dvdview.model;

import belvalio.AbstractContent;

/** The saved content of the dividend schedule window. */
public class ContentDividendView extends AbstractContent {
}
