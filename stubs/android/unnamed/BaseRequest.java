// Stands in for a part of a library that is not served.
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest {
    public abstract JSONObject toJson() throws JSONException;

    public JSONObject buildRequest(String namespace, String apiName) throws JSONException {
        return new JSONObject().put("namespace", namespace).put("api_name", apiName);
    }
}
