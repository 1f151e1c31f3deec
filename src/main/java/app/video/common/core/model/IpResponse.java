/*
 * Gson target for the IP lookup's region, country and city names, each of which is null when its
 * key is absent.
 */
package app.video.common.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * The public IP lookup's answer.
 */
public class IpResponse {
    @SerializedName("regionName")
    private String regionName;
    /**
     * The JSON keys country and city map to countryName and cityName.
     */
    @SerializedName("country")
    private String countryName;
    @SerializedName("city")
    private String cityName;

    public String getRegionName() {
        return regionName;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCityName() {
        return cityName;
    }
}
