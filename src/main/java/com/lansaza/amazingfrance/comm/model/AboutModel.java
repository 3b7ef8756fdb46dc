/*
 * Holds the about page's content, parsed by Gson and stored by ORMLite. Gson fills each @Expose
 * field from the JSON key named in @SerializedName, and the GsonConverter in ResourceDownloader
 * skips fields without @Expose. Each @DatabaseField becomes a column, and afId is the primary key.
 * contactImage2 is the only field with a setter; the others are set only by Gson or ORMLite.
 */
package com.lansaza.amazingfrance.comm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class AboutModel {

    /**
     * The JSON "id" doubles as the table's primary key, so rows are keyed by the server's id.
     */
    @DatabaseField(id = true)
    @SerializedName("id")
    @Expose
    private Integer afId;
    /**
     * Kept as the server's raw string and never parsed into a date.
     */
    @Expose
    @SerializedName("updated_date")
    @DatabaseField
    private String updatedDate;
    @SerializedName("about_amazing_france_image")
    @Expose
    @DatabaseField
    private String aboutAmazingFranceImage;
    @SerializedName("about_amazing_france_content")
    @Expose
    @DatabaseField
    private String aboutAmazingFranceContent;
    @SerializedName("about_app_image")
    @Expose
    @DatabaseField
    private String aboutAppImage;
    @SerializedName("about_app_content")
    @Expose
    @DatabaseField
    private String aboutAppContent;
    @SerializedName("advertise_image")
    @Expose
    @DatabaseField
    private String advertiseImage;
    @SerializedName("advertise_content")
    @Expose
    @DatabaseField
    private String advertiseContent;
    @SerializedName("contact_image_1")
    @Expose
    @DatabaseField
    private String contactImage1;
    @SerializedName("contact_image_2")
    @Expose
    @DatabaseField
    private String contactImage2;
    /**
     * Boxed Integer, so it stays null when the JSON has no "disk_size".
     */
    @SerializedName("disk_size")
    @Expose
    @DatabaseField
    private Integer diskSize;

    /**
     * 
     * @return
     *     The id
     */
    public Integer getAFId() {
        // Returns null if the JSON had no "id".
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
     *     The aboutAmazingFranceImage
     */
    public String getAboutAmazingFranceImage() {
        return aboutAmazingFranceImage;
    }

    /**
     * 
     * @return
     *     The aboutAmazingFranceContent
     */
    public String getAboutAmazingFranceContent() {
        return aboutAmazingFranceContent;
    }

    /**
     * 
     * @return
     *     The aboutAppImage
     */
    public String getAboutAppImage() {
        return aboutAppImage;
    }

    /**
     * 
     * @return
     *     The aboutAppContent
     */
    public String getAboutAppContent() {
        return aboutAppContent;
    }

    /**
     * 
     * @return
     *     The advertiseImage
     */
    public String getAdvertiseImage() {
        return advertiseImage;
    }

    /**
     * 
     * @return
     *     The advertiseContent
     */
    public String getAdvertiseContent() {
        return advertiseContent;
    }

    /**
     * 
     * @return
     *     The contactImage1
     */
    public String getContactImage1() {
        return contactImage1;
    }

    /**
     * 
     * @return
     *     The contactImage2
     */
    public String getContactImage2() {
        return contactImage2;
    }

	/**
	 * @return the diskSize
	 */
	public Integer getDiskSize() {
		return diskSize;
	}

	/**
	 * The only setter, so this is the one field that can change after parsing without going
	 * through Gson or ORMLite.
	 */
	public void setContactImage2(String contactImage2) {
		this.contactImage2 = contactImage2;
	}

}
