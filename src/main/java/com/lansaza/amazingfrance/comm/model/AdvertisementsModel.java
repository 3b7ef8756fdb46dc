/*
 * Holds the ad settings of one country, parsed by Gson and stored by ORMLite. The fields repeat
 * one pattern for seven sections (landing page, navigation page, French touch, travel guide,
 * newsroom, e-shopping and tips). Each section has an image, a link and a "display once" value.
 * Every value comes from the JSON key in @SerializedName, or from the field name for country. The
 * class has no setters, so its values change only through Gson or ORMLite.
 */
package com.lansaza.amazingfrance.comm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class AdvertisementsModel {

    /**
     * Primary key from the JSON "id", so the table holds one row per server id.
     */
    @DatabaseField(id = true)
    @SerializedName("id")
    @Expose
    private Integer afId;
    @Expose
    @SerializedName("updated_date")
    private String updatedDate;
    @SerializedName("landing_page_image")
    @Expose
    @DatabaseField
    private String landingPageImage;
    @SerializedName("landing_page_link")
    @Expose
    @DatabaseField
    private String landingPageLink;
    /**
     * The once flag is kept as the raw string sent by the server, as are the other six; callers
     * must interpret it themselves.
     */
    @SerializedName("display_landing_page_once")
    @Expose
    @DatabaseField
    private String displayLandingPageOnce;
    @SerializedName("navigation_page_image")
    @Expose
    @DatabaseField
    private String navigationPageImage;
    @SerializedName("navigation_page_link")
    @Expose
    @DatabaseField
    private String navigationPageLink;
    @SerializedName("display_navigation_page_once")
    @Expose
    @DatabaseField
    private String displayNavigationPageOnce;
    @SerializedName("french_touch_image")
    @Expose
    @DatabaseField
    private String frenchTouchImage;
    @SerializedName("french_touch_link")
    @Expose
    @DatabaseField
    private String frenchTouchLink;
    @SerializedName("display_french_touch_once")
    @Expose
    @DatabaseField
    private String displayFrenchTouchOnce;
    @SerializedName("france_travel_guide_image")
    @Expose
    @DatabaseField
    private String franceTravelGuideImage;
    @SerializedName("france_travel_guide_link")
    @Expose
    @DatabaseField
    private String franceTravelGuideLink;
    @SerializedName("display_travel_guide_once")
    @Expose
    @DatabaseField
    private String displayTravelGuideOnce;
    @SerializedName("newsroom_image")
    @Expose
    @DatabaseField
    private String newsroomImage;
    @SerializedName("newsroom_link")
    @Expose
    @DatabaseField
    private String newsroomLink;
    @SerializedName("display_newsroom_once")
    @Expose
    @DatabaseField
    private String displayNewsroomOnce;
    /**
     * JSON "e_shopping_image" maps to eShoppingImage, which getEShoppingImage returns.
     */
    @SerializedName("e_shopping_image")
    @Expose
    @DatabaseField
    private String eShoppingImage;
    @SerializedName("e_shopping_link")
    @Expose
    @DatabaseField
    private String eShoppingLink;
    @SerializedName("display_e_shopping_once")
    @Expose
    @DatabaseField
    private String displayEShoppingOnce;
    @SerializedName("tips_image")
    @Expose
    @DatabaseField
    private String tipsImage;
    @SerializedName("tips_link")
    @Expose
    @DatabaseField
    private String tipsLink;
    @SerializedName("display_tips_once")
    @Expose
    @DatabaseField
    private String displayTipsOnce;
    @Expose
    @DatabaseField
    private String country;
    /**
     * Boxed Integer, so it is null when the JSON has no "disk_size".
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
        return afId;
    }

    /**
     * 
     * @return
     *     The updatedDate
     */
    public String getUpdatedDate() {
        // Always null for rows loaded from the database, because this field has no column.
        return updatedDate;
    }

    /**
     * 
     * @return
     *     The landingPageImage
     */
    public String getLandingPageImage() {
        return landingPageImage;
    }

    /**
     * 
     * @return
     *     The landingPageLink
     */
    public String getLandingPageLink() {
        return landingPageLink;
    }

    /**
     * 
     * @return
     *     The displayLandingPageOnce
     */
    public String getDisplayLandingPageOnce() {
        // Returns the string as received, or null if the JSON had no such key.
        return displayLandingPageOnce;
    }

    /**
     * 
     * @return
     *     The navigationPageImage
     */
    public String getNavigationPageImage() {
        return navigationPageImage;
    }

    /**
     * 
     * @return
     *     The navigationPageLink
     */
    public String getNavigationPageLink() {
        return navigationPageLink;
    }

    /**
     * 
     * @return
     *     The displayNavigationPageOnce
     */
    public String getDisplayNavigationPageOnce() {
        return displayNavigationPageOnce;
    }

    /**
     * 
     * @return
     *     The frenchTouchImage
     */
    public String getFrenchTouchImage() {
        return frenchTouchImage;
    }

    /**
     * 
     * @return
     *     The frenchTouchLink
     */
    public String getFrenchTouchLink() {
        return frenchTouchLink;
    }

    /**
     * 
     * @return
     *     The displayFrenchTouchOnce
     */
    public String getDisplayFrenchTouchOnce() {
        return displayFrenchTouchOnce;
    }

    /**
     * 
     * @return
     *     The franceTravelGuideImage
     */
    public String getFranceTravelGuideImage() {
        return franceTravelGuideImage;
    }

    /**
     * 
     * @return
     *     The franceTravelGuideLink
     */
    public String getFranceTravelGuideLink() {
        return franceTravelGuideLink;
    }

    /**
     * 
     * @return
     *     The displayTravelGuideOnce
     */
    public String getDisplayTravelGuideOnce() {
        return displayTravelGuideOnce;
    }

    /**
     * 
     * @return
     *     The newsroomImage
     */
    public String getNewsroomImage() {
        return newsroomImage;
    }

    /**
     * 
     * @return
     *     The newsroomLink
     */
    public String getNewsroomLink() {
        return newsroomLink;
    }

    /**
     * 
     * @return
     *     The displayNewsroomOnce
     */
    public String getDisplayNewsroomOnce() {
        return displayNewsroomOnce;
    }

    /**
     * 
     * @return
     *     The eShoppingImage
     */
    public String getEShoppingImage() {
        return eShoppingImage;
    }

    /**
     * 
     * @return
     *     The eShoppingLink
     */
    public String getEShoppingLink() {
        return eShoppingLink;
    }

    /**
     * 
     * @return
     *     The displayEShoppingOnce
     */
    public String getDisplayEShoppingOnce() {
        return displayEShoppingOnce;
    }

    /**
     * 
     * @return
     *     The tipsImage
     */
    public String getTipsImage() {
        return tipsImage;
    }

    /**
     * 
     * @return
     *     The tipsLink
     */
    public String getTipsLink() {
        return tipsLink;
    }

    /**
     * 
     * @return
     *     The displayTipsOnce
     */
    public String getDisplayTipsOnce() {
        return displayTipsOnce;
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

}
