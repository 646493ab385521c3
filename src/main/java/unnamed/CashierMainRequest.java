/*
 * Request whose JSON comes from BaseRequest.buildRequest with the fixed values cashier and main.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierMainRequest extends BaseRequest {

    @Override
    public JSONObject toJson() throws JSONException {
        return buildRequest("cashier", "main");
    }
}
