/*
 * Keeps an ordered list of action factories; a button gets a fresh action by calling createAction
 * on the chosen creator.
 */
package pelbetec;

import java.util.ArrayList;
import java.util.List;

/**
 * The actions that can be put on a new button, each made by its creator.
 */
public class HotkeyCreators {

    public interface Creator {
        HotkeyAction createAction();
    }

    private final List<Creator> m_creators = new ArrayList<>();

    public HotkeyCreators add(Creator creator) {
        // Duplicates are kept, and returning this lets calls to add be chained.
        m_creators.add(creator);
        return this;
    }

    public int size() {
        return m_creators.size();
    }

    public Creator getCreator(int index) {
        return m_creators.get(index);
    }
}
