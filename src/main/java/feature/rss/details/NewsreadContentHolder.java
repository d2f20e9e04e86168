/*
 * Holds one news story's metadata and drives the loading of its body. The constructors pick a
 * content-manager code, paid-news or RSS, from the feed item or the source code. refresh schedules
 * a RefreshTask on a private single-thread scheduler, using delays from a RetryCounter. Each
 * loaded item goes through onNewsItem to one of three paths: external-link handling, a contract
 * request, or fillFromItem, which builds the displayed ContentTag. Listeners sit in a lazily
 * created list guarded by the instance lock and are always notified through copies. Paging swaps
 * the event id and pauses listeners until the next loadContent resumes them, and destroy runs its
 * teardown only once.
 */
package feature.rss.details;

import feature.rss.NewsDetailsSource;
import feature.rss.NewsFeedItem;
import feature.rss.NewsSink;
import feature.rss.NewsUtils;
import feature.rss.RssItem;
import feature.rss.newswire.NewsSource;
import feature.rss.newswire.NewswireItem;
import feature.mt.ContentTag;
import feature.mt.client.ContentFormatter;
import feature.mt.client.ContentInfo;
import feature.mt.client.TextUtils;
import feature.mt.shared.ContentCodec;
import feature.mt.shared.ContentLoader;
import feature.mt.shared.reuters.ReutersNewsItem;
import feature.mt.shared.reuters.ReutersPagedItem;
import feature.mt.shared.reuters.ReutersTopicRequest;
import feature.group.NewsWindowCommand;
import feature.group.WindowManager;
import feature.ssoserver.SsoAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import jclient.MarketData;
import jclient.ClientSession;

import jfix.ArConidExchangePair;
import jfix.ConidExchangePair;

import pelbetec.selection.Context;
import pelbetec.selection.SelectionSource;
import pelbetec.selection.SelectionItem;
import pelbetec.selection.SelectionRequest;

import jalrotor.models.ResultCallback;

import jsecdef.ComboLeg;
import jsecdef.ComboLegInfo;

import belvalio.ExtendedConfiguration;
import belvalio.WindowGroup;

import veldaren.WindowHelper;

import jutils.NamedThreadFactory;
import jutils.RetryCounter;
import jutils.AppUtils;

import mivalia.DontObfuscate;

import trader.common.tag.TagConstants;
import twslaunch.trader.common.TradeCommandRunner;

/**
 * Two holders are equal when they share a non-null event id. The static bridge methods near the
 * end give other classes in this package access to private state and steps.
 */
public class NewsreadContentHolder extends ExtendedConfiguration implements DontObfuscate, NewsContent, NewsDetailsSource {
    /**
     * One shared instance is returned by both defaultTag and defaultTagValue.
     */
    private static final ContentTag DEFAULT_TAG = new ContentTag(TagConstants.DEFAULT_CONTENT.text());

    private String m_title = "";
    private String m_link;
    private String m_eventId;
    private String m_description;
    private String m_mgrCode;
    private boolean m_hot;
    private boolean m_allert;
    private boolean m_research;
    private boolean m_temprorary;
    private boolean m_isUtf8;
    private String m_nextEventId;
    private String m_prevEventId;
    private long m_publishDateTime;
    /**
     * Sentiment and confidence start at MAX_VALUE and keep it until their setters are called.
     */
    private int m_sentiment = Integer.MAX_VALUE;
    private double m_confidence = Double.MAX_VALUE;
    private String m_score = AppUtils.NO_VALUE;

    /**
     * Transient fields are runtime-only state, which Java serialization skips.
     */
    private transient boolean m_checked;
    private transient NewsSource m_newsSource;
    private transient ComboLegInfo m_comboLegInfo;
    /**
     * onLoadFailed calls refresh again only while this is true.
     */
    private transient boolean m_retryOnError = true;
    private transient boolean m_loading = false;
    /**
     * startLoading sets this and loadPage clears it. destroy tells the content manager only when
     * it is still false.
     */
    private transient AtomicBoolean m_contentRequested = new AtomicBoolean(false);
    private transient Collection<ContentListener> m_listeners;
    /**
     * refresh creates this lazily under the instance lock, and loadPage resets it to null so a new
     * page starts a fresh retry sequence.
     */
    private transient RetryCounter m_retryCounter;
    private transient WindowGroup m_windowGroup;
    private transient Object m_payload;
    private transient AtomicBoolean m_destroyed = new AtomicBoolean(false);
    /**
     * Guarded by the instance lock. While it is true, loadNextPage and loadPage do nothing.
     */
    private transient boolean m_paused = false;
    private transient ContentLoader m_contentLoader;
    private final transient AxisModel m_axis = new ContentAxisModel(this);
    /**
     * Runs scheduled refresh tasks one at a time. destroy shuts it down, after which schedule
     * throws and refresh swallows the exception.
     */
    private final transient ScheduledExecutorService m_scheduler = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("" + "NewsreadContentHolder"));

    private static final int RETRY_LIMIT = 10;
    /**
     * Filled in the static block at the end, in the order low, neutral, medium, high. titleBody
     * uses the first rule that yields a label.
     */
    private static final List<ScoreBandRule> SCORE_RULES;
    /**
     * A shared sentinel: isEmpty is true for it, refresh ignores it, and destroy never tears it
     * down.
     */
    public static final NewsreadContentHolder EMPTY = new NewsreadContentHolder();
    private String m_source;
    /**
     * The constructor clears this for non-RSS feed items, and applyItem then never requests
     * related topics.
     */
    private boolean m_canHaveRelatedTopics = true;

    public boolean isLoading() {
        return m_loading;
    }

    public boolean isContentRequested() {
        return m_contentRequested.get();
    }

    @Override
    public String getTitle() {
        return m_title;
    }

    public String getLink() {
        return m_link;
    }

    @Override
    public String getEventId() {
        return m_eventId;
    }

    @Override
    public String getSource() {
        return m_source;
    }

    public String getNextEventId() {
        return m_nextEventId;
    }

    public String getPrevEventId() {
        return m_prevEventId;
    }

    public String getDescription() {
        return m_description;
    }

    @Override
    public boolean isHot() {
        return m_hot;
    }

    @Override
    public boolean isResearch() {
        return m_research;
    }

    public boolean isUtf8() {
        return m_isUtf8;
    }

    public Object getPayload() {
        return m_payload;
    }

    @Override
    public AxisModel getAxis() {
        return m_axis;
    }

    @Override
    public boolean isDestroyed() {
        return m_destroyed.get();
    }

    @Override
    public boolean isAlert() {
        return m_allert;
    }

    @Override
    public boolean isTemporary() {
        return m_temprorary;
    }

    @Override
    public Date getPublishDate() {
        // Returns a new Date on each call. A holder whose time was never set reports the epoch.
        return new Date(m_publishDateTime);
    }

    public ComboLegInfo getComboLegInfo() {
        return m_comboLegInfo;
    }

    public WindowGroup getWindowGroup() {
        return m_windowGroup;
    }

    public NewsSource getNewsSource() {
        return m_newsSource;
    }

    protected ContentLoader getContentLoader() {
        return m_contentLoader;
    }

    @Override
    public String getCategory() {
        // Category is not stored: this always returns null and setCategory discards its argument.
        return null;
    }

    @Override
    public int getSentiment() {
        return m_sentiment;
    }

    @Override
    public double getConfidence() {
        return m_confidence;
    }

    @Override
    public String getScore() {
        return m_score;
    }

    @Override
    public void setAlert(boolean alert) {
        m_allert = alert;
    }

    @Override
    public void setHot(boolean hot) {
        m_hot = hot;
    }

    @Override
    public void setResearch(boolean research) {
        m_research = research;
    }

    @Override
    public void setTemporary(boolean temporary) {
        m_temprorary = temporary;
    }

    @Override
    public void setTitle(String title) {
        m_title = title;
    }

    public void setPublishDateTime(long publishDateTime) {
        m_publishDateTime = publishDateTime;
    }

    public void setChecked(boolean checked) {
        m_checked = checked;
    }

    public void setRetryOnError(boolean retryOnError) {
        m_retryOnError = retryOnError;
    }

    public void setWindowGroup(WindowGroup windowGroup) {
        m_windowGroup = windowGroup;
    }

    public void setPayload(Object payload) {
        m_payload = payload;
    }

    public void setNewsSource(NewsSource newsSource) {
        m_newsSource = newsSource;
    }

    public void setComboLegInfo(ComboLegInfo comboLegInfo) {
        m_comboLegInfo = comboLegInfo;
    }

    @Override
    public void setCategory(String category) {}

    @Override
    public void setSentiment(int sentiment) {
        this.m_sentiment = sentiment;
    }

    @Override
    public void setConfidence(double confidence) {
        this.m_confidence = confidence;
    }

    @Override
    public void setScore(String score) {
        this.m_score = score;
    }

    private static ClientSession session() {
        return ClientSession.instance();
    }

    public static NewsreadContentHolder create(NewsFeedItem source, String link) {
        return new NewsreadContentHolder(source, link);
    }

    public static ContentTag defaultTag() {
        return DEFAULT_TAG;
    }

    public NewsreadContentHolder() {
    }

    public NewsreadContentHolder(NewsFeedItem item, String link) {
        // titleOf returns an empty string for a null item, but the debug branch still calls
        // item.getId().
        m_title = titleOf(item) + (session().debugOptions().isShowNewsIds() ? (" -- ID: " + item.getId()) : "");
        m_link = link;
        // RSS items split on isPaidNews. Paid ones keep their id and flags; free ones keep only
        // the description and use the RSS manager.
        if(item instanceof RssItem) {
            RssItem rss = (RssItem)item;
            if(NewsUtils.isPaidNews(rss)) {
                m_eventId = rss.getId();
                m_mgrCode = NewsreadContentMgr.PAID_NEWS.code();
                // Each flag is copied only when the RSS item also implements NewsDetailsSource;
                // otherwise it stays false, or 0 for the publish time.
                m_hot = rss instanceof NewsDetailsSource && ((NewsDetailsSource)rss).isHot();
                m_allert = rss instanceof NewsDetailsSource && ((NewsDetailsSource)rss).isAlert();
                m_research = rss instanceof NewsDetailsSource && ((NewsDetailsSource)rss).isResearch();
                m_source = rss.getNewsSource().sourceCode();
                m_temprorary = rss instanceof NewsDetailsSource && ((NewsDetailsSource)rss).isTemporary();
                m_publishDateTime = rss instanceof NewsDetailsSource ? ((NewsDetailsSource)rss).getPublishDate().getTime() : 0L;
                m_isUtf8 = rss.isUtf8();
            } else {
                m_description = rss.getDescription();
                m_mgrCode = NewsreadContentMgr.RSS.code();
            }

            m_newsSource = ((RssItem)item).getNewsSource();
        } else {
            // Any other feed item is treated as paid news, gets no related topics, and leaves
            // m_newsSource null.
            m_eventId = item.getId();
            m_mgrCode = NewsreadContentMgr.PAID_NEWS.code();
            m_hot = item.isHot();
            m_canHaveRelatedTopics = false;
        }

    }

    protected NewsreadContentHolder(String eventId, String source) {
        m_eventId = eventId;
        m_source = source;
        // An empty source code maps to NewsSource.NONE without a lookup. An unknown code leaves
        // whatever find returns.
        NewsSource newsSource = AppUtils.isEmpty(source) ? NewsSource.NONE : session().newsService().sources().find(source);
        m_newsSource = newsSource;
        // Paid news is chosen for a paid source or for NONE. Anything else uses RSS, including a
        // null lookup result: for example, an unknown code "XYZ" whose find returns null gets the
        // RSS code.
        m_mgrCode = (newsSource != null && newsSource.isPaid()) || newsSource == NewsSource.NONE
                ? NewsreadContentMgr.PAID_NEWS.code() : NewsreadContentMgr.RSS.code();
    }

    public void refresh(boolean silent) {
        // A newswire source already carries its content, so it is shown directly instead of going
        // through the scheduled retry path.
        if (m_newsSource instanceof NewswireItem) {
            refreshNews();
        } else {
            // Both EMPTY and destroyed holders ignore refresh.
            if (isEmpty(this) || m_destroyed.get()) {
                return;
            }

            // Lazy creation under the lock makes concurrent refresh calls share a single counter.
            synchronized(this) {
                if (m_retryCounter == null) {
                    m_retryCounter = new RetryCounter(RETRY_LIMIT);
                }
            }

            // Every call advances the shared counter, so repeated failures walk through its delay
            // sequence.
            int delayMillis = m_retryCounter.nextDelay();
            // Silent refreshes, as used by loadPage, skip both the log line and the on-screen
            // retry message.
            if (!silent) {
                String format = formatAge(delayMillis);
                AppUtils.log(format + " for news ID: " + m_eventId);
                // The retry text goes through titleBody, so a sentiment line is added when that
                // feature is on.
                dispatch(new ContentTag(NewsreadContentHolder.titleBody(getScore(), format, session())), null);
            }

            try {
                // RefreshTask receives this holder and the silent flag, and runs after
                // delayMillis.
                m_scheduler.schedule(new RefreshTask(this, silent), (long)delayMillis, TimeUnit.MILLISECONDS);
            } catch (Exception e) {}
        }
    }

    private void refreshNews() {
        NewswireItem newswireItem = (NewswireItem)m_newsSource;
        byte[] content = ContentCodec.toBytes(newswireItem.getContent());
        // A missing conid array is replaced with {0} so the built item always has a non-null
        // array.
        int[] conids = newswireItem.getConids() == null ? new int[]{0} : newswireItem.getConids();
        ReutersNewsItem newsItem = new ReutersNewsItem(m_title, NewsUtils.formatDate(new Date(m_publishDateTime), false), m_eventId, 0,
                conids, content);
        // startLoading runs before the item is processed, so m_contentRequested is already true
        // when any later step checks it.
        startLoading();
        onNewsItem(newsItem);
    }

    private void pushUpdate() {
        // The manager is looked up by the code the constructor chose.
        NewsreadContentMgr.getContentMgr(m_mgrCode).updateContent(this);
    }

    public static boolean isEmpty(NewsreadContentHolder holder) {
        return holder == null || holder == EMPTY;
    }

    // Builds the text telling how long until the next retry.
    private static String formatAge(int age) {
        // Worked example: 95000 gives minutes 1 and seconds (95000 - 60000) / 1000 = 35, so the
        // text becomes the prefix, the one-minute text, the "and" text, then 35 with the seconds
        // label. Anything under 1000 ms yields only the prefix.
        int minutes = age / 60000;
        int seconds = (age - minutes * 60000) / 1000;
        StringBuilder sb = new StringBuilder();
        sb.append(TagConstants.RETRY_PREFIX.text());
        if (minutes > 0) {
            sb.append(" ");
            if (minutes == 1) {
                sb.append(TagConstants.ONE_MINUTE.text());
            } else {
                sb.append(minutes);
                sb.append(" ");
                sb.append(TagConstants.MINUTES);
            }
        }

        if (seconds > 0) {
            if (minutes > 0) {
                sb.append(" ");
                sb.append(TagConstants.AND.text());
            }

            sb.append(" ");
            if (seconds == 1) {
                sb.append(TagConstants.ONE_SECOND.text());
            } else {
                sb.append(seconds);
                sb.append(" ");
                sb.append(TagConstants.SECONDS);
            }
        }

        return sb.toString();
    }

    public static ContentTag defaultTagValue() {
        return DEFAULT_TAG;
    }

    private static String titleOf(NewsFeedItem item) {
        // Titles that are not UTF-8 go through ContentFormatter.parse.
        return item == null ? "" : (item.isUtf8() ? item.getTitle() : ContentFormatter.parse(item.getTitle()).toString());
    }

    public void destroy() {
        // getAndSet lets only the first caller run the teardown, even when calls race.
        if (this != EMPTY) {
            if (!m_destroyed.getAndSet(true)) {
                // Listeners are resumed before they are cleared, so none of them is left in a
                // paused state.
                resumeListeners();
                clearListeners();
                m_scheduler.shutdown();
                if (!m_contentRequested.get()) {
                    NewsreadContentMgr.getContentMgr(m_mgrCode).contentDestroyed(this);
                }
            }
        }
    }

    public void load(ContentTag tag) {
        loadContent(tag, null);
    }

    private void loadContent(ContentTag tag, LoadOptions options) {
        // A null tag means there is nothing to show yet: listeners are resumed and a visible retry
        // refresh starts.
        if (AppUtils.isNull(tag)) {
            resumeListeners();
            refresh(false);
        } else {
            try {
                // The finally block resumes listeners even if dispatch throws. dispatch itself
                // only posts a DispatchTask through AppUtils.invoke.
                m_loading = true;
                dispatch(tag, options);
            } finally {
                resumeListeners();
            }
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof NewsreadContentHolder)) {
            return false;
        }

        // Holders with null event ids are equal only to themselves, which matches hashCode falling
        // back to the identity hash.
        String otherEventId = ((NewsreadContentHolder)other).getEventId();
        return m_eventId != null && otherEventId != null && m_eventId.equals(otherEventId);
    }

    @Override
    public int hashCode() {
        return m_eventId == null ? super.hashCode() : AppUtils.hashCodeOf(m_eventId);
    }

    protected void setContentBytes(byte[] content) {
        // The parsed string is shown to the user when it is non-empty, and the holder is always
        // destroyed afterwards.
        onContent(NewsUtils.parseContent(m_eventId, content));
    }

    private void onContent(String json) {
        if (AppUtils.isNotEmpty(json)) {
            AppUtils.showMessage(ClientSession.mainFrame(), json);
        }

        destroy();
    }

    protected void onNewsItem(final ReutersNewsItem newsItem) {
        // Once m_checked is set, both special paths are skipped and the item is always filled
        // directly.
        if (!m_checked && NewsUtils.isExternalLink(newsItem)) {
            String text = TextUtils.getLine(newsItem.getBody(), 0);
            // An SSO link is launched and processing stops there, with no reload queued.
            if (SsoAction.isSsoLink(text)) {
                SsoAction.launch(text);
                return;
            }

            // Any other non-empty first line is run as a trade command before a ReloadTask is
            // posted.
            if (AppUtils.isNotEmpty(text)) {
                TradeCommandRunner.run(text);
            }

            AppUtils.invokeLater(new ReloadTask(this));
        } else if (!m_checked && NewsUtils.needsContracts(newsItem)) {
            requestItem(newsItem);
        } else {
            fillFromItem(newsItem);
        }

    }

    protected void fillFromItem(ReutersNewsItem newsItem) {
        // Only paged items provide previous and next ids, which then drive hasNextPage and
        // hasPreviousPage.
        if (newsItem instanceof ReutersPagedItem) {
            ReutersPagedItem pagedItem = (ReutersPagedItem)newsItem;
            m_prevEventId = pagedItem.getPrevId();
            m_nextEventId = pagedItem.getNextId();
        }

        ContentInfo content = ContentFormatter.parse(newsItem.getContent());
        String body = TextUtils.toPlainText(content.getText());
        // The plain-text body is published before the tag is built.
        NewsSink.publish(body, this);
        m_isUtf8 = content.isUtf8();
        if (session().debugOptions().isShowNewsIds()) {
            m_title = m_title + " -- ID: " + m_eventId;
        }

        // The displayed text is the item body plus an optional sentiment line built from the
        // current score.
        String full = NewsreadContentHolder.titleBody(getScore(), newsItem.getBody(), session());
        if (isResearch()) {
            // Research items also carry the display name of their source in the tag.
            ContentTag tag = new ContentTag(full, session().newsService().sources().displayName(m_source), "");
            applyItem(newsItem, tag);
        } else {
            applyItem(newsItem, new ContentTag(full));
        }

    }

    protected void requestItem(ReutersNewsItem item) {
        loadItem(item, (int[])null);
    }

    protected void loadItem(ReutersNewsItem item, int[] conids) {
        // The window group is read now, so a later setWindowGroup does not affect this request's
        // callback.
        WindowGroup windowGroup = m_windowGroup;
        ArConidExchangePair conidExchangePairs = new ArConidExchangePair();
        // A null argument means the item's own conids are used, which is what requestItem passes.
        int[] allConids = conids == null ? item.getConids() : conids;

        for (int conid : allConids) {
            try {
                conidExchangePairs.add(ConidExchangePair.of(conid));
            } catch (NumberFormatException e) {
                // conids that cannot be converted are skipped
            }
        }

        // ItemLoadTask receives the contract results along with the captured window group and the
        // item.
        session().contractService().requestContracts(conidExchangePairs, new ItemLoadTask(this, windowGroup, item));
    }

    private void openNewsWindow(final MarketData marketData, final WindowGroup windowGroup, final ReutersNewsItem newsItem) {
        NewsWindowCommand cmd = new NewsWindowCommand(marketData, null, null, windowGroup, null, SelectionSource.DEFAULT);
        // OpenWindowTask shows this item once the window manager opens the news window.
        cmd.setOpenAction(new OpenWindowTask(this, newsItem));
        SelectionItem[] items = {cmd};
        SelectionRequest request = new SelectionRequest(items, Context.NEWS, items);
        // The hint appears only once, because the shown flag is stored in the user's news
        // settings.
        if (!session().userSettings().newsSettings().isNewsWindowHintShown()) {
            WindowHelper.showNotice(ClientSession.mainFrame(), TagConstants.NEWS_WINDOW_HINT.text());
            session().userSettings().newsSettings().setNewsWindowHintShown(true);
        }

        WindowManager.getInstance().open(request);
    }

    protected void applyItem(ReutersNewsItem newsItem, ContentTag tag) {
        // The content is loaded first; related topics follow only when the holder allows them and
        // the tag has any.
        load(tag);
        if (m_canHaveRelatedTopics && tag.hasRelatedTopics()) {
            LoadOptions options = new LoadOptions();
            // External-link items never ask for topics in the follow-up load.
            options.setRequestTopics(!NewsUtils.isExternalLink(newsItem));
            requestTopics(newsItem, options, m_comboLegInfo, new LoadTopicTask(this, tag, options));
        }

    }

    public static void requestTopics(ReutersTopicRequest request, LoadOptions options, ComboLegInfo combo, final ResultCallback<ComboLegInfo> callback) {
        ArConidExchangePair conidExchangePairs = new ArConidExchangePair();

        for (int conid : request.getConids()) {
            try {
                conidExchangePairs.add(ConidExchangePair.of(conid));
            } catch (NumberFormatException e) {
                // conids that cannot be converted are skipped
            }
        }

        // When no conid converts, the callback runs at once on the calling thread, with the given
        // combo or a new empty ComboLegInfo.
        if (conidExchangePairs.size() > 0) {
            ClientSession.instance().topicService().requestTopics(conidExchangePairs, "NewsTopics", new TopicTask(combo, options, callback));
        } else {
            combo = combo != null ? combo : new ComboLegInfo();
            callback.execute(combo);
        }

    }

    private static boolean isSmartRoute(ComboLeg leg) {
        // The constant comes first in the comparison, so a null exchange gives false instead of an
        // exception.
        return AppUtils.isNotEmpty(leg.getSymbol()) && "SMART".equals(leg.getExchange());
    }

    public void addListener(ContentListener listener) {
        // A destroyed holder refuses new listeners. This check happens before the lock is taken.
        if (listener != null && !isDestroyed()) {
            synchronized(this) {
                if (m_listeners == null) {
                    m_listeners = new ArrayList<>();
                }

                m_listeners.add(listener);
            }
        }

    }

    public void removeListener(ContentListener listener) {
        boolean paused;
        synchronized(this) {
            if (m_listeners == null) {
                return;
            }

            // The paused state is read under the lock, and onResume is called outside it so a
            // removed listener is not left paused.
            paused = m_paused;
            m_listeners.remove(listener);
        }

        if (listener != null && paused) {
            listener.onResume();
        }

    }

    private Collection<ContentListener> copyListeners() {
        synchronized(this) {
            // Returns null when no listener was ever added, and callers check for that. Working
            // from a copy lets callbacks add or remove listeners while the loop runs.
            ArrayList copy = null;
            if(m_listeners != null) {
                copy = new ArrayList(m_listeners);
            }

            return copy;
        }
    }

    private void clearListeners() {
        Collection listeners = copyListeners();
        m_listeners = null;
        if(listeners != null) {
            // ClearListenersTask receives the copied listeners, since the field has already been
            // set to null.
            AppUtils.invoke(new ClearListenersTask(this, listeners));
        }

    }

    private void onLoadFailed(String id) {
        AppUtils.log("Failed to retrieve news details: " + id);
        // The failure is posted to listeners before any retry is scheduled.
        postFailure(id);
        if (m_retryOnError) {
            refresh(false);
        }

    }

    private void postFailure(String id) {
        AppUtils.invoke(new FailureTask(this, id));
    }

    private void dispatch(ContentTag tag, LoadOptions options) {
        AppUtils.invoke(new DispatchTask(this, tag, options));
    }

    private void startLoading() {
        m_contentRequested.set(true);
        AppUtils.invoke(new StartTask(this));
    }

    public void loadNextPage() {
        synchronized(this) {
            // While paused, meaning a page load is still in progress, the request is ignored.
            if (m_paused) {
                return;
            }
        }

        if (AppUtils.isEmpty(m_nextEventId)) {
            AppUtils.log("Next page is not set");
        } else {
            loadPage(m_nextEventId);
        }

    }

    public boolean hasNextPage() {
        return AppUtils.isNotEmpty(m_nextEventId);
    }

    public void loadPreviousPage() {
        if (AppUtils.isEmpty(m_prevEventId)) {
            AppUtils.log("Previous page is not set");
        } else {
            loadPage(m_prevEventId);
        }

    }

    public boolean hasPreviousPage() {
        return AppUtils.isNotEmpty(m_prevEventId);
    }

    private void pauseListeners() {
        synchronized(this) {
            // Only the first pause notifies listeners, so repeated calls do not send onPause
            // twice.
            if (m_paused) {
                return;
            }

            m_paused = true;
        }

        Collection<ContentListener> listeners = copyListeners();
        if (listeners == null) {
            return;
        }

        for (ContentListener l : listeners) {
            l.onPause();
        }

    }

    private void resumeListeners() {
        synchronized(this) {
            // Unlike pausing, resuming always notifies every listener, even when the holder was
            // not paused.
            m_paused = false;
        }

        Collection<ContentListener> listeners = copyListeners();
        if (listeners == null) {
            return;
        }

        for (ContentListener l : listeners) {
            l.onResume();
        }

    }

    private void loadPage(String eventId) {
        synchronized(this) {
            if (m_paused) {
                return;
            }
        }

        // Listeners are paused before the state resets, and the next loadContent resumes them.
        pauseListeners();
        // The paging ids stay empty until the new item supplies them through fillFromItem.
        m_nextEventId = m_prevEventId = null;
        m_eventId = eventId;
        m_title = "";
        m_link = "";
        // Clearing the counter gives the new page its own retry sequence starting from the first
        // delay.
        m_retryCounter = null;
        m_loading = false;
        m_contentRequested.set(false);
        // The refresh is silent, so no retry message replaces the content being shown during
        // paging.
        refresh(true);
    }

    // Appends a sentiment score line to the body when the feature is enabled.
    public static String titleBody(String title, String body, ClientSession session) {
        // The title parameter holds the score string, as the callers pass getScore().
        if (!session.features().isNewsSentimentEnabled()) {
            return body;
        } else {
            // An empty score leaves the body unchanged.
            if (!AppUtils.isNotEmpty(title)) {
                return body;
            }

            String scoreText = null;
            // The literal "n/a" is shown as it is. Any other score is parsed and labelled by the
            // first SCORE_RULES entry that yields a value.
            if (AppUtils.areEqual("n/a", title)) {
                scoreText = title;
            } else {
                double numeric = AppUtils.parseDouble(title);
                for (ScoreBandRule rule : SCORE_RULES) {
                    Optional label = rule.apply(numeric);
                    if (label.isPresent()) {
                        scoreText = (String)label.get();
                        break;
                    }
                }
            }

            String scoreLine = TagConstants.SENTIMENT_SCORE.text() + " : " + scoreText;
            // The score line is truncated to 255 characters.
            scoreLine = ContentFormatter.truncate(scoreLine, 255, null);
            String text = AppUtils.nonNull(body);
            // HTML bodies get <br/> separators and plain text gets newlines. For example, body
            // "abc" becomes "abc", a blank line, then the score line and a newline.
            return TextUtils.isHtml(text) ? body + "<br/><br/>" + scoreLine + "<br/>" : body + "\n\n" + scoreLine + "\n";
        }
    }

    private static Optional<String> highRule(double score) {
        // Each rule passes the score, a threshold, a flag and a label to ScoreBandRule.of. lowRule
        // is the only one that passes false.
        return ScoreBandRule.of(score, 1.0D, true, TagConstants.SENTIMENT_HIGH.text());
    }

    private static Optional<String> mediumRule(double score) {
        return ScoreBandRule.of(score, 0.8D, true, TagConstants.SENTIMENT_MEDIUM.text());
    }

    private static Optional<String> neutralRule(double score) {
        return ScoreBandRule.of(score, 0.0D, true, TagConstants.SENTIMENT_NEUTRAL.text());
    }

    private static Optional<String> lowRule(double score) {
        return ScoreBandRule.of(score, -0.8D, false, TagConstants.SENTIMENT_LOW.text());
    }

    /**
     * These package-level static bridges let the task classes in this package call private steps
     * and read or assign private fields.
     */
    static void reportLoadFailure(NewsreadContentHolder holder, String id) {
        holder.onLoadFailed(id);
    }

    static void markStarted(NewsreadContentHolder holder) {
        holder.startLoading();
    }

    /**
     * Returns its argument so the caller can assign and use the loader in one expression.
     */
    static ContentLoader assignContentLoader(NewsreadContentHolder holder, ContentLoader contentLoader) {
        holder.m_contentLoader = contentLoader;
        return contentLoader;
    }

    static AtomicBoolean destroyedFlag(NewsreadContentHolder holder) {
        return holder.m_destroyed;
    }

    static String eventIdOf(NewsreadContentHolder holder) {
        return holder.m_eventId;
    }

    static void notifyContentMgr(NewsreadContentHolder holder) {
        holder.pushUpdate();
    }

    static Object payloadOf(NewsreadContentHolder holder) {
        return holder.m_payload;
    }

    static void showNewsWindow(NewsreadContentHolder holder, MarketData marketData, WindowGroup windowGroup, ReutersNewsItem newsItem) {
        holder.openNewsWindow(marketData, windowGroup, newsItem);
    }

    /**
     * Like assignContentLoader, this returns the value it stores.
     */
    static ComboLegInfo assignComboLegInfo(NewsreadContentHolder holder, ComboLegInfo comboLegInfo) {
        holder.m_comboLegInfo = comboLegInfo;
        return comboLegInfo;
    }

    static void deliverContent(NewsreadContentHolder holder, ContentTag tag, LoadOptions options) {
        holder.loadContent(tag, options);
    }

    static boolean isSmartRouted(ComboLeg leg) {
        return isSmartRoute(leg);
    }

    static Collection listenersOf(NewsreadContentHolder holder) {
        return holder.copyListeners();
    }

    static {
        // The order sets which label wins when more than one rule matches a score.
        SCORE_RULES = Arrays.asList(NewsreadContentHolder::lowRule, NewsreadContentHolder::neutralRule, NewsreadContentHolder::mediumRule, NewsreadContentHolder::highRule);
    }
}
