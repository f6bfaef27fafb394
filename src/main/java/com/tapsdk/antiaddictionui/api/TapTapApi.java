/*
 * Declares one Retrofit GET that sends the identify token as the identify_token query parameter
 * and returns the parsed answer as an Observable.
 */
package com.tapsdk.antiaddictionui.api;

import com.tapsdk.antiaddiction.reactor.Observable;
import com.tapsdk.antiaddictionui.entities.response.TapTapIdentifyInfoResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The open service, relative to its base URL.
 */
public interface TapTapApi {

  @GET("identify/info")
  Observable<TapTapIdentifyInfoResult> fetchTapTapIdentifyInfo(@Query("identify_token") String identifyToken);
}
