/*
 * Declares access to a protobuf default instance and an initialization check.
 */
package unnamed;

public interface MessageOrBuilder {
    androidx.datastore.preferences.protobuf.MessageLite getDefaultInstanceForType();

    boolean isInitialized();
}
