package app.video.common.core.api;

import app.model.LoginResponse;
import app.video.common.core.model.ConfigResponse;
import app.video.common.core.model.IpResponse;
import app.video.common.core.model.TrafficResponse;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The app's HTTP calls: its config server, the public IP lookup, and the VPN partner API, whose
 * paths the callers build whole, query included.
 */
public interface ApiService {

    /**
     * Posted as form fields to the base URL plus "splash_config".
     */
    @FormUrlEncoded
    @POST("splash_config")
    Call<ConfigResponse> getSplashConfig(@Field("package") String packageName, @Field("country") String country,
                                         @Field("state") String state, @Field("city") String city);

    /**
     * "." resolves to the base URL itself.
     */
    @GET(".")
    Call<IpResponse> getPublicIp();

    @DELETE
    Call<TrafficResponse> deleteTraffic(@Url String path);

    @POST
    Call<TrafficResponse> addTraffic(@Url String path);

    @POST
    Call<LoginResponse> login(@Url String path);
}
