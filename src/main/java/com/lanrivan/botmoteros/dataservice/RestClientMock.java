/*
 * Has the same shape as RestClient: a lazily built, cached Retrofit RestInterface with 60-second
 * timeouts and the same retrying CustomInterceptor. It differs in two ways: the endpoint is fixed
 * in code and no caller headers are added. get builds the client on first use, and reset drops it
 * so the next get builds a new one.
 */
package com.lanrivan.botmoteros.dataservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class RestClientMock {

	/**
	 * Null until the first get and after reset; shared by all callers in between, and separate
	 * from RestClient's instance.
	 */
	private static RestInterface REST_CLIENT;

	public static RestInterface get(Context context) {
		if (REST_CLIENT == null) {
			setupRestClient(context);
		}
		return REST_CLIENT;
	}

	public static void reset() {
		REST_CLIENT = null;
	}

	private RestClientMock() {
		// Prevent instantiation
	}

	private static void setupRestClient(Context context) {
		// Define access to sharePreferences
		SharedPreferences settings = context.getApplicationContext().getSharedPreferences("profile",
				Context.MODE_PRIVATE);

		OkHttpClient okHttpClient = new OkHttpClient();
		okHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);
		okHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
		okHttpClient.setWriteTimeout(60, TimeUnit.SECONDS);
		okHttpClient.interceptors().add(new CustomInterceptor());

		// Define ENDPOINT to access through RestAdapter
		String ENDPOINT = "http://www.googledrive.com";

		RestAdapter.Builder builder = new RestAdapter.Builder().setEndpoint(ENDPOINT).
				setClient(new OkClient(okHttpClient)).setLogLevel(RestAdapter.LogLevel.BASIC);

		RestAdapter restAdapter = builder.build();

		REST_CLIENT = restAdapter.create(RestInterface.class);
	}
	
	/**
	 * Same retry logic as RestClient.CustomInterceptor; a change to the retry rules has to be made
	 * in both classes to keep them in step.
	 */
	public static class  CustomInterceptor implements com.squareup.okhttp.Interceptor{	
	 
	    @Override
	    public com.squareup.okhttp.Response intercept(Interceptor.Chain chain) throws IOException {
	        Request request = chain.request();
			boolean retryConnection = checkRetryConnection(request.httpUrl().toString());
			Log.d("intercept", request.httpUrl().toString());
			Response response=null;	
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
			
			int tryCount = 1;

			// A URL that matches no pattern gets one attempt: a network error is rethrown, and any
			// answer, successful or not, is returned.
			if(!retryConnection) {
				if (response == null)
					throw error;
				return response;
			}
			
			// Tracking URLs never enter the loop, so at most one attempt is made for them.
			if(!request.httpUrl().toString().contains("apiRepartidores/tracking"))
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
					 // Dropping the failed attempt's response ensures the check below throws this
					 // latest error rather than returning a closed answer.
					 response = null;
					 error = e;
				 }
		  	}                                            
			if (response == null)
				throw error;
			return response;
		}	
		
		/**
		 * Matches fragments anywhere in the full URL string, case-sensitively.
		 */
		private boolean checkRetryConnection(String urlRequest){
			String patternLogin = "repartidores/login";
			String patternOrders = "apiRepartidores/pedidos";
			String patternSchedule = "riders-api/secure/get-all-schedules";
			String patternClockIn = "riders-api/secure/rider-availability";
			//Si entra en algún caso, reintentará la conexion
			return (urlRequest.contains(patternLogin) || urlRequest.contains(patternOrders) || urlRequest.contains(patternSchedule) || urlRequest.contains(patternClockIn));
		}
	    
	}
}
