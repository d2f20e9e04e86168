/*
 * One method, so any component can fetch the content it reads and writes its settings through.
 */
package belvalio;

/**
 * Gives the components of a window the content that keeps their saved settings.
 */
public interface IContentProvider {

    AbstractContent getOrMakeContent();
}
