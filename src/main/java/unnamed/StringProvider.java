package unnamed;

/** A source of configuration strings by key. */
public interface StringProvider {
    String getString(String key, String defaultValue);
}
