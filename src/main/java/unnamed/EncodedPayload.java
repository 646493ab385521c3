package unnamed;

/**
 * Holds payload data together with the transformer that turns it into bytes.
 */
public abstract class EncodedPayload {

    /** Creates a builder. */
    public static Builder builder() {
        // Returns the AutoValue-generated builder. build() there rejects unset non-nullable
        // properties.
        return new AutoValue_EncodedPayload.Builder();
    }

    public abstract PayloadSource getPayload();
    public abstract PayloadEncoding getEncoding();
    public abstract String getName();
    public abstract PayloadExtras getExtras();
    public abstract PayloadTransformer getTransformer();

    /** Applies the transformer to the data of {@link #getEncoding()}. */
    public byte[] encodeToBytes() {
        // The transformer's result is cast to byte[]; any other return type throws
        // ClassCastException.
        return (byte[]) getTransformer().apply(getEncoding().getData());
    }

    /** A builder for {@link EncodedPayload}. */
    public abstract static class Builder {

        public abstract Builder setPayload(PayloadSource payload);

        public abstract Builder setEncoding(PayloadEncoding encoding);

        public abstract Builder setName(String name);

        public abstract Builder setExtras(PayloadExtras extras);

        public abstract Builder setTransformer(PayloadTransformer transformer);

        public abstract EncodedPayload build();
    }
}
