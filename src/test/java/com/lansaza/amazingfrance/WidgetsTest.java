/*
 * Tests the widget panels on the travel guide and gallery detail screens: favorites, the linked
 * privilege, website, vendor e-mail, and saving or sharing images. detailFromGrid is the shared
 * path: it builds a grid with the given extras, waits until the tile at a position is bound,
 * clicks it and builds the detail activity from the intent that click started. travelGuideDetail
 * uses that path for the first tile of region 1. Login state, clicks, dialog answers and idling
 * come from AccountTest's static helpers, and answerPrompt checks the login prompt shown without a
 * login and that confirming it leads to LoginActivity_.
 */
package com.lansaza.amazingfrance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.comm.model.FavoriteModel;
import com.lansaza.amazingfrance.comm.model.GalleryModel;
import com.lansaza.amazingfrance.utils.SharedPreferences_;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.lansaza.amazingfrance.AccountTest.answer;
import static com.lansaza.amazingfrance.AccountTest.click;
import static com.lansaza.amazingfrance.AccountTest.idle;
import static com.lansaza.amazingfrance.AccountTest.loggedIn;
import static com.lansaza.amazingfrance.AccountTest.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The widgets of the detail screens: favorites, linked privilege, website, e-mail to the vendor and
 * save images (sharing an image is in PrivilegesTest).
 */
public class WidgetsTest extends AppTestBase {

    /** Opens the grid with the extras, waits for its tiles and opens the detail screen of the tile at the position. */
    static Activity detailFromGrid(Class<? extends Activity> grid, Intent extras, int position,
            Class<? extends Activity> detail) throws Exception {
        // setClass changes the caller's intent in place so that it targets the grid, and that same
        // intent launches the grid.
        Activity activity = Robolectric.buildActivity(grid, extras.setClass(RuntimeEnvironment.getApplication(), grid))
                .setup().get();
        final RecyclerView cells = activity.findViewById(R.id.gridCells);
        // findViewHolderForAdapterPosition returns null until the adapter has bound that position,
        // so the click has to wait for it.
        waitFor(() -> cells.findViewHolderForAdapterPosition(position) != null);
        cells.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The detail is built from the intent the grid started, so extras such as the entry id
        // reach it.
        return Robolectric.buildActivity(detail, nextStarted(activity, detail)).setup().get();
    }

    /**
     * The travel guide entry "Hotel de la Place" (id 201), linked to the privilege 901, opened from its
     * region's grid.
     */
    static Activity travelGuideDetail() throws Exception {
        Activity detail = detailFromGrid(TravelGuideRegionalGridActivity_.class, new Intent().putExtra("regionId", 1), 0,
                TravelGuideDetailActivity_.class);
        assertEquals("Hotel de la Place", text(root(detail), R.id.view_details_txtHeader));
        return detail;
    }

    static void answerPrompt(Activity from) throws Exception {
        // The latest alert dialog must be the login prompt; idle() lets the positive button's work
        // run before the login screen is expected.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You need to log in to use this feature.", shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        nextStarted(from, LoginActivity_.class);
    }

    @Test
    public void withoutLoginFavoritesAndTheLinkedPrivilegeAskToLogIn() throws Exception {
        Activity detail = travelGuideDetail();
        // The favorites panel and the privileges panel each show the prompt, so it is answered
        // twice.
        click(root(detail), R.id.wigit_favorites_panel);
        answerPrompt(detail);
        click(root(detail), R.id.wigit_privileges_panel);
        answerPrompt(detail);
    }

    @Test
    public void favoritesAddTellsTheServerAndRemoveDeletesTheFavorite() throws Exception {
        loggedIn();
        final SharedPreferences_ preferences = new SharedPreferences_(RuntimeEnvironment.getApplication());
        // 1201 was sent before: it holds "201," but is another id.
        preferences.favoritesId().put("1201,");
        RuntimeExceptionDao<FavoriteModel, Integer> favorites = new DatabaseHelper(RuntimeEnvironment.getApplication())
                .getRuntimeExceptionDao(FavoriteModel.class);
        View screen = root(travelGuideDetail());
        assertEquals("Add to favorites", text(screen, R.id.wigit_favorites_text));
        // The label flips as soon as the panel is tapped, before the server has answered.
        click(screen, R.id.wigit_favorites_panel);
        assertEquals("Remove from favorites", text(screen, R.id.wigit_favorites_text));
        // Adding 201 appends "201," to the seeded list, giving "1201,201,", and a local favorite
        // row with id 201 must exist.
        waitFor(() -> "1201,201,".equals(preferences.favoritesId().get()));
        assertNotNull(favorites.queryForId(201));

        // Taps while the server is told are ignored, so the tap is repeated until it takes.
        waitFor(() -> {
            // Each poll taps again; a tap made while a call is pending changes nothing, and the
            // loop ends once the label reads Add again.
            click(screen, R.id.wigit_favorites_panel);
            return "Add to favorites".equals(text(screen, R.id.wigit_favorites_text));
        });
        // Removing the favorite deletes its local row.
        assertNull(favorites.queryForId(201));

        // With no server the favorite is kept here, and taps still work once the call failed.
        preferences.favoritesId().put("");
        // The detail for 201 is then built fresh from its intent builder with the server down.
        serverDown();
        View offline = root(Robolectric.buildActivity(TravelGuideDetailActivity_.class,
                TravelGuideDetailActivity_.intent(RuntimeEnvironment.getApplication()).id(201).get()).setup().get());
        click(offline, R.id.wigit_favorites_panel);
        // The first tap still saves the row locally even though the server can't be reached.
        assertNotNull(favorites.queryForId(201));
        waitFor(() -> {
            click(offline, R.id.wigit_favorites_panel);
            return "Add to favorites".equals(text(offline, R.id.wigit_favorites_text));
        });
        // The id list emptied above stays empty, because no id is appended when the server can't
        // be told.
        assertEquals("", preferences.favoritesId().get());
    }

    @Test
    public void theLinkedPrivilegeTheWebsiteAndTheVendorsEmailOpen() throws Exception {
        loggedIn();
        Activity detail = travelGuideDetail();
        View screen = root(detail);

        // The privileges grid was never opened: the widget downloads the privileges itself.
        click(screen, R.id.wigit_privileges_panel);
        // The privilege dialog appears only after the widget's own download, so the test polls for
        // a showing dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog privilege = ShadowDialog.getLatestDialog();
        assertEquals("Hotel de la Place", text(root(privilege), R.id.privilegesDetailHeader));
        click(root(privilege), R.id.btnClose);

        click(screen, R.id.wigit_www_panel);
        Intent website = nextStarted(detail, Intent.ACTION_VIEW);
        assertEquals(Uri.parse("https://www.example.com/guide201"), website.getData());

        assertEquals("E-mail", text(screen, R.id.wigit_email_text));
        click(screen, R.id.wigit_email_panel);
        Intent email = nextStarted(detail, Intent.ACTION_SENDTO);
        assertEquals(Uri.parse("mailto:guide201@example.com"), email.getData());
        assertEquals("Enquiry about your listing", email.getStringExtra(Intent.EXTRA_SUBJECT));

        // checkActivities(true) makes Robolectric reject intents that no activity resolves, so
        // this second e-mail tap must end in the toast below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(screen, R.id.wigit_email_panel);
        assertEquals("No app to send e-mail is installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGallerysImagesAreSavedToTheDevice() throws Exception {
        // The gallery grid needs no extras; its first tile's detail is opened.
        Activity detail = detailFromGrid(GalleryGridActivity_.class, new Intent(), 0, GalleryDetailActivity_.class);
        click(root(detail), R.id.wigit_save_panel);
        // The start toast appears right away, and the final toast only after the saving has
        // finished.
        assertEquals("Download started", ShadowToast.getTextOfLatestToast());
        waitFor(() -> "Images saved to your gallery".equals(ShadowToast.getTextOfLatestToast()));
        List<ShadowContentResolver.InsertStatement> saved = shadowOf(detail.getContentResolver()).getInsertStatements();
        // Two images give two MediaStore inserts.
        assertEquals(2, saved.size());
        // Written and kept: a failed write deletes its row again.
        assertEquals(0, shadowOf(detail.getContentResolver()).getDeleteStatements().size());
        // Each insert goes to the external images URI with a title and a MIME type.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.get(0).getUri());
        ContentValues image = saved.get(0).getContentValues();
        assertEquals("photo.png", image.getAsString(MediaStore.Images.Media.TITLE));
        assertEquals("image/jpeg", image.getAsString(MediaStore.Images.Media.MIME_TYPE));
    }

    @Test
    public void sharingAPhotoThatCantBeFetchedSaysSo() throws Exception {
        // A gallery item whose portrait_photo holds only null is written straight into the
        // database, so sharing has no image it can fetch.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getRuntimeExceptionDao(GalleryModel.class).create(
                new Gson().fromJson("{id:499,viewpoint:'portrait',order:'499',title:'Lost photo',caption:'<p>Lost photo.</p>',"
                        + "portrait_photo:[null]}",
                        GalleryModel.class));
        Activity detail = Robolectric.buildActivity(GalleryDetailActivity_.class,
                GalleryDetailActivity_.intent(RuntimeEnvironment.getApplication()).galleryId(499).get()).setup().get();
        click(root(detail), R.id.wigit_share_panel);
        // The dialog must carry this message, and the loading view must be hidden again
        // afterwards.
        answer("An unknown error occurred.");
        assertEquals(View.GONE, detail.findViewById(R.id.loading).getVisibility());
    }
}
