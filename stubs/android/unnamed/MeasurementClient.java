// Stands in for a part of a library that is not served.
package unnamed;

public class MeasurementClient {
    public MeasurementService service;

    public static MeasurementService getService(MeasurementClient client) {
        return client.service;
    }
}
