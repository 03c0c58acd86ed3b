package config;

/** A source of configuration values for a named component. */
public interface ConfigSource {
}
