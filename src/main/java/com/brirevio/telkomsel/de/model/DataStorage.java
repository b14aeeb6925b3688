/*
 * Process-wide static holder for flags, strings, bundles, a notification and cached news that
 * screens share with each other. Each field has a plain static getter and setter with no checks or
 * copying. A value one screen sets stays readable by any other screen until it is overwritten.
 * Because the fields are static, they return to their defaults whenever Android restarts the
 * process.
 */
package com.brirevio.telkomsel.de.model;

import android.os.Bundle;

import java.util.List;

/**
 * Holds no instance state, so all access goes through the static methods.
 */
public final class DataStorage {
    /**
     * These strings are null until their setters run, so readers must handle null.
     */
    private static String url_update, url_redirect, otp_code;
    /**
     * splash is the only field initialised to true; every other flag starts false until its setter
     * is called.
     */
    private static boolean splash = true, showing_dialog, token_update, from_notif, is_login, new_notif, empty_msidsn;
    /**
     * The Bundles are stored by reference. Changes a caller makes to a Bundle after setting it are
     * seen by later readers.
     */
    private static Bundle webViewBundle, webViewGameBundle;
    private static Notification notification;
    /**
     * An int, so it reads 0 before any setPage_key call.
     */
    private static int page_key;
    private static boolean from_search, from_main_act, from_main_act_event;
    /**
     * The lists are stored by reference and never copied. Mutating a returned list changes the
     * cached list for every reader.
     */
    private static List<News> latest_news,latest_popular,latest_review;
    /**
     * A single cached News item, null until set.
     */
    private static News detail_news;


    public static boolean isEmpty_msidsn() {
        return empty_msidsn;
    }

    public static void setEmpty_msidsn(boolean empty_msidsn) {
        DataStorage.empty_msidsn = empty_msidsn;
    }

    public static String getOtp_code() {
        return otp_code;
    }

    public static void setOtp_code(String otp_code) {
        DataStorage.otp_code = otp_code;
    }

    public static boolean isShowing_dialog() {
        return showing_dialog;
    }

    public static void setShowing_dialog(boolean showing_dialog) {
        DataStorage.showing_dialog = showing_dialog;
    }

    /**
     * Returns true until setSplash(false) is first called, because the field is initialised to
     * true.
     */
    public static boolean isSplash() {

        return splash;
    }

    public static void setSplash(boolean splash) {
        DataStorage.splash = splash;
    }

    public static String getUrl_redirect() {
        return url_redirect;
    }

    public static void setUrl_redirect(String url_redirect) {
        DataStorage.url_redirect = url_redirect;
    }

    public static String getUrl_update() {
        return url_update;
    }

    public static void setUrl_update(String url_update) {
        DataStorage.url_update = url_update;
    }

    public static boolean isToken_update() {
        return token_update;
    }

    public static void setToken_update(boolean token_update) {
        DataStorage.token_update = token_update;
    }

    public static boolean isFrom_notif() {
        return from_notif;
    }

    public static void setFrom_notif(boolean from_notif) {
        DataStorage.from_notif = from_notif;
    }

    public static Notification getNotification() {
        return notification;
    }

    public static void setNotification(Notification notification) {
        DataStorage.notification = notification;
    }

    public static Bundle getWebViewGameBundle() {
        return webViewGameBundle;
    }

    public static void setWebViewGameBundle(Bundle webViewGameBundle) {
        DataStorage.webViewGameBundle = webViewGameBundle;
    }

    public static Bundle getWebViewBundle() {
        return webViewBundle;
    }

    public static void setWebViewBundle(Bundle webViewBundle) {
        DataStorage.webViewBundle = webViewBundle;
    }

    /**
     * Only reflects whatever the last setIs_login call stored; nothing here checks any session.
     */
    public static boolean isIs_login() {
        return is_login;
    }

    public static void setIs_login(boolean is_login) {
        DataStorage.is_login = is_login;
    }

    public static boolean isFrom_search() {
        return from_search;
    }

    public static boolean isFrom_main_act_event() {
        return from_main_act_event;
    }

    public static void setFrom_main_act_event(boolean from_main_act_event) {
        DataStorage.from_main_act_event = from_main_act_event;
    }

    public static void setFrom_search(boolean from_search) {
        DataStorage.from_search = from_search;
    }

    public static boolean isFrom_main_act() {
        return from_main_act;
    }

    public static void setFrom_main_act(boolean from_main_act) {
        DataStorage.from_main_act = from_main_act;
    }

    public static int getPage_key() {
        return page_key;
    }

    public static void setPage_key(int page_key) {
        DataStorage.page_key = page_key;
    }

    /**
     * Returns the same list instance that was passed to setLatest_news, or null if it was never
     * set.
     */
    public static List<News> getLatest_news() {
        return latest_news;
    }

    public static void setLatest_news(List<News> latest_news) {
        DataStorage.latest_news = latest_news;
    }

    public static List<News> getLatest_popular() {
        return latest_popular;
    }

    public static void setLatest_popular(List<News> latest_popular) {
        DataStorage.latest_popular = latest_popular;
    }

    public static List<News> getLatest_review() {
        return latest_review;
    }

    public static void setLatest_review(List<News> latest_review) {
        DataStorage.latest_review = latest_review;
    }

    public static News getDetail_news() {
        return detail_news;
    }

    public static void setDetail_news(News detail_news) {
        DataStorage.detail_news = detail_news;
    }
}
