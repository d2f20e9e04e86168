/*
 * A static, thread-safe map from model key to a wrapper around that model's portfolio loader.
 */
package portfolio.view;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The loaders of the server-kept portfolios, by model key.
 */
public final class PortfolioRegistry {

    private static final Map<String, PortfolioRegistry> REGISTRY = new ConcurrentHashMap<String, PortfolioRegistry>();

    private final Loader m_loader;

    private PortfolioRegistry(Loader loader) {
        m_loader = loader;
    }

    public static void register(String modelKey, Loader loader) {
        // Registering a key again replaces its loader, and a null key throws because
        // ConcurrentHashMap rejects null keys.
        REGISTRY.put(modelKey, new PortfolioRegistry(loader));
    }

    public static PortfolioRegistry get(String modelKey) {
        // Returns null for a key that was never registered.
        return REGISTRY.get(modelKey);
    }

    public Loader getLoader() {
        return m_loader;
    }

    /**
     * Loads a portfolio of a model again from the server.
     */
    public interface Loader {
        void reload(String portfolioId);
    }
}
