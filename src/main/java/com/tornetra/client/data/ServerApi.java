package com.tornetra.client.data;

import android.content.Context;

import ab.AuthorizeUserUseCase;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import entity.JournalEntity;
import entity.ResponseEntity;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import qa.AuthEntity;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

import ru.spbu.agym.edu.ais.R;

/** The school's server, at the address of the server_url setting. */
public interface ServerApi {
    @POST("login")
    Single<AuthEntity> login(@Body AuthorizeUserUseCase.Params params);

    /**
     * Maybe: the answer may complete without a value.
     */
    @GET("journals")
    Maybe<ResponseEntity<List<JournalEntity>>> journals(@Header("Authorization") String token);

    /** Unread counts keyed by BadgeType name. */
    @GET("unread")
    Single<Map<String, Integer>> unread(@Header("Authorization") String token);

    /**
     * A failed call ends with an IOException whose message the user can read: the server's own
     * message for a refused request, the connection error when the server can't be reached.
     */
    static ServerApi create(Context context) {
        // Throwing from the interceptor turns every failure into an IOException on the Rx call.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Response response;
            try {
                response = chain.proceed(chain.request());
            } catch (IOException e) {
                // Replaced by the localized connection message; the original error is kept as the
                // cause.
                throw new IOException(context.getString(R.string.error_connection), e);
            }
            // Any non-2xx answer must carry a JSON body with a string message field; that text
            // becomes the error.
            if (!response.isSuccessful()) {
                throw new IOException(new Gson().fromJson(response.body().charStream(), JsonObject.class).get("message").getAsString());
            }
            return response;
        }).build();
        // Retrofit requires this base URL to end with a slash, because the paths above are
        // relative.
        return new Retrofit.Builder().baseUrl(context.getString(R.string.server_url)).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ServerApi.class);
    }
}
