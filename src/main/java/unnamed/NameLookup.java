/*
 * Single-method lookup that resolves a module name string to a result.
 */
package unnamed;

public interface NameLookup {
    LookupResult findByName(String moduleName);
}
