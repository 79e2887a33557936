package rs.config;

/** A plugin's settings interface. */
public interface PluginConfig extends Config {
}
