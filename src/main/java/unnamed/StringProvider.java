/*
 * Looks up a string by key, with a fallback for when the key has none.
 */
package unnamed;

public interface StringProvider {
    String getString(String key, String defaultValue);
}
