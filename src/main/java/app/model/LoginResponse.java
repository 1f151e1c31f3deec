/*
 * Gson target for the login call's result and access token.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    @SerializedName("result")
    public String result;
    @SerializedName("access_token")
    public String accessToken;
}
