/*
 * Builds one Retrofit client for Constants.URL with 120-second connect, read and write timeouts
 * and a Gson converter, and exposes the generated API through api(). callApi runs calls
 * asynchronously and sorts each outcome into a ConnectionCallBack. Only HTTP 200 counts as
 * success; any other status and any transport failure become onError with a code and a message.
 */
package com.garratec.utils;

import android.accounts.NetworkErrorException;
import android.net.ParseException;
import android.util.Log;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {

    private API gsonAPI;

    public RetrofitHelper() {

        // newBuilder copies this client's settings and shares its pools; the timeouts apply only
        // to the copy that Retrofit uses.
        OkHttpClient httpClient = new OkHttpClient();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.URL)
                .client(httpClient.newBuilder()
                        .connectTimeout(120000, TimeUnit.MILLISECONDS)
                        .readTimeout(120000, TimeUnit.MILLISECONDS)
                        .writeTimeout(120000, TimeUnit.MILLISECONDS)
                        .build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        gsonAPI = retrofit.create(API.class);
    }

    /**
     * Returns the same generated API on every call to this helper.
     */
    public API api() {
        return gsonAPI;
    }

    public void callApi(final Call<ResponseBody> call, final ConnectionCallBack connectionCallBack) {
        // Each response goes to the callback passed with its own call, so a later callApi on the
        // same helper leaves earlier pending results with their callbacks.

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only exactly 200 reaches onSuccess; any other status, including 201, goes to
                // onError with the body text.
                if (response.code() == 200) {
                    if (connectionCallBack != null) {
                        connectionCallBack.onSuccess(response);
                    }
                } else {
                    try {
                        // Retrofit sets body() to null for non-2xx responses; their text is in
                        // errorBody().
                        String str = (response.isSuccessful() ? response.body() : response.errorBody()).string();
                        if (connectionCallBack != null) {
                            connectionCallBack.onError(response.code(), str);
                        }
                    } catch (IOException | NullPointerException e) {
                        // Reached when reading the body fails or no body is present. It logs the
                        // request URL, then onError gets the exception's message, which may be
                        // null.
                        Log.i("TAG", "onResponse: "+call.request().url());
                        e.printStackTrace();
                        if (connectionCallBack != null) {
                            connectionCallBack.onError(response.code(), e.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Maps the failure type to a message, checking the types in this order. Any other
                // Exception passes its own message, and a Throwable that is not an Exception, such
                // as an Error, leaves the message null. Code -1 marks that no HTTP response
                // arrived.
                String errorMsg = null;
                if (t instanceof NetworkErrorException) {
                    errorMsg = "Please check your internet connection";
                } else if (t instanceof ParseException) {
                    errorMsg = "Parsing error! Please try again after some time!!";
                } else if (t instanceof TimeoutException) {
                    errorMsg = "Connection TimeOut! Please check your internet connection.";
                } else if (t instanceof UnknownHostException) {
                    errorMsg = "Please check your internet connection and try later";
                } else if (t instanceof Exception) {
                    errorMsg = t.getMessage();
                }
                if (connectionCallBack != null) {
                    connectionCallBack.onError(-1, errorMsg);
                }
            }
        });
    }

    /**
     * onSuccess receives the raw response, whose body the caller reads; onError receives either an
     * HTTP status with text or -1 with a message.
     */
    public interface ConnectionCallBack {

        void onSuccess(Response<ResponseBody> response);

        void onError(int code, String response);
    }
}
