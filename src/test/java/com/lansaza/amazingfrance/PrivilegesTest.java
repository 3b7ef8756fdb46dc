/*
 * Drives the privileges grid activity under Robolectric and checks what its tiles do before and
 * after a login. privilegesGrid builds the activity and polls until the grid has its children, and
 * tapTile clicks a laid-out holder and then idles; both are static helpers. The first test stays
 * logged out, so both the header's login button and a privilege tile lead to the login screen. The
 * second logs in through loggedIn first, then goes through the card dialog, a privilege's detail
 * dialog and its panels, and the mail and share intents. Each dialog check reads the latest dialog
 * from the Robolectric shadows, so it sees the dialog the click just before opened.
 */
package com.lansaza.amazingfrance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lansaza.amazingfrance.comm.model.UserModel;
import com.lansaza.amazingfrance.display.GridViewHolder;
import com.lansaza.amazingfrance.display.PrivilegeGridItem2;
import com.lansaza.amazingfrance.display.adapters.GridLayoutAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.lansaza.amazingfrance.AccountTest.click;
import static com.lansaza.amazingfrance.AccountTest.idle;
import static com.lansaza.amazingfrance.AccountTest.loggedIn;
import static com.lansaza.amazingfrance.AccountTest.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The privileges grid with its two tiles, a privilege's detail dialog and the login prompts.
 */
public class PrivilegesTest extends AppTestBase {

    /** Opens the privileges grid as the home screen does and waits for its tiles. */
    static RecyclerView privilegesGrid() throws Exception {
        // setup() takes the activity through create, start and resume, but the grid is not filled
        // when it returns, so the helper waits for five attached children, the two header tiles
        // and the privilege tiles.
        Activity grid = Robolectric.buildActivity(PrivilegeGridActivity_.class).setup().get();
        final RecyclerView cells = grid.findViewById(R.id.gridCells);
        waitFor(() -> cells.getChildCount() == 5);
        return cells;
    }

    /** Taps the privilege tile at the position (the two first are the header tiles). */
    static void tapTile(RecyclerView cells, int position) {
        // findViewHolderForAdapterPosition returns null for a position with no laid-out holder, so
        // the position must be one of the attached children, 0 to 4 after privilegesGrid, or this
        // line throws a NullPointerException.
        cells.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void withoutLoginTheTilesAskToLogIn() throws Exception {
        RecyclerView cells = privilegesGrid();
        Activity grid = (Activity) cells.getContext();
        assertEquals("Privileges", text(root(grid), R.id.activityTitle));

        // Position 1 is the second header tile; logged out, its login button must start
        // LoginActivity_ directly.
        click(cells.findViewHolderForAdapterPosition(1).itemView, R.id.btnLogin);
        nextStarted(grid, LoginActivity_.class);

        // Position 2 is the first privilege tile; without a login it raises an alert instead of
        // the detail dialog.
        tapTile(cells, 2);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You need to log in to use this feature.", shadowOf(prompt).getMessage().toString());
        // The positive button both starts the login screen and dismisses the prompt, which the
        // assertFalse below checks.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        nextStarted(grid, LoginActivity_.class);
        assertFalse(prompt.isShowing());

        // A holder bound again to the other header tile holds that tile alone.
        RecyclerView.ViewHolder holder = cells.findViewHolderForAdapterPosition(0);
        ((GridLayoutAdapter) cells.getAdapter()).onBindViewHolder((GridViewHolder) holder, 1);
        // The holder shown at position 0 is bound again to position 1 by calling the adapter
        // directly, and must end with exactly one child, the PrivilegeGridItem2, so binding
        // replaces the view the holder had rather than adding to it.
        assertEquals(1, ((ViewGroup) holder.itemView).getChildCount());
        assertTrue(((ViewGroup) holder.itemView).getChildAt(0) instanceof PrivilegeGridItem2);
    }

    @Test
    public void loggedInTheCardShowsTheMemberAndAPrivilegeShowsItsDetails() throws Exception {
        // loggedIn hands back the stored user, whose creation date the card must show below.
        UserModel user = loggedIn();
        RecyclerView cells = privilegesGrid();
        Activity grid = (Activity) cells.getContext();

        View cardTile = cells.findViewHolderForAdapterPosition(1).itemView;
        // Logged in, the same header button carries the card's help label and opens a dialog
        // rather than the login screen.
        assertEquals("How to use the card", text(cardTile, R.id.btnLogin));
        click(cardTile, R.id.btnLogin);
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        assertEquals("Jean Dupont", text(root(card), R.id.privilegeCardName));
        assertEquals(user.getCreated(), text(root(card), R.id.privilegeCardDate));
        click(root(card), R.id.btnClose);
        assertFalse(card.isShowing());

        // Tile 2 now opens the privilege's detail dialog instead of the login prompt.
        tapTile(cells, 2);
        Dialog detail = ShadowDialog.getLatestDialog();
        View view = root(detail);
        assertTrue(detail.isShowing());
        assertEquals("Hotel de la Place", text(view, R.id.privilegesDetailHeader));
        ListView discounts = view.findViewById(R.id.privilegesDetailItems);
        assertEquals(2, discounts.getAdapter().getCount());
        // getView(1, null, discounts) inflates the second row straight from the adapter, so the
        // check does not depend on the ListView having laid its rows out.
        View discount = discounts.getAdapter().getView(1, null, discounts);
        assertEquals("Welcome gift", text(discount, R.id.privilegesDetailSubTitle));
        // trim() makes the check ignore whitespace around the shown content.
        assertEquals("For your first visit.", text(discount, R.id.privilegesDetailContent).trim());

        // The terms, question and body panels show one at a time: terms hides the body, question
        // hides terms, and a second tap on question brings the body back, so the question button
        // toggles.
        click(view, R.id.privilegeDetailBtnTerms);
        assertEquals(View.VISIBLE, view.findViewById(R.id.privilegeDetailsTermsPanel).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.privilegeDetailsBodyPanel).getVisibility());
        assertEquals("Valid until the end of the year.", text(view, R.id.privilegeDetailTerms).trim());
        click(view, R.id.privilegeDetailBtnQuestion);
        assertEquals(View.VISIBLE, view.findViewById(R.id.privilegeDetailsQuestionPanel).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.privilegeDetailsTermsPanel).getVisibility());
        click(view, R.id.privilegeDetailBtnQuestion);
        assertEquals(View.VISIBLE, view.findViewById(R.id.privilegeDetailsBodyPanel).getVisibility());

        click(view, R.id.privilegeDetailBtnEmail);
        // The mail button starts an ACTION_SENDTO intent whose data is a mailto Uri and whose
        // subject is set in EXTRA_SUBJECT.
        Intent email = nextStarted(grid, Intent.ACTION_SENDTO);
        assertEquals(Uri.parse("mailto:support@travel-magazine.example"), email.getData());
        assertEquals("Problem with a privilege", email.getStringExtra(Intent.EXTRA_SUBJECT));

        click(view, R.id.wigit_share_panel);
        // The share panel wraps an ACTION_SEND intent in a chooser; the inner intent is read back
        // from EXTRA_INTENT.
        Intent chooser = nextStarted(grid, Intent.ACTION_CHOOSER);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Discover France with me!", share.getStringExtra(Intent.EXTRA_TEXT));
        File image = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The EXTRA_STREAM Uri's path must name a non-empty file, so the shared image is already
        // written to disk when the chooser starts.
        assertTrue(image.length() > 0);

        // No app for mail: a message, no crash.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities(true), Robolectric throws ActivityNotFoundException when no
        // activity resolves the intent, so this second tap must catch it and show the toast.
        click(view, R.id.privilegeDetailBtnEmail);
        assertEquals("No app to send e-mail is installed.", ShadowToast.getTextOfLatestToast());

        click(view, R.id.btnClose);
        assertFalse(detail.isShowing());
    }
}
