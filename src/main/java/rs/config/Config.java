package rs.config;

/** A plugin's settings: an interface whose {@link ConfigItem} getters {@link ConfigManager#getConfig} answers. */
public interface Config {
}
