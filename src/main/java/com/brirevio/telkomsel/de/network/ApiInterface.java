/*
 * Declares the backend calls as a Retrofit service, with each method naming an HTTP verb, a path
 * from ApiConfig and how its arguments map to query strings, form fields, path segments, headers
 * or multipart parts. Responses typed Base, Basev1 or List<Voucher> are decoded by the client's
 * Gson converter, while ResponseBody ones reach the caller unparsed. A few methods take the
 * Authorization header as an argument; the rest send whatever the chosen client's interceptors
 * add. Whether a token goes out therefore depends on using createRequest() or
 * createRequest(token). Several methods share one path and differ only in their query parameters.
 */
package com.brirevio.telkomsel.de.network;

import com.brirevio.telkomsel.de.model.Base;
import com.brirevio.telkomsel.de.model.Basev1;
import com.brirevio.telkomsel.de.model.Voucher;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * Get info
     **/
    @GET(ApiConfig.GET_INFO)
    Call<Basev1> getInfo(@Query("category") String category);

    /**
     * Get menu status
     **/
    @GET(ApiConfig.GET_SECTION)
    Call<Base> getMenuStatus2();

    /**
     * Get menu status by token
     **/
    @GET(ApiConfig.GET_SECTION)
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<Base> getMenuStatus(
            @Header("Authorization")String token
    );

    @GET(ApiConfig.GET_SEARCH)
    Call<Basev1> getSearch(@Query("keyword") String key,@Query("page") String page,@Query("articlePerPage") String articlePerPage);

    @GET(ApiConfig.GET_CATEGORIES)
    Call<Base> getCategories();

    /**
     * GET_NEWS backs this method and several later ones; only the type, category, videoId and
     * paging parameters tell these calls apart.
     */
    @GET(ApiConfig.GET_NEWS)
    Call<Base> getNews(@Query("category") String category, @Query("articlePerPage") String articlePerPage, @Query("page") String page);

    @GET(ApiConfig.GET_FEATURED_NEWS)
    Call<Base> getFeaturedNews(@Query("category") String category, @Query("articlePerPage") String articlePerPage, @Query("page") String page);

    @GET(ApiConfig.GET_DETAIL_NEWS)
    Call<Basev1> getDetailArticle(@Query("articleKeyword") String articleKeyword);

    @GET(ApiConfig.GET_RELATED_NEWS)
    Call<Base> getRelatedNews(@Query("articleKeyword") String articleKeyword);

    @FormUrlEncoded
    @POST(ApiConfig.GET_SAVE_ADVICE)
    Call<ResponseBody> saveAdvice(@Field("msisdn")String msisdn, @Field("text")String text);

    @GET(ApiConfig.GET_PROMO_HOME)
    Call<Base> getPromoHome(@Query("section")String section);

    /**
     * Returns the raw body, so the caller must parse it; a null token makes Retrofit skip the
     * Authorization header entirely.
     */
    @GET(ApiConfig.GET_QUOTA)
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<ResponseBody> getQuota(
            @Header("Authorization")String token
    );

    @GET(ApiConfig.GET_EVENT)
    Call<Base> getCalendar();

    /**
     * Expects a top-level JSON array; an object body fails conversion and reaches the callback's
     * onFailure.
     */
    @GET(ApiConfig.GET_VOUCHER)
    Call<List<Voucher>> getVoucher();

    @GET(ApiConfig.GET_VERSION)
    Call<ResponseBody> getVersion();

    @GET(ApiConfig.GET_MSISDN)
    Call<ResponseBody> getMsisdn();

    @FormUrlEncoded
    @POST(ApiConfig.GET_OTP)
    Call<ResponseBody> getOtp(@Field("msisdn")String msisdn);

    @FormUrlEncoded
    @POST(ApiConfig.GET_UPDATE_TOKEN)
    Call<ResponseBody> updateToken(@Field("fcm_id")String fcm_id, @Field("device_id")String device_id);

    @FormUrlEncoded
    @POST(ApiConfig.SEND_OTP)
    Call<ResponseBody> sendOtp(@Field("msisdn")String msisdn, @Field("otp_code")String otp_code, @Field("device_id")String device_id, @Field("fcm_id")String fcm_id);

    /**
     * The voucher_id value replaces {voucher_id} after URL encoding; a null path value makes
     * Retrofit throw IllegalArgumentException when the request is built.
     */
    @FormUrlEncoded
    @POST(ApiConfig.GET_PAYMENT_1)
    Call<ResponseBody> getPayment1(@Path("voucher_id")String voucher_id, @Field("msisdn")String msisdn, @Field("username")String username, @Field("external_url_id")String external_url_id);

    @GET(ApiConfig.GET_PAYMENT_2)
    Call<ResponseBody> getPayment2(@Query("sms_request_id")String sms_request_id);

    @GET(ApiConfig.GET_PAYMENT_2_ML)
    Call<ResponseBody> getPayment2Ml(@Query("sms_request_id")String sms_request_id);

    /**
     * Posts to GET_PAYMENT_ML, not GET_PAYMENT_3, and adds userid and zoneid fields to the voucher
     * payment form.
     */
    @FormUrlEncoded
    @POST(ApiConfig.GET_PAYMENT_ML)
    Call<ResponseBody> getPayment3(@Path("voucher_id")String voucher_id, @Field("msisdn")String msisdn,
                                   @Field("userid")String userid, @Field("zoneid")String zoneid, @Field("external_url_id")String external_url_id);

    /**
     * Reads GET_PAYMENT_3 with sms_id placed into the path.
     */
    @GET(ApiConfig.GET_PAYMENT_3)
    Call<ResponseBody> getPaymentStatus(@Path("sms_id")String sms_id);

    @GET(ApiConfig.GET_MINAT)
    Call<Base> getMinat();

    @GET(ApiConfig.GET_DOMISILI)
    Call<Base> getDomisili();

    @GET(ApiConfig.GET_PROMO)
    Call<ResponseBody> getPromo();

    @GET(ApiConfig.GET_HISTORY)
    Call<Base> getHistory(@Query("msisdn")String msisdn);

    @GET(ApiConfig.GET_NOTIF_PROMO)
    Call<Basev1> getNotifPromo(@Query("page")String page);

    @GET(ApiConfig.GET_HELP)
    Call<Base> getHelp();

    /**
     * The token travels as a form field here, not as an Authorization header.
     */
    @FormUrlEncoded
    @POST(ApiConfig.LOGOUT)
    Call<ResponseBody> logout(@Field("device_id")String device_id, @Field("token")String token);


    @GET(ApiConfig.GET_NOTIF_INFORMATION)
    Call<Basev1> getNotifInformation(@Query("msisdn")String msisdn, @Query("page")String page);

    @GET(ApiConfig.GET_TOPUP_INFO)
    Call<Base> getTopupInfo();

    @GET(ApiConfig.GET_NEWS)
    Call<Basev1> getTrendingVideo(@Query("type")String type, @Query("category")String category);

    @GET(ApiConfig.GET_NEWS)
    Call<Basev1> getFeaturedBundle(@Query("type")String type);

    @GET(ApiConfig.GET_NEWS)
    Call<Base> getVideo(@Query("type")String type, @Query("category")String category,
                        @Query("page")String page, @Query("articlePerPage")String articlePerPage);

    @GET(ApiConfig.GET_NEWS)
    Call<Base> getFeatured(@Query("type")String type, @Query("articlePerPage")String articlePerPage,
                           @Query("category")String category);

    @GET(ApiConfig.GET_NEWS)
    Call<Base> getRelatedVideo(@Query("type")String type, @Query("category")String category,@Query("videoId")String videoId);

    @GET(ApiConfig.GET_NEWS)
    Call<Base> getSelectedNews(@Query("type")String type, @Query("category")String category);

    @GET(ApiConfig.GET_NEWS)
    Call<Basev1> getDetailVideo(@Query("type")String type,@Query("videoId")String videoId);

    @GET(ApiConfig.GET_COMIC_EDU)
    Call<Basev1> getComicEdu();

    @GET(ApiConfig.GET_PROFILE)
    @Headers("Content-Type: application/json;charset=UTF-8")
    Call<ResponseBody> getProfileDetail(
            @Header("Authorization")String token
    );

    /**
     * Takes no token argument, so any Authorization header can only come from the client's
     * interceptors.
     */
    @FormUrlEncoded
    @POST(ApiConfig.SET_UPDATE)
    Call<ResponseBody> setUpdate(@Field("full_name")String full_name, @Field("nickname")String nickname,
                         @Field("birthdate")String birthdate, @Field("gender")String gender,
                         @Field("city_id")String city_id, @Field("minat")String minat);

    @FormUrlEncoded
    @POST(ApiConfig.SET_UPDATE_EMAIL)
    Call<ResponseBody> setEmail(@Field("email")String email);

    @GET(ApiConfig.GET_PROGRAM_HOME)
    Call<Base> getProgramHome();

    /**
     * Shares GET_EVENT with getCalendar and getDetailEvent; the event and type queries set what is
     * asked for.
     */
    @GET(ApiConfig.GET_EVENT)
    Call<Base> getRelatedNewsEvent(@Query("event")String event, @Query("type")String type);

    @GET(ApiConfig.GET_EVENT)
    Call<Base> getDetailEvent(@Query("event")String event);

    @POST(ApiConfig.SET_UPDATE)
    @Multipart
    Call<ResponseBody> uploadPhoto(@Part MultipartBody.Part file);

    @GET(ApiConfig.JUMPER_INFO)
    Call<ResponseBody> getJumperInfo();

    /**
     * Despite the name, this issues a GET with no parameters.
     */
    @GET(ApiConfig.DELETE_PHOTO)
    Call<ResponseBody> deletePhoto();

    /**
     * All four fields go as form data; nothing here computes the signature.
     */
    @FormUrlEncoded
    @POST(ApiConfig.SAVE_SHARE)
    Call<ResponseBody> saveShare(@Field("app_name")String app_name, @Field("user_id")String user_id,
                                 @Field("date")String date, @Field("signature")String signature);

    /**
     * Same endpoint as getFeatured plus a page parameter; the argument order differs from getNews,
     * so callers must pass values in the order declared here.
     */
    @GET(ApiConfig.GET_NEWS)
    Call<Base> getByCategory(@Query("type")String type, @Query("articlePerPage")String articlePerPage
            ,@Query("page")String page, @Query("category")String category);
}
