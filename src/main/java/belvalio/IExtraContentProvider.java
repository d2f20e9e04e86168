package belvalio;

/**
 * A content provider that keeps a second, named content beside its main one.
 */
public interface IExtraContentProvider extends IContentProvider {

    AbstractContent getOrMakeExtraContent(String name);
}
