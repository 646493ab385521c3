/*
 * Runs an API call for the given features by fetching the call from its builder through
 * ApiCall.Builder.getCall and executing it with the client and result source.
 */
package unnamed;

public final class ApiCallbackHelper extends ApiCall {
   public final ApiCall.Builder callback;

   public ApiCallbackHelper(ApiCall.Builder callback, ApiFeature[] apis, boolean optionalOnly, int featureId) {
      super(apis, optionalOnly, featureId);
      this.callback = callback;
   }

   @Override
   public final void handle(com.google.android.gms.common.api.a.b client, TaskResultSource result) {
      ApiCall.Builder.getCall(this.callback).execute(client, result);
   }
}
