package com.lansaza.amazingfrance.comm;

/**
 * The enum ActivityType defines different types of activity
 * 
 */
public enum ActivityType {

    /**
     * The numbers are explicit values returned by get(), not ordinals.
     */
    MY_FAVORITES(0),
    NEWS_MAGAZINE(1),
    FRANCE_TRAVEL_GUIDE(2),
    FRENCH_TOUCH(3),
    TIPS(4),
    GALLERY(5),
    VIDEOS(6),
    PRODUCTS(7),
    PRIVILEGES(8),
    PARTNERS(9),
    ABOUT(10),
    FRANCE_TRAVEL_GUIDE_REGIONAL(11);

    private final int value;

    private ActivityType(int number) {
        this.value = number;
    }

    public int get() {
        return value;
    }

    /* Checks if the activity type has a map. */
    public boolean hasMap() {
        // Types with map views: news, favorites, regional travel guide and French touch.
        return value == ActivityType.NEWS_MAGAZINE.value || value == ActivityType.MY_FAVORITES.value ||
               value == ActivityType.FRANCE_TRAVEL_GUIDE_REGIONAL.value || value == ActivityType.FRENCH_TOUCH.value;
    }
}
