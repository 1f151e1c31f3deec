package app.video.common.core.api;

import com.dorsavio.videoplayer.downloadervideos.ExtraClass.Appcontroller;
import com.dorsavio.videoplayer.downloadervideos.R;

import app.prefs.AppPreferences;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the app's config server: the stored base URL when there is one, else the built-in
 * one.
 */
public class RetrofitClient {

    /**
     * A new instance on each call, so a newly stored base URL is used on the next call. Retrofit
     * rejects a base URL that does not end in "/".
     */
    public static Retrofit getInstance() {
        String baseUrl = AppPreferences.getBaseUrl();
        // An empty stored value falls back to the built-in URL.
        if (baseUrl.isEmpty()) {
            baseUrl = Appcontroller.getInstance().getString(R.string.base_url);
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
