/*
 * Wraps RxJava 2's own call adapter factory. get asks that factory for an adapter, and when it
 * gets one it wraps it in ErrorMappingAdapter, which reports the same response type. For an
 * Observable result, the adapter swaps each error for the RetrofitException built by
 * toRetrofitException. Results of other Rx types are passed on with their errors unchanged.
 */
package com.prinevel.v2.webservices;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * RxJava 2's call adapter, with the Observables failing with a RetrofitException: kind HTTP for
 * an error reply, NETWORK for an I/O failure, UNEXPECTED for anything else.
 */
public final class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {
    private final RxJava2CallAdapterFactory original = RxJava2CallAdapterFactory.create();

    public static CallAdapter.Factory create() {
        return new RxErrorHandlingCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        CallAdapter<?, ?> adapter = original.get(returnType, annotations, retrofit);
        // A null result means the return type is not one that RxJava 2 handles, so Retrofit moves
        // on to the next factory.
        return adapter == null ? null : new ErrorMappingAdapter<>(adapter, retrofit);
    }

    private static final class ErrorMappingAdapter<R> implements CallAdapter<R, Object> {
        private final CallAdapter<R, ?> wrapped;
        private final Retrofit retrofit;

        ErrorMappingAdapter(CallAdapter<R, ?> wrapped, Retrofit retrofit) {
            this.wrapped = wrapped;
            this.retrofit = retrofit;
        }

        @Override
        public Type responseType() {
            return wrapped.responseType();
        }

        @Override
        public Object adapt(Call<R> call) {
            Object adapted = wrapped.adapt(call);
            // Only Observable is mapped; a Single, Flowable, Maybe or Completable is returned as
            // the wrapped adapter made it.
            if (adapted instanceof Observable) {
                return mapErrors((Observable<?>) adapted);
            }
            return adapted;
        }

        private <T> Observable<T> mapErrors(Observable<T> observable) {
            // The typed lambda parameter selects the Function overload of onErrorResumeNext, so
            // the new error is built from the one that arrived.
            return observable.onErrorResumeNext((Throwable error) -> Observable.error(toRetrofitException(error)));
        }

        private RetrofitException toRetrofitException(Throwable error) {
            if (error instanceof HttpException) {
                Response<?> response = ((HttpException) error).response();
                // The URL comes from the raw request of the failed call. The Retrofit instance is
                // kept so that getErrorBodyAs can later find a converter for the body.
                return RetrofitException.httpError(response.raw().request().url().toString(), response, retrofit);
            }
            if (error instanceof IOException) {
                return RetrofitException.networkError((IOException) error);
            }
            return RetrofitException.unexpectedError(error);
        }
    }
}
