/*
 * Starts the app's HTTP requests. Each static method gets an API service from ApiClient, calls one
 * endpoint method on it to build a Retrofit Call, enqueues that Call with a wrapper around the
 * caller's CallbackInterface and requestId, and returns the Call. The wrapper depends on the
 * response type: ApiRequest for Base, ApiRequestOne for Basev1, ApiRequestTwo for a list of
 * Voucher, and ApiRequestThree for a raw ResponseBody. Every wrapper receives the same literal
 * "200". Arguments come as a positional list of strings, and their order must match the endpoint's
 * parameters.
 */
package com.brirevio.telkomsel.de.network;

import com.brirevio.telkomsel.de.model.Base;
import com.brirevio.telkomsel.de.model.Basev1;
import com.brirevio.telkomsel.de.model.Voucher;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Has no fields, and every request method is static, so calls made from different places never
 * share state through this class.
 */
public class RequestManager {

    /**
     * Callers never need an instance, because every member is static.
     */
    public RequestManager() {
    }

    /**
     * Reads params indices 0, 1 and 2 in that order and ignores any extra elements. A list with
     * fewer than three elements throws IndexOutOfBoundsException here, before a Call exists or
     * anything is enqueued.
     */
    public static Call<Base> getNews(CallbackInterface callback, int requestId, List<String> params) {
        // Java evaluates createRequest() before the argument list, so a short params list fails
        // after the service is obtained but before the endpoint builds the Call.
        Call<Base> call = ApiClient.createRequest().getNews(params.get(0), params.get(1), params.get(2));

        // enqueue starts the request asynchronously and returns at once. The outcome reaches the
        // wrapper later, so the returned Call may still be in flight.
        call.enqueue(new ApiRequest("200", callback, requestId));
        // Returning the already enqueued Call lets the caller cancel it, for example when a screen
        // goes away. A Retrofit Call runs only once, so a retry must use call.clone() rather than
        // a second enqueue or execute.
        return call;
    }

    public static Call<Base> getFeaturedNews(CallbackInterface callback, int requestId, List<String> params) {
        Call<Base> call = ApiClient.createRequest().getFeaturedNews(params.get(0), params.get(1), params.get(2));
        call.enqueue(new ApiRequest("200", callback, requestId));
        return call;
    }

    public static Call<Base> getRelatedNews(CallbackInterface callback, int requestId, List<String> params) {
        Call<Base> call = ApiClient.createRequest().getRelatedNews(params.get(0));
        call.enqueue(new ApiRequest("200", callback, requestId));
        return call;
    }

    /**
     * Takes no params list because the endpoint has no arguments. The other methods below without
     * a list follow the same pattern.
     */
    public static Call<Base> getCategories(CallbackInterface callback, int requestId) {
        Call<Base> call = ApiClient.createRequest().getCategories();
        call.enqueue(new ApiRequest("200", callback, requestId));
        return call;
    }

    public static Call<Base> getCategory(CallbackInterface callback, int requestId, List<String> params) {
        // Needs four positional values. Index 3 is the last one read, so a list of size 3 throws
        // on params.get(3).
        Call<Base> call = ApiClient.createRequest().getByCategory(params.get(0), params.get(1), params.get(2), params.get(3));
        call.enqueue(new ApiRequest("200", callback, requestId));
        return call;

    }

    public static Call<Base> getSelectedNews(CallbackInterface callback, int requestId, List<String> params) {
        Call<Base> call = ApiClient.createRequest().getSelectedNews(params.get(0), params.get(1));
        call.enqueue(new ApiRequest("200", callback, requestId));
        return call;
    }

    public static Call<Base> getFeatured(CallbackInterface callback, int requestId, List<String> params) {
        // Uses three values, indices 0 to 2, in the same order as the endpoint's parameters.
        Call<Base> call = ApiClient.createRequest().getFeatured(params.get(0), params.get(1),params.get(2));
        call.enqueue(new ApiRequest("200", callback, requestId));
        return call;
    }

    /**
     * Basev1 endpoints go through ApiRequestOne instead of ApiRequest. enqueue needs a Callback of
     * the Call's own response type, so changing an endpoint's return type in the service interface
     * also means changing the wrapper chosen here, or the code will not compile.
     */
    public static Call<Basev1> getFeaturedBundle(CallbackInterface callback, int requestId, List<String> params) {
        Call<Basev1> call = ApiClient.createRequest().getFeaturedBundle(params.get(0));
        call.enqueue(new ApiRequestOne("200", callback, requestId));
        return call;
    }

    public static Call<Basev1> getDetailArticle(CallbackInterface callback, int requestId, List<String> params) {
        Call<Basev1> call = ApiClient.createRequest().getDetailArticle(params.get(0));
        call.enqueue(new ApiRequestOne("200", callback, requestId));
        return call;
    }

    public static Call<Base> getVideo(CallbackInterface callback, int requestId, List<String> params) {
        Call<Base> call = ApiClient.createRequest().getVideo(params.get(0), params.get(1), params.get(2), params.get(3));
        call.enqueue(new ApiRequest("200", callback, requestId));
        return call;
    }

    public static Call<Basev1> getTrendingVideo(CallbackInterface callback, int requestId, List<String> params) {
        // Two values, indices 0 and 1, passed unchanged to the endpoint. The Basev1 result is
        // delivered through ApiRequestOne.
        Call<Basev1> call = ApiClient.createRequest().getTrendingVideo(params.get(0), params.get(1));
        call.enqueue(new ApiRequestOne("200", callback, requestId));
        return call;
    }

    public static Call<Basev1> getDetailVideo(CallbackInterface callback, int requestId, List<String> params) {
        Call<Basev1> call = ApiClient.createRequest().getDetailVideo(params.get(0), params.get(1));
        call.enqueue(new ApiRequestOne("200", callback, requestId));
        return call;
    }

    public static Call<Base> getRelatedVideo(CallbackInterface callback, int requestId, List<String> params) {
        Call<Base> call = ApiClient.createRequest().getRelatedVideo(params.get(0), params.get(1),params.get(2));
        call.enqueue(new ApiRequest("200", callback, requestId));
        return call;
    }

    /**
     * Search is a Basev1 endpoint with three positional values, so its result takes the same
     * ApiRequestOne path as the detail endpoints above.
     */
    public static Call<Basev1> getSearch(CallbackInterface callback, int requestId, List<String> params) {
        Call<Basev1> call = ApiClient.createRequest().getSearch(params.get(0), params.get(1),params.get(2));
        call.enqueue(new ApiRequestOne("200", callback, requestId));
        return call;
    }

    public static Call<Base> getCalendar(CallbackInterface callback, int requestId) {
        Call<Base> call = ApiClient.createRequest().getCalendar();
        call.enqueue(new ApiRequest("200", callback, requestId));
        return call;
    }

    public static Call<Base> getDetailEvent(CallbackInterface callback, int requestId, List<String> params) {
        Call<Base> call = ApiClient.createRequest().getDetailEvent(params.get(0));
        call.enqueue(new ApiRequest("200", callback, requestId));
        return call;
    }

    public static Call<Base> getRelatedNewsEvent(CallbackInterface callback, int requestId, List<String> params) {
        Call<Base> call = ApiClient.createRequest().getRelatedNewsEvent(params.get(0), params.get(1));
        call.enqueue(new ApiRequest("200", callback, requestId));
        return call;
    }

    /**
     * The only endpoint here whose body is a list of Voucher, and the only place that uses
     * ApiRequestTwo.
     */
    public static Call<List<Voucher>> getVoucher(CallbackInterface callback, int requestId) {
        Call<List<Voucher>> call = ApiClient.createRequest().getVoucher();
        call.enqueue(new ApiRequestTwo("200", callback, requestId));
        return call;
    }

    /**
     * ResponseBody endpoints pass the unparsed body to ApiRequestThree, which leaves parsing to
     * that wrapper or the callback. Whichever consumes an OkHttp ResponseBody must read or close
     * it once. This method needs four values, indices 0 to 3.
     */
    public static Call<ResponseBody> getPayment1(CallbackInterface callback,int requestId, List<String> params){
        Call<ResponseBody> call = ApiClient.createRequest().getPayment1(params.get(0), params.get(1),params.get(2),params.get(3));
        call.enqueue(new ApiRequestThree("200",callback,requestId));
        return call;
    }

    public static Call<ResponseBody> getPayment2(CallbackInterface callback,int requestId, List<String> params){
        Call<ResponseBody> call = ApiClient.createRequest().getPayment2(params.get(0));
        call.enqueue(new ApiRequestThree("200",callback,requestId));
        return call;
    }
    public static Call<ResponseBody> getPayment2Ml(CallbackInterface callback,int requestId, List<String> params){
        Call<ResponseBody> call = ApiClient.createRequest().getPayment2Ml(params.get(0));
        call.enqueue(new ApiRequestThree("200",callback,requestId));
        return call;
    }

    public static Call<ResponseBody> getPayment3(CallbackInterface callback,int requestId, List<String> params){
        // Needs five values, indices 0 to 4, the longest list of any method here that uses the
        // no-argument createRequest().
        Call<ResponseBody> call = ApiClient.createRequest().getPayment3(params.get(0), params.get(1), params.get(2), params.get(3), params.get(4));
        call.enqueue(new ApiRequestThree("200",callback,requestId));
        return call;
    }

    public static Call<ResponseBody> getPaymentStatus(CallbackInterface callback,int requestId, List<String> params){
        Call<ResponseBody> call = ApiClient.createRequest().getPaymentStatus(params.get(0));
        call.enqueue(new ApiRequestThree("200",callback,requestId));
        return call;
    }

    public static Call<ResponseBody> saveAdvice(CallbackInterface callback,int requestId, List<String> params){
        Call<ResponseBody> call = ApiClient.createRequest().saveAdvice(params.get(0), params.get(1));
        call.enqueue(new ApiRequestThree("200",callback,requestId));
        return call;
    }
    /**
     * Two values, indices 0 and 1. Unlike the methods near the end of the class, index 0 goes to
     * the endpoint, not to createRequest.
     */
    public static Call<ResponseBody> updateToken(CallbackInterface callback,int requestId, List<String> params){
        Call<ResponseBody> call = ApiClient.createRequest().updateToken(params.get(0),params.get(1));
        call.enqueue(new ApiRequestThree("200", callback,requestId));
        return call;
    }

    public static Call<ResponseBody> getPromo(CallbackInterface callback,int requestId, List<String> params){
        Call<ResponseBody> call = ApiClient.createRequest().getPromo();
        call.enqueue(new ApiRequestThree("200",callback,requestId));
        return call;
    }

    public static Call<ResponseBody> saveShare(CallbackInterface callback,int requestId, List<String> params){
        Call<ResponseBody> call = ApiClient.createRequest().saveShare(params.get(0),params.get(1),params.get(2),params.get(3));
        call.enqueue(new ApiRequestThree("200",callback,requestId));
        return call;
    }

    /**
     * getOtp sends one value and sendOtp sends four. Both return raw bodies through
     * ApiRequestThree.
     */
    public static Call<ResponseBody> getOtp(CallbackInterface callback,int requestId, List<String> params){
        Call<ResponseBody> call = ApiClient.createRequest().getOtp(params.get(0));
        call.enqueue(new ApiRequestThree("200",callback,requestId));
        return call;
    }

    public static Call<ResponseBody> sendOtp(CallbackInterface callback,int requestId, List<String> params){
        Call<ResponseBody> call = ApiClient.createRequest().sendOtp(params.get(0),params.get(1),params.get(2),params.get(3));
        call.enqueue(new ApiRequestThree("200",callback,requestId));
        return call;
    }

    public static Call<ResponseBody> getProfileDetail(CallbackInterface callback,int requestId, List<String> params){
        Call<ResponseBody> call = ApiClient.createRequest().getProfileDetail(params.get(0));
        call.enqueue(new ApiRequestThree("200",callback,requestId));
        return call;
    }

    public static Call<ResponseBody> getQuota(CallbackInterface callback,int requestId, List<String> params){
        Call<ResponseBody> call = ApiClient.createRequest().getQuota(params.get(0));
        call.enqueue(new ApiRequestThree("200",callback,requestId));
        return call;
    }

    public static Call<ResponseBody> getVersion(CallbackInterface callback,int requestId){
        Call<ResponseBody> call = ApiClient.createRequest().getVersion();
        call.enqueue(new ApiRequestThree("200",callback,requestId));
        return call;
    }

    /**
     * Sends one value. getMenuStatus2 below uses the same Base wrapper but takes no list, because
     * its endpoint has no argument.
     */
    public static Call<Base> getMenuStatus(CallbackInterface callback,int requestId, List<String> params){
        Call<Base> call = ApiClient.createRequest().getMenuStatus(params.get(0));
        call.enqueue(new ApiRequest("200",callback,requestId));
        return call;
    }

    public static Call<Base> getMenuStatus2(CallbackInterface callback,int requestId){
        Call<Base> call = ApiClient.createRequest().getMenuStatus2();
        call.enqueue(new ApiRequest("200",callback,requestId));
        return call;
    }

    public static Call<Base> getPromoHome(CallbackInterface callback,int requestId,List<String> params){
        Call<Base> call = ApiClient.createRequest().getPromoHome(params.get(0));
        call.enqueue(new ApiRequest("200",callback,requestId));
        return call;
    }

    public static Call<Base> getProgramHome(CallbackInterface callback,int requestId){
        Call<Base> call = ApiClient.createRequest().getProgramHome();
        call.enqueue(new ApiRequest("200",callback,requestId));
        return call;
    }

    public static Call<Basev1> getComicEdu(CallbackInterface callback,int requestId){
        Call<Basev1> call = ApiClient.createRequest().getComicEdu();
        call.enqueue(new ApiRequestOne("200",callback,requestId));
        return call;
    }

    /**
     * Takes no arguments and returns the raw body through ApiRequestThree.
     */
    public static Call<ResponseBody> getMsisdn(CallbackInterface callback,int requestId){
        Call<ResponseBody> call = ApiClient.createRequest().getMsisdn();
        call.enqueue(new ApiRequestThree("200",callback,requestId));
        return call;
    }

    public static Call<ResponseBody> getJumperInfo(CallbackInterface callback, int requestId){
        Call<ResponseBody> call = ApiClient.createRequest().getJumperInfo();
        call.enqueue(new ApiRequestThree("200",callback,requestId));
        return call;
    }

    /**
     * Two values, indices 0 and 1, passed unchanged to the endpoint.
     */
    public static Call<ResponseBody> logout(CallbackInterface callback,int requestId, List<String> params){
        Call<ResponseBody> call = ApiClient.createRequest().logout(params.get(0),params.get(1));
        call.enqueue(new ApiRequestThree("200",callback,requestId));
        return call;
    }

    public static Call<Base> getHistory(CallbackInterface callback,int requestId, List<String> params){
        Call<Base> call = ApiClient.createRequest().getHistory(params.get(0));
        call.enqueue(new ApiRequest("200",callback,requestId));
        return call;
    }

    public static Call<Base> getTopupInfo(CallbackInterface callback,int requestId){
        Call<Base> call = ApiClient.createRequest().getTopupInfo();
        call.enqueue(new ApiRequest("200",callback,requestId));
        return call;
    }

    public static Call<Base> getHelp(CallbackInterface callback, int requestId){
        Call<Base> call = ApiClient.createRequest().getHelp();
        call.enqueue(new ApiRequest("200",callback,requestId));
        return call;
    }

    /**
     * Basev1 endpoint with one value. getNotifInformation below reads two.
     */
    public static Call<Basev1> getNotifPromo(CallbackInterface callback, int requestId, List<String> params){
        Call<Basev1> call = ApiClient.createRequest().getNotifPromo(params.get(0));
        call.enqueue(new ApiRequestOne("200",callback,requestId));
        return call;
    }

    public static Call<Basev1> getNotifInformation(CallbackInterface callback, int requestId, List<String> params){
        Call<Basev1> call = ApiClient.createRequest().getNotifInformation(params.get(0),params.get(1));
        call.enqueue(new ApiRequestOne("200",callback,requestId));
        return call;
    }

    public static Call<Basev1> getInfo(CallbackInterface callback, int requestId, List<String> params){
        Call<Basev1> call = ApiClient.createRequest().getInfo(params.get(0));
        call.enqueue(new ApiRequestOne("200",callback,requestId));
        return call;
    }

    public static Call<Base> getMinat(CallbackInterface callback,int requestId){
        Call<Base> call = ApiClient.createRequest().getMinat();
        call.enqueue(new ApiRequest("200",callback,requestId));
        return call;
    }

    public static Call<Base> getDomisili(CallbackInterface callback,int requestId){
        Call<Base> call = ApiClient.createRequest().getDomisili();
        call.enqueue(new ApiRequest("200",callback,requestId));
        return call;
    }

    public static Call<ResponseBody> setUpdate(CallbackInterface callback,int requestId, List<String> params){
        // Index 0 goes to the one-argument createRequest overload, not to the endpoint. The
        // endpoint's six arguments therefore come from indices 1 through 6, and the list needs
        // seven elements. For example, a list of size 6 throws on params.get(6) after
        // createRequest has run but before anything is enqueued.
        Call<ResponseBody> call = ApiClient.createRequest(params.get(0)).setUpdate(params.get(1),params.get(2),params.get(3),params.get(4),params.get(5),params.get(6));
        call.enqueue(new ApiRequestThree("200",callback,requestId));
        return call;
    }

    public static Call<ResponseBody> setEmail(CallbackInterface callback,int requestId, List<String> params){
        // Same shift as setUpdate: index 0 feeds createRequest and index 1 is the only endpoint
        // argument, so the list needs two elements.
        Call<ResponseBody> call = ApiClient.createRequest(params.get(0)).setEmail(params.get(1));
        call.enqueue(new ApiRequestThree("200",callback,requestId));
        return call;
    }

    public static Call<ResponseBody> deletePhoto(CallbackInterface callback,int requestId, List<String> params){
        // Reads only index 0, and only for createRequest, because the endpoint itself takes no
        // arguments. A longer list is accepted and its other elements are ignored.
        Call<ResponseBody> call = ApiClient.createRequest(params.get(0)).deletePhoto();
        call.enqueue(new ApiRequestThree("200",callback,requestId));
        return call;
    }

    /**
     * Takes the token and the multipart part as typed parameters instead of a string list, since a
     * MultipartBody.Part cannot be carried in a list of String. The token reaches the one-argument
     * createRequest in the same way as params.get(0) does in the three methods above.
     */
    public static Call<ResponseBody> uploadPhoto(CallbackInterface callback, int requestId,String token, MultipartBody.Part photoPart){
        Call<ResponseBody> call = ApiClient.createRequest(token).uploadPhoto(photoPart);
        call.enqueue(new ApiRequestThree("200", callback,requestId));
        return call;
    }

    /**
     * Four failure kinds, nested here so other classes refer to them as
     * RequestManager.RequestFailureType.
     */
    public enum RequestFailureType{
        SERVICE_FAILURE, HTTP_FAILURE, NETWORK_FAILURE,OTP_FAILURE
    }
}
