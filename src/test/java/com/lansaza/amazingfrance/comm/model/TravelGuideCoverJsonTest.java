/*
 * Builds a cover JSON with numbered fields for 13 areas and reads it with the Expose-only Gson.
 * parseIntoRegions must then give 13 regions in order, region n having id n and only area n's
 * values.
 */
package com.lansaza.amazingfrance.comm.model;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The travel-guide cover, read as the app's converter reads it (only @Expose fields), becomes the
 * 13 regions, each with its own area's fields.
 */
public class TravelGuideCoverJsonTest {

    @Test
    public void coverBecomesThirteenRegionsEachWithItsOwnAreasFields() {
        JsonObject cover = new JsonObject();
        cover.addProperty("id", "7");
        cover.addProperty("updated_date", "2024-05-01 10:00:00");
        cover.addProperty("disk_size", 512);
        // Each value embeds n; for area 3 the lat is "43.5" and the lng "-3.25", so a region that
        // took another area's field would fail the check.
        for (int n = 1; n <= 13; n++) {
            cover.addProperty("area" + n + "_map_thumbnail", "map" + n);
            cover.addProperty("area" + n + "_photo", "photo" + n);
            cover.addProperty("area" + n + "_navigation_thumbnail", "navigation" + n);
            cover.addProperty("area" + n + "_lat", "4" + n + ".5");
            cover.addProperty("area" + n + "_lng", "-" + n + ".25");
            cover.addProperty("area" + n + "_title", "Area " + n);
        }
        // With excludeFieldsWithoutExposeAnnotation, any TravelGuideCoverJson field without
        // @Expose stays unset.
        TravelGuideCoverJson json = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                .fromJson(cover, TravelGuideCoverJson.class);

        List<TravelGuideRegionModel> regions = json.parseIntoRegions();

        assertEquals(13, regions.size());
        for (int n = 1; n <= 13; n++) {
            TravelGuideRegionModel region = regions.get(n - 1);
            assertEquals(Integer.valueOf(n), region.getAFId());
            assertEquals("map" + n, region.getAreaMapThumbnail());
            assertEquals("photo" + n, region.getAreaPhoto());
            assertEquals("navigation" + n, region.getAreaNavigationThumbnail());
            assertEquals("4" + n + ".5", region.getAreaLat());
            assertEquals("-" + n + ".25", region.getAreaLng());
            assertEquals("Area " + n, region.getAreaTitle());
        }
    }
}
