/*
 * Declares the Retrofit calls the app makes: fetching a listener by id, reading RDS data from a
 * caller-given address, posting and reading favorite programs for a radio, and putting a radio
 * listener. Each method only builds a Call, which the caller must execute or enqueue before any
 * request is sent.
 */
package br.com.cyroto.radioliberal995.service.Retrofit;

import br.com.cyroto.radioliberal995.models.ResponseMsg;
import br.com.cyroto.radioliberal995.models.listener.Listener;
import br.com.cyroto.radioliberal995.models.listener.RadioListener;
import br.com.cyroto.radioliberal995.models.programs.FavoritarPrograma;
import br.com.cyroto.radioliberal995.models.programs.FavoriteProgram;
import br.com.cyroto.radioliberal995.models.rds.RDS;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface Requests {

    /**
     * Sent as the x-api-key header on four of the five calls, all but getRDS, so changing it
     * changes every authenticated request at once.
     */
    String URL_API_KEY = "YOUR_API_KEY";

    @GET("listeners/{id}")
    @Headers("x-api-key: " + URL_API_KEY)
    Call<Listener> getListeners(@Path("id") String id);

    /**
     * There is no relative path and no api-key header here, so the caller supplies the whole
     * address; an absolute URL replaces the Retrofit base URL for this call.
     */
    @GET
    Call<RDS> getRDS(@Url String url);

    @Headers("x-api-key: " + URL_API_KEY)
    @POST("{radioid}/favorite-program")
    Call<ResponseMsg> radioidFavoriteProgram(@Path("radioid") String radioid, @Body FavoritarPrograma bodyFavoritePrograma);

    @GET("{radioid}/favorite-program/{listenerid}")
    @Headers("x-api-key: " + URL_API_KEY)
    Call<FavoriteProgram> favoritesPrograms(@Path("radioid") String radioid, @Path("listenerid") String listenerId);

    @Headers("x-api-key: " + URL_API_KEY)
    @PUT("{radioid}/listeners")
    Call<String> setRadioListener(@Path("radioid") String radioid, @Body RadioListener radioListener);
}
