// Stands in for a part of a library that is not served.
package unnamed;

public interface ExposureTracker {
    void beginExposure(String adUnitId, long time);

    void endExposure(String adUnitId, long time);
}
