package feature.rss.research;

import belvalio.AbstractContent;

/** The saved content of the research window. */
public class ResearchContent extends AbstractContent {
}
