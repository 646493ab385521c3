/*
 * Lists four access outcomes, from allowing through undecided to blocking everything, with no
 * logic of its own.
 */
package unnamed;

public enum AccessDecision {
    ALLOW,
    INDECISIVE,
    BLOCK_INACCESSIBLE,
    BLOCK_ALL
}
