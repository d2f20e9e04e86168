/*
 * A single callback through which the updated WindowConfiguration is pushed into the implementer.
 */
package belvalio;

/**
 * A post-processor of a window configuration that is handed the configuration once it has been
 * updated.
 */
public interface IWindowConfigurationUpdateAware {

    void setWindowConfiguration(WindowConfiguration configuration);
}
