package feature.history;

import belvalio.AbstractContent;

/** The saved content of the history query window. */
public class HistoryQueryContent extends AbstractContent {
}
