package feature.mt.shared.reuters;

import java.util.ArrayList;

/**
 * The test headlines injected into the news feed.
 */
@SuppressWarnings("serial")
public class HeadlineList extends ArrayList<TestHeadline> {
}
