/*
 * Gson target for the single result string of the traffic calls.
 */
package app.video.common.core.model;

import com.google.gson.annotations.SerializedName;

public class TrafficResponse {
    @SerializedName("result")
    public String result;
}
