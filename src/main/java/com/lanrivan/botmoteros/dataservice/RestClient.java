/*
 * Builds and caches one Retrofit RestInterface whose base URL is the "globalConfigurationUrl"
 * stored in the "profile" preferences. Each request gets six caller headers from a request
 * interceptor and then passes through CustomInterceptor, which retries failed calls to a few URL
 * patterns. The client is built on the first get and reused until reset clears it. A changed
 * endpoint in preferences therefore takes effect only after reset followed by the next get.
 */
package com.lanrivan.botmoteros.dataservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lanrivan.botmoteros.R;
import com.lanrivan.botmoteros.model.HeaderRequest;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class RestClient {

    /**
     * Null until the first get and again after reset; every caller shares this one instance in
     * between.
     */
    private static RestInterface REST_CLIENT;

    /**
     * The context is used only when the client has to be built; calls after that ignore it.
     */
    public static RestInterface get(Context context) {
        if (REST_CLIENT == null) {
            setupRestClient(context);
        }
        return REST_CLIENT;
    }

    public static void reset() {
        REST_CLIENT = null;
    }

    private RestClient() {
        // Prevent instantiation
    }

    private static void setupRestClient(Context context) {
        // Define access to sharePreferences
        final SharedPreferences settings = context.getApplicationContext().getSharedPreferences("profile", Context.MODE_PRIVATE);
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(60, TimeUnit.SECONDS);
        okHttpClient.interceptors().add(new CustomInterceptor());

        // An empty string is the fallback when no URL has been saved; whatever is stored at build
        // time is fixed into the adapter until reset.
        String ENDPOINT = settings.getString("globalConfigurationUrl", "");

        // Header names come from string resources, while the header values come from
        // HeaderRequest; the caller-name value is HeaderRequest's static field, not an instance
        // getter.
        final String xCallerName = context.getResources().getString(R.string.x_caller_name);
        final String xCallerVersion = context.getResources().getString(R.string.x_caller_version);
        final String xCallerOSVersion = context.getResources().getString(R.string.x_caller_os_version);
        final String xCallerCountry = context.getResources().getString(R.string.x_caller_country);
        final String xCallerEnvironment = context.getResources().getString(R.string.x_caller_environment);
        final String xCallerDevice = context.getResources().getString(R.string.x_caller_device);

        // Captured by the interceptor below and reused for every request made through this client.
        final HeaderRequest headerRequest = new HeaderRequest(context);
        RequestInterceptor requestInterceptorUrlEndPoint = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                request.addHeader(xCallerName, HeaderRequest.xCallerName);
                request.addHeader(xCallerVersion, headerRequest.getxCallerVersion());
                request.addHeader(xCallerOSVersion, headerRequest.getxCallerOSVersion());
                request.addHeader(xCallerCountry, headerRequest.getxCallerCountry());
                request.addHeader(xCallerEnvironment, headerRequest.getxCallerEnvironment());
                request.addHeader(xCallerDevice, headerRequest.getxCallerDevice());
            }

        };

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(ENDPOINT)
                .setRequestInterceptor(requestInterceptorUrlEndPoint)
                .setClient(new OkClient(okHttpClient))
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();
        REST_CLIENT = restAdapter.create(RestInterface.class);
    }


    /**
     * Gives up to three attempts only when checkRetryConnection matches the URL and the URL is not
     * a tracking call. Any other request gets exactly one attempt, and its response or network
     * error is passed through unchanged.
     */
    public static class CustomInterceptor implements com.squareup.okhttp.Interceptor {

        @Override
        public com.squareup.okhttp.Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            boolean retryConnection = checkRetryConnection(request.httpUrl().toString());
            Log.d("intercept", request.httpUrl().toString());
            Response response = null;
            // The network error of the last attempt, thrown when no attempt got an answer.
            IOException error = null;
            try {
                response = chain.proceed(request);
                Log.d("intercept", "fuera");
            } catch (IOException e) {
                Log.d("intercept", e.getMessage());
                e.printStackTrace();
                error = e;
            }

            // With retries there are at most 3 attempts: the first one plus two more. The last
            // response is returned, or the last network error thrown.
            int tryCount = 1;

            // Without retries, an unsuccessful answer such as a 404 is still returned as is; only
            // a missing response rethrows the network error.
            if (!retryConnection) {
                if (response == null)
                    throw error;
                return response;
            }

            // Tracking URLs skip the loop and keep the first attempt's outcome, even when they
            // also match a retry pattern.
            if (!request.httpUrl().toString().contains("apiRepartidores/tracking"))
                while ((response == null || !response.isSuccessful()) && tryCount < 3) {
                    Log.d("intercept", "Request is not successful - " + tryCount);
                    tryCount++;

                    // The unsuccessful answer is dropped, so its body is closed to free its
                    // connection.
                    if (response != null)
                        response.body().close();

                    // retry the request
                    try {
                        response = chain.proceed(request);
                        Log.d("intercept", "dentro");
                    } catch (IOException e) {
                        Log.d("intercept", e.getMessage());
                        e.printStackTrace();
                        // Clearing the response keeps an earlier, already closed answer from being
                        // returned and makes the final check throw this error.
                        response = null;
                        error = e;
                    }
                }
            if (response == null)
                throw error;
            return response;
        }

        /**
         * Plain case-sensitive substring checks on the full URL, so any URL that contains one of
         * these fragments anywhere gets retries.
         */
        private boolean checkRetryConnection(String urlRequest) {
            String patternLogin = "repartidores/login";
            String patternOrders = "apiRepartidores/pedidos";
            String patternSchedule = "riders-api/secure/get-all-schedules";
            String patternClockIn = "riders-api/secure/rider-availability";
            //Si entra en algún caso, reintentará la conexion
            return (urlRequest.contains(patternLogin) || urlRequest.contains(patternOrders) || urlRequest.contains(patternSchedule) || urlRequest.contains(patternClockIn));
    }

}
}
