package feature.search.recorder;

/** Marks a component whose text the window recorder may read and turn into tags. */
public interface Recordable {
}
