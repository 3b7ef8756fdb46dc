/*
 * Holds the home screen setup: an image and a title for each section, decoded from JSON by Gson
 * and stored as an ORMLite row keyed by id. For sections with two variants (travel guide, apps,
 * videos, photos), both server values are kept and the getters pick one at read time. Whether an
 * e-shopping image is present decides the screen layout.
 */
package com.lansaza.amazingfrance.comm.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class HomeModel {
    /**
     * The server id is the primary key of the stored row.
     */
    @Expose
    @DatabaseField(id = true)
    @SerializedName("id")
    private Integer afId;

    @Expose @SerializedName("updated_date")
    @DatabaseField
    private String updatedDate;

    /**
     * Drives getLayout as well as the e-shopping tile.
     */
    @Expose @SerializedName("e_shopping_image")
    @DatabaseField
    private String eShoppingImage;

    @Expose @SerializedName("e_shopping_title")
    @DatabaseField
    private String eShoppingTitle;

    @Expose @SerializedName("newsroom_image")
    @DatabaseField
    private String newsroomImage;

    @Expose @SerializedName("newsroom_title")
    @DatabaseField
    private String newsroomTitle;

    @Expose @SerializedName("magazine_image")
    @DatabaseField
    private String magazineImage;

    @Expose @SerializedName("magazine_title")
    @DatabaseField
    private String magazineTitle;

    @Expose @SerializedName("privileges_image")
    @DatabaseField
    private String privilegesImage;

    @Expose @SerializedName("privileges_title")
    @DatabaseField
    private String privilegesTitle;

    @Expose @SerializedName("tips_image")
    @DatabaseField
    private String tipsImage;

    @Expose @SerializedName("tips_title")
    @DatabaseField
    private String tipsTitle;

    @Expose @SerializedName("french_touch_image")
    @DatabaseField
    private String frenchTouchImage;

    @Expose @SerializedName("french_touch_title")
    @DatabaseField
    private String frenchTouchTitle;

    /**
     * Both the _1 and _2 variants are kept, and getAppsImage and getAppsTitle choose between them.
     */
    @Expose @SerializedName("apps_image_1")
    @DatabaseField
    private String appsImage1;

    @Expose @SerializedName("apps_image_2")
    @DatabaseField
    private String appsImage2;

    @Expose @SerializedName("apps_title_1")
    @DatabaseField
    private String appsTitle1;

    @Expose @SerializedName("apps_title_2")
    @DatabaseField
    private String appsTitle2;

    @Expose @SerializedName("partners_image")
    @DatabaseField
    private String partnersImage;

    @Expose @SerializedName("partners_title")
    @DatabaseField
    private String partnersTitle;

    @Expose @SerializedName("videos_image_1")
    @DatabaseField
    private String videosImage1;

    @Expose @SerializedName("videos_image_2")
    @DatabaseField
    private String videosImage2;

    @Expose @SerializedName("videos_title_1")
    @DatabaseField
    private String videosTitle1;

    @Expose @SerializedName("videos_title_2")
    @DatabaseField
    private String videosTitle2;

    @Expose @SerializedName("photos_image_1")
    @DatabaseField
    private String photosImage1;

    @Expose @SerializedName("photos_image_2")
    @DatabaseField
    private String photosImage2;

    @Expose @SerializedName("photos_title_1")
    @DatabaseField
    private String photosTitle1;

    @Expose @SerializedName("photos_title_2")
    @DatabaseField
    private String photosTitle2;

    @Expose @SerializedName("disk_size")
    @DatabaseField
    private Integer diskSize;

    /**
     * Travel guide variants follow the same pattern, with getFranceTravelGuideImage and
     * getFranceTravelGuideTitle choosing between 1 and 2.
     */
    @Expose @SerializedName("france_travel_guide_image_1")
    @DatabaseField
    private String franceTravelGuideImage1;

    @Expose @SerializedName("france_travel_guide_image_2")
    @DatabaseField
    private String franceTravelGuideImage2;

    @Expose @SerializedName("france_travel_guide_title_1")
    @DatabaseField
    private String franceTravelGuideTitle1;

    @Expose @SerializedName("france_travel_guide_title_2")
    @DatabaseField
    private String franceTravelGuideTitle2;

    /**
     * Returns the boxed id, which stays null until Gson or ORMLite has set it.
     */
    public Integer getAFId() { return afId; }

    public String getUpdatedDate() { return updatedDate; }

    public String getNewsroomImage() {
        return newsroomImage;
    }

    public String getNewsroomTitle() {
        return newsroomTitle;
    }

    public String getMagazineImage() {
        return magazineImage;
    }

    public String getMagazineTitle() {
        return magazineTitle;
    }

    public String getPrivilegesImage() {
        return privilegesImage;
    }

    public String getPrivilegesTitle() {
        return privilegesTitle;
    }

    public String getTipsImage() {
        return tipsImage;
    }

    public String getTipsTitle() {
        return tipsTitle;
    }

    /**
     * The second image overrides the first whenever it is non-empty: image2 "" gives image1, and
     * image2 "g2.jpg" gives "g2.jpg".
     */
    public String getFranceTravelGuideImage() {
        return franceTravelGuideImage2.isEmpty() ? franceTravelGuideImage1 : franceTravelGuideImage2;
    }

    /**
     * Decided apart from the image, so if only image2 is filled the title comes from variant 1
     * while the image comes from variant 2.
     */
    public String getFranceTravelGuideTitle() {
        return franceTravelGuideTitle2.isEmpty() ? franceTravelGuideTitle1 : franceTravelGuideTitle2;
    }

    public String getFrenchTouchImage() {
        return frenchTouchImage;
    }

    public String getFrenchTouchTitle() {
        return frenchTouchTitle;
    }

    /**
     * Same override rule as the travel guide: a non-empty appsImage2 wins over appsImage1.
     */
    public String getAppsImage() {
        return appsImage2.isEmpty() ? appsImage1 : appsImage2;
    }

    /**
     * The title choice looks only at appsTitle2, not at which image was chosen.
     */
    public String getAppsTitle() {
        return appsTitle2.isEmpty() ? appsTitle1 : appsTitle2;
    }

    public String getPartnersImage() {
        return partnersImage;
    }

    public String getPartnersTitle() {
        return partnersTitle;
    }

    /**
     * A non-empty videosImage2 wins; otherwise videosImage1 is used.
     */
    public String getVideosImage() {
        return videosImage2.isEmpty() ? videosImage1 : videosImage2;
    }

    /**
     * A non-empty videosTitle2 wins; otherwise videosTitle1 is used.
     */
    public String getVideosTitle() {
        return videosTitle2.isEmpty() ? videosTitle1 : videosTitle2;
    }

    /**
     * A non-empty photosImage2 wins; otherwise photosImage1 is used.
     */
    public String getPhotosImage() {
        return photosImage2.isEmpty() ? photosImage1 : photosImage2;
    }

    /**
     * A non-empty photosTitle2 wins; otherwise photosTitle1 is used.
     */
    public String getPhotosTitle() {
        return photosTitle2.isEmpty() ? photosTitle1 : photosTitle2;
    }

    public String getEShoppingImage() {
        return eShoppingImage;
    }

    public String getEShoppingTitle() {
        return eShoppingTitle;
    }

    /**
     * Boxed, so it is null when disk_size is missing from the JSON.
     */
    public Integer getDiskSize() { return diskSize; }

    // layout2 is used when an e-shopping image is present, layout1 otherwise
    public enum Layout {
        layout1,
        layout2;
    }
    /**
     * Tests only whether the string is empty: eShoppingImage "" gives layout1, and any other text,
     * even a single space, gives layout2.
     */
    public Layout getLayout() {
        return eShoppingImage.isEmpty() ? Layout.layout1 : Layout.layout2;
    }
}
