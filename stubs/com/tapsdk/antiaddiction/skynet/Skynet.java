/*
 * Replaces the anti-addiction module's service factory: it hands on to Retrofit, with Gson for the
 * answers and a call adapter that turns each call into an Observable (an answer other than 2xx is
 * an error). Each service's base URL is a setting: the system property named by the service's name.
 */
package com.tapsdk.antiaddiction.skynet;

import com.tapsdk.antiaddiction.reactor.Observable;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Skynet {
  public static final String RETROFIT_FOR_TAPTAP_OPEN_SERVICE = "taptap_open_service";

  public static <T> T getService(String name, Class<T> service) {
    return new Retrofit.Builder()
            .baseUrl(System.getProperty(name))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(new ObservableCallAdapterFactory())
            .build()
            .create(service);
  }

  private static class ObservableCallAdapterFactory extends CallAdapter.Factory {
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
      if (getRawType(returnType) != Observable.class) {
        return null;
      }
      final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
      return new CallAdapter<Object, Observable<Object>>() {
        @Override
        public Type responseType() {
          return responseType;
        }

        @Override
        public Observable<Object> adapt(final Call<Object> call) {
          return new Observable<>(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
              Response<Object> response = call.clone().execute();
              if (!response.isSuccessful()) {
                throw new HttpException(response);
              }
              return response.body();
            }
          });
        }
      };
    }
  }
}
