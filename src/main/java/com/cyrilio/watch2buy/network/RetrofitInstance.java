/*
 * Builds and caches the single ApiCalls implementation: an OkHttp client with long timeouts and a
 * logging interceptor, wrapped by Retrofit with a Gson converter and a base URL taken from the
 * api.domain system property. getCallInstance is synchronized, so concurrent first calls cannot
 * build two clients.
 */
package com.cyrilio.watch2buy.network;

import com.ihsanbal.logging.Level;
import com.ihsanbal.logging.LoggingInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.internal.platform.Platform;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitInstance {
    static final String DOMAIN_LIVE = "https://market-api.example";
    /**
     * The "api.domain" system property points the app at another server of the same API; without
     * it the live domain is used.
     */
    static final String DOMAIN = System.getProperty("api.domain", DOMAIN_LIVE);
    static final String DOMAIN_TEST = "https://market-api.example";
    public static final String BASE_URL = DOMAIN + "/api/v1/";
    private static ApiCalls myCalls;
    // Public Methods
    public static synchronized ApiCalls getCallInstance() {
        // Built on the first call only; later calls return the cached instance with the same
        // client.
        if (myCalls == null) {

            // Besides logging, addHeader attaches a version header with value 2.6 to outgoing
            // requests.
            LoggingInterceptor loggingInterceptor = new LoggingInterceptor.Builder()
                    .loggable(false) //set to true to show logs
                    .setLevel(Level.BASIC)
                    .log(Platform.INFO)
                    .request("Request")
                    .response("Response")
                    .addHeader("version", "2.6").build();

            // Connect and read each wait up to 100 seconds before the call fails, so a stalled
            // server blocks a synchronous execute for that long.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(100, TimeUnit.SECONDS)
                    .addInterceptor(loggingInterceptor)
                    .readTimeout(100, TimeUnit.SECONDS)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            myCalls = retrofit.create(ApiCalls.class);
        }
        return myCalls;
    }
}
