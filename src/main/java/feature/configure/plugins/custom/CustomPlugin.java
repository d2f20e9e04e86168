package feature.configure.plugins.custom;

/** The plugin that gives a tool's configuration its custom (user-defined) pages. */
public class CustomPlugin {
}
