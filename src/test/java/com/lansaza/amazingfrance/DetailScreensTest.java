/*
 * Tests the detail screens as a user reaches them: start a grid, tap a cell, then start the detail
 * activity named by the intent the tap produced. It uses GridsTest's start, tap, grid and started
 * helpers. The tests then check texts and widget sizes, and follow taps on read more, photos, side
 * images, gallery strips, privileges and award icons into their screens or dialogs. Before each
 * test, a country and a far-off pause time are stored so every screen starts with them.
 */
package com.lansaza.amazingfrance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lansaza.amazingfrance.display.views.TemplateDetailsView_;
import com.lansaza.amazingfrance.utils.SharedPreferences_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static com.lansaza.amazingfrance.GridsTest.grid;
import static com.lansaza.amazingfrance.GridsTest.start;
import static com.lansaza.amazingfrance.GridsTest.started;
import static com.lansaza.amazingfrance.GridsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The detail screens, opened from their grids: the template, its full text, photos, side image
 * and award icons, and the widgets.
 */
public class DetailScreensTest extends AppTestBase {

    @Before
    public void storeCountry() {
        // Long.MAX_VALUE / 2 lies far in the future while leaving room to add a time in
        // milliseconds without overflow.
        new SharedPreferences_(RuntimeEnvironment.getApplication()).edit().country().put("china")
                .lastTimeOnPauseCalled().put(Long.MAX_VALUE / 2).apply();
    }

    /** The detail screen of the grid's cell, once its first photo is loaded. */
    private static <T extends Activity> T detail(Class<? extends Activity> gridType, int cell, Class<T> type)
            throws Exception {
        // The grid comes up first, and the detail is built from the exact intent that tapping the
        // cell started.
        Activity grid = start(gridType);
        final T detail = start(type, tap(grid, grid(grid), cell, type));
        waitFor(() -> detail.findViewById(R.id.loading).getVisibility() == View.GONE);
        return detail;
    }

    @Test
    public void newsDetailShowsItsTemplateAndWidgetsFullTextPhotoAndVideo() throws Exception {
        // The first cell of the news grid.
        final NewsDetailActivity_ news = detail(NewsGridActivity_.class, 0, NewsDetailActivity_.class);
        View page = news.getWindow().getDecorView();
        assertEquals("Paris Fashion Week", text(page, R.id.view_details_txtHeader));
        assertEquals("This week", text(page, R.id.view_details_txtSubHeader));
        assertEquals("Paris Fashion Week: what is new in France this season.", text(page, R.id.view_details_txtDescription).trim());
        assertEquals("© Newsroom", text(page, R.id.attributedImageCopywrite));
        for (int widget : new int[] {R.id.fragmentWebsite, R.id.fragmentApps, R.id.fragmentAddress, R.id.fragmentEmail,
                R.id.fragmentPrivilege, R.id.fragmentFavorites}) {
            assertTrue(news.findViewById(widget).getHeight() > 0);
        }
        assertTrue(news.findViewById(R.id.bodyTemplate).getHeight() > 0);

        // Read more opens the full text on a screen titled with the section name.
        news.findViewById(R.id.view_details_txtReadMore).performClick();
        FullScreenTextActivity_ text = start(FullScreenTextActivity_.class, started(news, FullScreenTextActivity_.class));
        assertEquals("Newsroom", text(text.getWindow().getDecorView(), R.id.activityTitle));
        TextView body = text.findViewById(R.id.activityText);
        assertEquals("Paris Fashion Week: what is new in France this season.", body.getText().toString().trim());
        // One step of bigger text takes 16 to 20.8. Whether a step adds 4.8 or multiplies by 1.3,
        // three more would pass 30, so 30 is the ceiling. Five smaller steps then end at 14, which
        // is the floor.
        assertEquals(16f, body.getTextSize(), 0.01f);
        text.findViewById(R.id.biggerText).performClick();
        assertEquals(20.8f, body.getTextSize(), 0.01f);
        for (int i = 0; i < 3; i++) {
            text.findViewById(R.id.biggerText).performClick();
        }
        assertEquals(30f, body.getTextSize(), 0.01f);
        for (int i = 0; i < 5; i++) {
            text.findViewById(R.id.smallerText).performClick();
        }
        assertEquals(14f, body.getTextSize(), 0.01f);

        news.findViewById(R.id.attributedImage).performClick();
        FullScreenImageActivity_ photo = start(FullScreenImageActivity_.class, started(news, FullScreenImageActivity_.class));
        assertEquals("© Newsroom", text(photo.findViewById(R.id.viewpager), R.id.attributedImageCopywrite));
        photo.findViewById(R.id.body).performClick();
        assertTrue(photo.isFinishing());

        // The play icon shows once the side image is known to lead to a video. The tap is made
        // only after that.
        waitFor(() -> news.findViewById(R.id.view_details_imgSide_play).getVisibility() == View.VISIBLE);
        news.findViewById(R.id.view_details_imgSide).performClick();
        Intent video = started(news, VideosDetailActivity_.class);
        VideosDetailActivity_ player = start(VideosDetailActivity_.class, video);
        // The video screen's web view loads exactly the url that the intent carries.
        assertEquals(video.getStringExtra("url"),
                shadowOf((android.webkit.WebView) player.findViewById(R.id.videoContent)).getLastLoadedUrl());
        assertTrue(video.getStringExtra("url").endsWith("/images/video.png"));
    }

    @Test
    public void galleryDetailSlidesItsPhotosAndItsStripOpensEachGallery() throws Exception {
        // The second gallery cell.
        GalleryDetailActivity_ gallery = detail(GalleryGridActivity_.class, 1, GalleryDetailActivity_.class);
        View page = gallery.getWindow().getDecorView();
        assertEquals("Lavender fields", text(page, R.id.view_details_txtHeader));
        // A gallery has no read more link. Its photos slide in the pager, with an indicator.
        assertEquals(View.GONE, gallery.findViewById(R.id.view_details_txtReadMore).getVisibility());
        assertEquals(2, ((ViewPager) gallery.findViewById(R.id.view_details_imageGallery)).getAdapter().getCount());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.view_details_imagegallery_indicator).getVisibility());

        // The strip's first child holds one entry per gallery. The third one opens gallery 403 and
        // finishes this screen.
        ViewGroup strip = (ViewGroup) ((ViewGroup) gallery.findViewById(R.id.galleryBottomView)).getChildAt(0);
        assertEquals(3, strip.getChildCount());
        strip.getChildAt(2).performClick();
        assertEquals(403, started(gallery, GalleryDetailActivity_.class).getIntExtra("galleryId", 0));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void partnerSideImageShowsThePartnerLetter() throws Exception {
        // The first partner cell. Its side image shows an image but no play icon.
        PartnersDetailActivity_ partner = detail(PartnersGridActivity_.class, 0, PartnersDetailActivity_.class);
        assertEquals("Air Example", text(partner.getWindow().getDecorView(), R.id.view_details_txtHeader));
        final View side = partner.findViewById(R.id.view_details_imgSide);
        waitFor(() -> ((ImageView) side).getDrawable() != null);
        assertEquals(View.GONE, partner.findViewById(R.id.view_details_imgSide_play).getVisibility());

        // Tapping the side image opens a dialog. The test waits until its loading view is hidden
        // before checking that the image is set, then closes it with its close button.
        side.performClick();
        final Dialog letter = ShadowDialog.getLatestDialog();
        assertTrue(letter.isShowing());
        waitFor(() -> letter.findViewById(R.id.imageLoading).getVisibility() == View.GONE);
        assertNotNull(((ImageView) letter.findViewById(R.id.imageView)).getDrawable());
        letter.findViewById(R.id.btnClose).performClick();
        assertFalse(letter.isShowing());
    }

    @Test
    public void productDetailShowsItsExtrasAndGivesItsPrivilegeToTheWidget() throws Exception {
        // A product's detail shows where and until when it is available. The email widget's label
        // reads Buy.
        ProductsDetailActivity_ product = detail(ProductsGridActivity_.class, 0, ProductsDetailActivity_.class);
        View page = product.getWindow().getDecorView();
        assertEquals("Available in: Worldwide", text(page, R.id.view_details_available));
        assertEquals("Until: Dec 31, 2026", text(page, R.id.view_details_availableText));
        assertEquals("Buy", text(page, R.id.wigit_email_text));

        // Logged out, a product with a privilege asks for login.
        product.findViewById(R.id.wigit_privileges_panel).performClick();
        // The latest alert dialog carries the login request string, read from the app's resources
        // so it matches any locale.
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(product.getString(R.string.tr_you_need_to_login), shadowOf(login).getMessage().toString());
    }

    @Test
    public void awardIconOpensItsPopup() throws Exception {
        // The city list has to finish loading before the Shanghai grid is opened through its city
        // extra.
        final FrenchTouchActivity_ cities = start(FrenchTouchActivity_.class);
        waitFor(() -> cities.findViewById(R.id.loading).getVisibility() == View.GONE);
        FrenchTouchGridActivity_ shanghai = start(FrenchTouchGridActivity_.class,
                FrenchTouchGridActivity_.intent(cities).city("Shanghai").get());
        final FrenchTouchDetailActivity_ detail = start(FrenchTouchDetailActivity_.class,
                tap(shanghai, grid(shanghai), 0, FrenchTouchDetailActivity_.class));
        assertEquals("Shanghai", text(detail.getWindow().getDecorView(), R.id.activityTitle));
        // The icons container's first child holds the award icons. The first Shanghai item has
        // exactly one.
        ViewGroup icons = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.view_details_icons)).getChildAt(0);
        assertEquals(1, icons.getChildCount());

        icons.getChildAt(0).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // The popup's text comes from a string resource, so the expected value is read from the
        // same resources.
        assertEquals("Comité Vendôme", text(popup.getWindow().getDecorView(), R.id.comiteeTitle));
        assertEquals(detail.getString(R.string.tr_icon_comite_vendome_text), text(popup.getWindow().getDecorView(), R.id.comiteeText));
        popup.findViewById(R.id.btnClose).performClick();
        assertFalse(popup.isShowing());
    }

    /** A tablet held in portrait shows a landscape item's photos above its text, others beside it. */
    @Test
    @Config(qualifiers = "w800dp-h1280dp-port")
    public void tipsDetailOnATabletInPortraitFollowsTheItemsLayout() throws Exception {
        TipsGridActivity_ tips = start(TipsGridActivity_.class);
        RecyclerView grid = grid(tips);
        // Tip cell 0 is the landscape item and cell 2 the portrait one, per the headers checked
        // next.
        TipsDetailActivity_ landscape = start(TipsDetailActivity_.class, tap(tips, grid, 0, TipsDetailActivity_.class));
        assertEquals("Taking the metro", text(landscape.getWindow().getDecorView(), R.id.view_details_txtHeader));
        TipsDetailActivity_ portrait = start(TipsDetailActivity_.class, tap(tips, grid, 2, TipsDetailActivity_.class));
        assertEquals("Tipping in restaurants", text(portrait.getWindow().getDecorView(), R.id.view_details_txtHeader));
        // The landscape item's template is a ScrollView, with photos above the text. The portrait
        // item's is not.
        assertTrue(template(landscape) instanceof ScrollView);
        assertFalse(template(portrait) instanceof ScrollView);
    }

    private static View template(Activity detail) {
        // bodyTemplate's first child is the TemplateDetailsView_. Its own first child is the
        // layout chosen for the item.
        return ((TemplateDetailsView_) ((ViewGroup) detail.findViewById(R.id.bodyTemplate)).getChildAt(0)).getChildAt(0);
    }
}
