package unnamed;

public interface MessageOrBuilder {
    /**
     * Returns the protobuf MessageLite default instance for this type.
     */
    com.google.protobuf.MessageLite getDefaultInstanceForType();

    boolean isInitialized();
}
