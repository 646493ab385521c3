package unnamed;

import retrofit2.Response;

/**
 * Holds either a response ({@link Response}) or an error.
 */
public final class ApiResult {

	/** Non-null if the request succeeded. */
	public final Response response;

	/** Non-null if the request failed. */
	public final Throwable error;

	/**
	 * The constructor does not check its arguments. Only the factories below guarantee exactly one
	 * non-null field.
	 */
	public ApiResult(Response response, Throwable error) {
		this.response = response;
		this.error = error;
	}

	/** Creates an instance representing an error. */
	public static ApiResult error(Throwable error) {
		if (error == null) throw new NullPointerException("error == null");
		return new ApiResult(null, error);
	}

	/** Creates an instance representing a success. */
	public static ApiResult success(Response response) {
		if (response == null) throw new NullPointerException("response == null");
		return new ApiResult(response, null);
	}
}
