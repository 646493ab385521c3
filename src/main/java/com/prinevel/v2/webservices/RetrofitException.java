package com.prinevel.v2.webservices;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import okio.BufferedSource;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * A failed API call, as the API services report it (see RxErrorHandlingCallAdapterFactory).
 */
public class RetrofitException extends RuntimeException {

    /**
     * HTTP: the server answered with an error code. NETWORK: the server could not be reached or
     * the connection broke. UNEXPECTED: anything else, such as a reply that could not be read.
     */
    public enum Kind {
        NETWORK,
        HTTP,
        UNEXPECTED
    }

    private final String url;
    private final Response<?> response;
    private final Kind kind;
    private final Retrofit retrofit;

    RetrofitException(String message, String url, Response<?> response, Kind kind, Throwable cause, Retrofit retrofit) {
        super(message, cause);
        this.url = url;
        this.response = response;
        this.kind = kind;
        this.retrofit = retrofit;
    }

    public static RetrofitException httpError(String url, Response<?> response, Retrofit retrofit) {
        String message = response.code() + " " + response.message();
        return new RetrofitException(message, url, response, Kind.HTTP, null, retrofit);
    }

    public static RetrofitException networkError(IOException exception) {
        return new RetrofitException(exception.getMessage(), null, null, Kind.NETWORK, exception, null);
    }

    public static RetrofitException unexpectedError(Throwable exception) {
        return new RetrofitException(exception.getMessage(), null, null, Kind.UNEXPECTED, exception, null);
    }

    /**
     * The URL of the request, for HTTP errors.
     */
    public String getUrl() {
        return url;
    }

    /**
     * The server's response, for HTTP errors; null otherwise.
     */
    public Response<?> getResponse() {
        return response;
    }

    public Kind getKind() {
        return kind;
    }

    /**
     * Converts the HTTP error body to the given type with the service's converter, or returns null
     * when there is no body; an IOException when it cannot be read as that type. The body can be
     * read again afterwards.
     */
    public <T> T getErrorBodyAs(Class<T> type) throws IOException {
        if (response == null || response.errorBody() == null || retrofit == null) {
            return null;
        }
        ResponseBody body = response.errorBody();
        BufferedSource source = body.source();
        source.request(Long.MAX_VALUE);
        ResponseBody copy = ResponseBody.create(body.contentType(), source.buffer().size(), source.buffer().clone());
        try {
            Converter<ResponseBody, T> converter = retrofit.responseBodyConverter(type, new Annotation[0]);
            return converter.convert(copy);
        } catch (RuntimeException e) {
            // no converter for the type (the download service has none) or a body that is not JSON
            throw new IOException("Unreadable error body", e);
        }
    }
}
