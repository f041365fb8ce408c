/*
 * Declares the version query, a GET with the appID parameter passed without further encoding,
 * whose XML reply becomes a VersionBody.
 */
package com.ys7.enterprise.core.http.api;

import com.ys7.enterprise.core.http.response.app.VersionBody;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VersionService {
    @GET("/api/1.0/exportApp")
    Observable<VersionBody> query(@Query(value = "appID", encoded = true) String app);
}
