/*
 * Value key that pairs a ServiceKey with a FeatureInfo; equality, hashing and the text form all
 * use both fields through ObjectUtils.
 */
package unnamed;

public final class FeatureKey {
    public final ServiceKey key;

    public final FeatureInfo feature;

    /**
     * The marker argument is not stored, so it has no effect on equality or the hash.
     */
    public FeatureKey(ServiceKey key, FeatureInfo feature, FeatureKeyMarker marker) {
        this.key = key;
        this.feature = feature;
    }

    public final boolean equals(Object object) {
        if (object == null || !(object instanceof FeatureKey)) {
            return false;
        }
        FeatureKey fe = (FeatureKey) object;
        // Two keys are equal only when both key and feature match, which keeps equals consistent
        // with hashCode.
        return ObjectUtils.equal(this.key, fe.key) && ObjectUtils.equal(this.feature, fe.feature);
    }

    public final int hashCode() {
        return ObjectUtils.hash(this.key, this.feature);
    }

    public final String toString() {
        return ObjectUtils.toStringHelper(this).add("key", this.key).add("feature", this.feature).toString();
    }
}
