/*
 * Builds the Retrofit clients that call ApiConfig.BASE_URL with Gson conversion, on top of OkHttp
 * clients that share one setup: 60-second timeouts, a 10 MiB disk cache, a dispatcher that runs
 * one call at a time, an interceptor that stamps the app version header, and TLS that trusts one
 * bundled certificate when it loads. Without a token, getClient() builds the Retrofit and the
 * OkHttp client once and keeps them; with a token, every call builds new ones. The token path
 * calls getOkHttpClient() first, so either path leaves the shared client built, and
 * cancelAllRequest() works only after one of them has run.
 */
package com.brirevio.telkomsel.de.network;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.brirevio.telkomsel.de.MainApplication;
import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.helper.baseutils.ApplicationHelper;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Cache;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit and OkHttp clients. The ones without a token are held in static fields
 * shared by all callers.
 */
public class ApiClient {

    /**
     * Shared client built lazily by getOkHttpClient(); token clients borrow its cache, and
     * cancelAllRequest() works on its dispatcher.
     */
    private static OkHttpClient okHttpClient;
    private static Retrofit retrofit = null;

    static ApiInterface createRequest(){
        return getClient().create(ApiInterface.class);
    }

    /**
     * Builds a new client for each call. The shared static fields are not replaced, so later calls
     * without a token don't carry this one.
     */
    static ApiInterface createRequest(String token){
        return getClient(token).create(ApiInterface.class);
    }

    /**
     * Cancels queued and running calls on the shared client. It throws NullPointerException if no
     * client has been built yet.
     */
    public static void cancelAllRequest(){
        // Each token client has its own Dispatcher, so calls made through createRequest(token) are
        // not cancelled here.
        okHttpClient.dispatcher().cancelAll();
    }

    /**
     * Always builds a new retrofit, unlike getClient(), which builds only once.
     */
    public static Retrofit getClient(String token) {
        return new Retrofit.Builder()
                .baseUrl(ApiConfig.BASE_URL)
                .client(getOkHttpClient(token))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(ApiConfig.BASE_URL)
                    .client(getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    private static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            // 10 * 1024 * 1024 = 10,485,760 bytes of HTTP cache in the app cache directory; OkHttp
            // evicts older entries once that size is passed.
            Cache cache = new Cache(ApplicationHelper.context().getCacheDir(), 10 * 1024 * 1024);
            final Dispatcher dispatcher = new Dispatcher();
            // With at most one running request overall and per host, calls queued with enqueue run
            // one after another, and a stalled call can hold the queue for up to the 60-second
            // timeouts. Synchronous execute() calls are not limited by these settings.
            dispatcher.setMaxRequests(1);
            dispatcher.setMaxRequestsPerHost(1);
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .cache(cache)
                    .dispatcher(dispatcher);
            // Adds x-apps-version to every request; header() replaces any value already set rather
            // than adding a second one.
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();
                    // Stays empty when the package lookup throws, so the request is still sent,
                    // with an empty version header.
                    String appVersion = "";
                    try {
                        PackageInfo pac = MainApplication.get().getPackageManager().getPackageInfo(ApplicationHelper.getPackageName(), 0);
                        appVersion = pac.versionName;
                    } catch (Exception ex) {
                    }
                    Request request = original.newBuilder()
                            .header("x-apps-version", appVersion)
                            .build();
                    return chain.proceed(request);
                }
            });
            // If the certificate cannot be loaded, the error is only printed and the builder keeps
            // OkHttp's default TLS settings, so the client is still built.
            try {
                SSLContext sslContext = getSSLConfig(ApplicationHelper.context());
                builder.sslSocketFactory(sslContext.getSocketFactory());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    /**
     * Builds a fresh client on every call. It uses the shared client's cache, since only one
     * cache may use the cache directory. The authentication interceptor is added before the
     * version interceptor, so it runs first.
     */
    private static OkHttpClient getOkHttpClient(String token) {
            // Calling getOkHttpClient() here builds the shared client if needed, so the first
            // token request also creates it.
            Cache cache = getOkHttpClient().cache();
            // A new dispatcher per client means the one-at-a-time limit holds only within this
            // client. Requests from separate createRequest(token) calls can therefore run in
            // parallel with each other and with the shared client, and each such client reads the
            // certificate and builds a new SSLContext again.
            final Dispatcher dispatcher = new Dispatcher();
            dispatcher.setMaxRequests(1);
            dispatcher.setMaxRequestsPerHost(1);
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .cache(cache)
                    .dispatcher(dispatcher);
            AuthenticationInterceptor authentication = new AuthenticationInterceptor(token);
            if (!builder.interceptors().contains(authentication)) {
                builder.addInterceptor(authentication);
                builder.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        String appVersion = "";
                        try {
                            PackageInfo pac = MainApplication.get().getPackageManager().getPackageInfo(ApplicationHelper.getPackageName(), 0);
                            appVersion = pac.versionName;
                        } catch (Exception ex) {
                        }
                        Request request = original.newBuilder()
                                .header("x-apps-version", appVersion)
                                .build();
                        return chain.proceed(request);
                    }
                });
                try {
                    SSLContext sslContext = getSSLConfig(ApplicationHelper.context());
                    builder.sslSocketFactory(sslContext.getSocketFactory());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return builder.build();
            }
        return okHttpClient;
    }

    /**
     * Reads one X.509 certificate from the raw resource and stores it, under the alias "ca", as
     * the only entry in an empty key store. It then builds TLS trust managers from that store, so
     * server chains are accepted only if they lead to this certificate rather than to the system
     * CAs.
     */
    private static SSLContext getSSLConfig(Context context)
            throws CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException, KeyManagementException {

        // Loading CAs from an InputStream
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        Certificate ca;
        // try-with-resources closes the stream even when parsing fails; generateCertificate reads
        // only the first certificate in it.
        try (InputStream cert = context.getResources().openRawResource(R.raw.star_loop_co_id)) {
            ca = cf.generateCertificate(cert);
        }

        // Creating a KeyStore containing our trusted CAs
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        // Loading with null initialises an empty key store; setCertificateEntry throws
        // KeyStoreException on a store that was never loaded.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);

        // Creating a TrustManager that trusts the CAs in our KeyStore
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();

        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);

        // Creating an SSLSocketFactory that uses our TrustManager
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered, and null randomness lets the
        // provider pick its default source.
        sslContext.init(null, tmf.getTrustManagers(), null);

        return sslContext;
    }


}
