/*
 * Holds one address record, parsed by Gson and stored by ORMLite. Fields without @SerializedName
 * use their own names as JSON keys, and fields with an underscore key name it. afId, taken from
 * "id", is the primary key.
 */
package com.lansaza.amazingfrance.comm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class AddressModel {

    /**
     * Primary key taken from the JSON "id".
     */
    @DatabaseField(id = true)
    @SerializedName("id")
    @Expose
    private Integer afId;
    @Expose
    @DatabaseField
    private String address;
    @Expose
    @DatabaseField
    private String metro;
    @Expose
    @DatabaseField
    private String phone;
    /**
     * Kept as text, like lng, so callers must parse it before using it as a coordinate.
     */
    @Expose
    @DatabaseField
    private String lat;
    @Expose
    @DatabaseField
    private String lng;
    @Expose
    @DatabaseField
    private String city;
    @Expose
    @DatabaseField
    private String country;
    /**
     * Boxed Integer, so it is null when the JSON has no "disk_size".
     */
    @Expose
    @SerializedName("disk_size")
    @DatabaseField
    private Integer diskSize;
    @Expose
    @SerializedName("metro_station")
    @DatabaseField
    private String metroStation;
    @Expose
    @SerializedName("metro_lines")
    @DatabaseField
    private String metroLines;
    @Expose
    @SerializedName("zip_code")
    @DatabaseField
    private String zipCode;

    /**
     * 
     * @return
     *     The afId
     */
    public Integer getAFId() {
        return afId;
    }

    /**
     * 
     * @return
     *     The address
     */
    public String getAddress() {
        return address;
    }

    /**
     * 
     * @return
     *     The metro
     */
    public String getMetro() {
        return metro;
    }

    /**
     * 
     * @return
     *     The phone
     */
    public String getPhone() {
        return phone;
    }

    /**
     * The only setter; the other fields change only through Gson or ORMLite.
     */
    public void setPhone(String phone){
        this.phone = phone;
    }

    /**
     * 
     * @return
     *     The lat
     */
    public String getLat() {
        return lat;
    }

    /**
     * 
     * @return
     *     The lng
     */
    public String getLng() {
        return lng;
    }

    /**
     * 
     * @return
     *     The city
     */
    public String getCity() {
        return city;
    }

    /**
     * 
     * @return
     *     The country
     */
    public String getCountry() {
        return country;
    }

	/**
	 * @return the diskSize
	 */
	public Integer getDiskSize() {
		return diskSize;
	}

	/**
	 * @return the metroStation
	 */
	public String getMetroStation() {
		return metroStation;
	}

	/**
	 * @return the metroLines
	 */
	public String getMetroLines() {
		return metroLines;
	}

	/**
	 * @return the zipCode
	 */
	public String getZipCode() {
		return zipCode;
	}

}
