/*
 * Retrofit turns these methods into HTTP calls on ApiClient's clients. GET calls carry a URL built
 * by the caller. POST calls send a Gson JsonObject as the body to a fixed path.
 */
package com.evmero.blescanner.retrofit;

import com.evmero.blescanner.model.RecommendusModel;
import com.evmero.blescanner.retrofit.model.ContactPerson;
import com.evmero.blescanner.retrofit.model.ProfileUser;
import com.evmero.blescanner.retrofit.model.SaveAnalyticsResponse;
import com.evmero.blescanner.retrofit.model.UserProfileDetailsByImei;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The server's calls. The GET calls take a URL relative to the base URL, query included.
 */
public interface ApiInterface {

    @GET
    Call<UserProfileDetailsByImei> getUserProfileDetailsByImei(@Url String url);

    @GET
    Call<ProfileUser> getprofiledetails(@Url String url);

    @POST("saveUser")
    Call<ProfileUser> saveUser(@Body JsonObject user);

    @POST("updateUser")
    Call<ProfileUser> updateUser(@Body JsonObject user);

    @GET
    Call<ContactPerson> getEmergenyContactDetailsById(@Url String url);

    @POST("saveEmergencyContact")
    Call<ContactPerson> saveEmergencyContact(@Body JsonObject contact);

    @POST("updateEmergencyContact")
    Call<ContactPerson> updateEmergencyContact(@Body JsonObject contact);

    @POST("saveAnalytics")
    Call<SaveAnalyticsResponse> saveAnalytics(@Body JsonObject analytics);

    /**
     * The reply is parsed into the same ContactPerson shape as the contact calls.
     */
    @GET
    Call<ContactPerson> alertCalling(@Url String url);

    /**
     * A fixed relative path, so it only reaches the apps list through the client from
     * getrecommendusapps.
     */
    @GET("getapps")
    Call<ArrayList<RecommendusModel>> getapps();
}
