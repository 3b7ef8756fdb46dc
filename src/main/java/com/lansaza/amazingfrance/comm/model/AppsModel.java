/*
 * Holds one app entry, parsed by Gson and stored by ORMLite. Through IDataSortable it exposes the
 * JSON "order" value via getOrder. The two string-array fields are stored as serialized blobs
 * instead of plain columns. appIcon is the only field with a setter.
 */
package com.lansaza.amazingfrance.comm.model;

import com.lansaza.amazingfrance.comm.IDataSortable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class AppsModel implements IDataSortable {
	
    /**
     * Primary key from the JSON "id".
     */
    @DatabaseField(id = true)
    @SerializedName("id")
    @Expose
    private Integer afId;
    
    @SerializedName("updated_date")
    @Expose
    @DatabaseField
    private String updatedDate;
    @Expose
    @SerializedName("app_name")
    @DatabaseField
    private String appName;
    @Expose
    @DatabaseField
    private String featured;
    /**
     * Takes the JSON key "order" into a field named ordinal; getOrder returns it.
     */
    @SerializedName("order")
    @Expose
    @DatabaseField
    private String ordinal;
    @Expose
    @DatabaseField
    private String category;
    @Expose
    @SerializedName("supported_devices")
    @DatabaseField
    private String supportedDevices;
    /**
     * DataType.SERIALIZABLE makes ORMLite store the array with Java serialization in one column.
     */
    @Expose
    @SerializedName("available_languages")
    @DatabaseField(dataType=DataType.SERIALIZABLE)
    private String[] availableLanguages;
    @Expose
    @SerializedName("app_download_link")
    @DatabaseField
    private String appDownloadLink;
    @Expose
    @SerializedName("app_icon")
    @DatabaseField
    private String appIcon;
    /**
     * Stored the same way as availableLanguages, as one serialized array.
     */
    @Expose
    @SerializedName("app_type")
    @DatabaseField(dataType=DataType.SERIALIZABLE)
    private String[] appType;
    @Expose
    @DatabaseField
    private String price;
    /**
     * Boxed Integer, so it stays null when the JSON has no "disk_size".
     */
    @Expose
    @SerializedName("disk_size")
    @DatabaseField
    private Integer diskSize;

    /**
     * 
     * @return
     *     The id
     */
    public Integer getAFId() {
        return afId;
    }
    
    /**
     * 
     * @return
     *     The updatedDate
     */
    public String getUpdatedDate() {
        return updatedDate;
    }

    /**
     * 
     * @return
     *     The appName
     */
    public String getAppName() {
        return appName;
    }

    /**
     * 
     * @return
     *     The featured
     */
    public String getFeatured() {
        return featured;
    }

    /**
     * 
     * @return
     *     The order
     */
    @Override
    public String getOrder() {
        // Returns the raw string from JSON, or null if the JSON had no "order"; it is never parsed
        // into a number here.
        return ordinal;
    }

    /**
     * 
     * @return
     *     The category
     */
    public String getCategory() {
        return category;
    }

    /**
     * 
     * @return
     *     The supportedDevices
     */
    public String getSupportedDevices() {
        return supportedDevices;
    }

    /**
     * 
     * @return
     *     The availableLanguages
     */
    public String[] getAvailableLanguages() {
        return availableLanguages;
    }

    /**
     * 
     * @return
     *     The appDownloadLink
     */
    public String getAppDownloadLink() {
        return appDownloadLink;
    }

    /**
     * 
     * @return
     *     The appIcon
     */
    public String getAppIcon() {
        return appIcon;
    }

    /**
     * The only setter, so appIcon is the one value that can be replaced after parsing.
     */
    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    /**
     * 
     * @return
     *     The appType
     */
    public String[] getAppType() {
        return appType;
    }

    /**
     * 
     * @return
     *     The price
     */
    public String getPrice() {
        return price;
    }

	/**
	 * @return the diskSize
	 */
	public Integer getDiskSize() {
		return diskSize;
	}

}
