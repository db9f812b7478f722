/*
 * Declares the Retrofit calls the app makes to its backend. Every method returns void and delivers
 * the parsed result or the failure to the Callback it is given. Paths are relative to the endpoint
 * of whichever client, RestClient or RestClientMock, creates the implementation. Every call except
 * login passes its key in an "apiKey" header. Login, orders, rider availability and schedules
 * match the retry patterns of those clients' interceptors, while tracking is excluded from
 * retries.
 */
package com.lanrivan.botmoteros.dataservice;

import com.lanrivan.botmoteros.model.ClockInRequest;
import com.lanrivan.botmoteros.model.ClockInResponse;
import com.lanrivan.botmoteros.model.DeliveryProviderPhoneModel;
import com.lanrivan.botmoteros.model.LoginTokenId;
import com.lanrivan.botmoteros.model.OrdersResponse;
import com.lanrivan.botmoteros.model.ScheduleResponse;
import com.lanrivan.botmoteros.model.SendLocationResponse;
import com.lanrivan.botmoteros.model.TrackingResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.PUT;

public interface RestInterface {

    /**
     * The four form fields go in the POST body; the parsed LoginTokenId is the type DataController
     * keeps for the session.
     */
    @FormUrlEncoded
    @POST("/repartidores/login")
    void getLoggedIn(@Field("email") String email,
                     @Field("password") String pass,
                     @Field("mobileId") String mobileId,
                     @Field("os") String os,
                     Callback<LoginTokenId> callback);


    /**
     * The response is parsed as a JSON list of orders; retried up to three times by the
     * interceptor on failure.
     */
    @GET("/apiRepartidores/pedidos")
    void getOrders(@Header("apiKey") String apiKey,
                   Callback<List<OrdersResponse>> callback);

    /**
     * Tracking URLs are skipped by the interceptor's retry loop, so each tracking update is sent
     * once, even when it fails.
     */
    @FormUrlEncoded
    @POST("/apiRepartidores/tracking")
    void getNextTrackingOrder(@Header("apiKey") String apiKey,
                              @Field("orderId") String orderId,
                              @Field("situation") String situation,
                              @Field("date") String date,
                              @Field("signature") String signature,
                              @Field("latitude") String latitude,
                              @Field("longitude") String longitude,
                              @Field("accuracy") String accuracy,
                              Callback<TrackingResponse> callback);

    /**
     * Matches no retry pattern, so a failure reaches the callback after a single attempt.
     */
    @GET("/apiRepartidores/phone-number")
    void getDeliveryProviderPhone(@Header("apiKey") String apiKey,
                                  Callback<DeliveryProviderPhoneModel> callback);

    /**
     * The ClockInRequest is serialized as the request body by the RestAdapter's converter, so no
     * form encoding is used here.
     */
    @POST("/riders-api/secure/rider-availability")
    void activateClockIn(@Header("apiKey") String apiKey,
                       @Body ClockInRequest clockInRequest,
                       Callback<ClockInResponse> callback);

    /**
     * A PUT with form fields; the Java parameter for the "long" field is named longDir because
     * long is a reserved word.
     */
    @FormUrlEncoded
    @PUT("/riders-api/secure/rider-location/set")
    void sendLocation(@Header("apiKey") String apiKey,
                               @Field("lat") String lat,
                               @Field("long") String longDir,
                               @Field("radius") String radius,
                               Callback<SendLocationResponse> callback);

    /**
     * Matches the get-all-schedules retry pattern, so failed calls are retried before the callback
     * sees an error.
     */
    @GET("/riders-api/secure/get-all-schedules")
    void getSchedule(@Header("apiKey") String apiKey,
                               Callback<List<ScheduleResponse>> callback);

}
