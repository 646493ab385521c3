/*
 * Callback implementation that declares no members of its own.
 */
package unnamed;

public final class EmptyCallbackHolder implements Callback {
}
