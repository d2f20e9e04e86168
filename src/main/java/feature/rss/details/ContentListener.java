package feature.rss.details;

/** Follows the loading of a news article: paused while another page loads, resumed when it is in. */
public interface ContentListener {
    void onPause();

    void onResume();
}
