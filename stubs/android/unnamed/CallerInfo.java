// Stands in for a part of a library that is not served.
package unnamed;

public interface CallerInfo {
}
