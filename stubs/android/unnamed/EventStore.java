// Stands in for a part of a library that is not served.
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface EventStore {
    void checkName(String name);

    String getScreenName();

    String getScreenClass();

    String getAppId();

    List getConditionalProperties(String origin, String name);

    Map getUserProperties(String origin, String name, boolean includeInternal);

    void clearConditionalProperty(String origin, String name, Bundle bundle);

    void logEvent(String origin, String name, Bundle bundle);

    void setConditionalProperty(Bundle bundle);
}
