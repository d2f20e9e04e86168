/*
 * An immutable pair of name and media path. equals and hashCode use both fields, so two instances
 * that name the same channel and file are interchangeable as map keys.
 */
package feature.livetv.data;

import java.io.File;
import java.util.Objects;

/**
 * A LiveTV channel: its name and the media file that streams it. Captions for the channel, as
 * EIA-608 field-one byte pairs at 30 pairs a second, lie beside the media file with the extra
 * suffix ".608".
 */
public class TabInfo {

    private final String m_name;
    private final String m_mediaFile;

    public TabInfo(String name, String mediaFile) {
        m_name = name;
        m_mediaFile = mediaFile;
    }

    public String getName() {
        return m_name;
    }

    public String getMediaFile() {
        return m_mediaFile;
    }

    public File getCaptionFile() {
        // The suffix is appended to the whole path, so "news.mp4" gives "news.mp4.608". A null
        // path gives no caption file at all.
        return m_mediaFile == null ? null : new File(m_mediaFile + ".608");
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TabInfo && Objects.equals(m_name, ((TabInfo) other).m_name)
            && Objects.equals(m_mediaFile, ((TabInfo) other).m_mediaFile);
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_name, m_mediaFile);
    }
}
