/*
 * ConfigComponent built from a Config; its constructor stores no fields.
 */
package unnamed;

public final class ConfigHolder implements ConfigComponent {
    public ConfigHolder(Config config) {
    }
}
