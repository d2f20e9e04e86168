/*
 * Lists what an article reports besides its text: its id, source and publish date are read-only,
 * while its title, flags, category, sentiment, confidence and score have setters and so can change
 * after the article is made.
 */
package feature.rss;

import java.util.Date;

/** What a news article tells about itself besides its text. */
public interface NewsDetailsSource {
    String getEventId();

    String getSource();

    String getTitle();

    void setTitle(String title);

    boolean isHot();

    void setHot(boolean hot);

    boolean isAlert();

    void setAlert(boolean alert);

    boolean isResearch();

    void setResearch(boolean research);

    boolean isTemporary();

    void setTemporary(boolean temporary);

    Date getPublishDate();

    String getCategory();

    void setCategory(String category);

    int getSentiment();

    void setSentiment(int sentiment);

    double getConfidence();

    void setConfidence(double confidence);

    String getScore();

    void setScore(String score);
}
