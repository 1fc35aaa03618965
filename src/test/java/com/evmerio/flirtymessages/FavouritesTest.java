/*
 * Checks the message favourites screen in a fresh process. Messages hearted on a category page
 * appear there in order, and each row can be unfavourited, copied, shared as text or as an image,
 * and saved to the gallery. An empty screen shows its no-favourites text, and leaving the screen
 * asks for a rating only the first time within a process. Shared steps and expected texts come
 * from MessagesTest, and each screen is reached by following the intent the previous one started.
 */
package com.evmerio.flirtymessages;

import static com.evmerio.flirtymessages.MessagesTest.M1;
import static com.evmerio.flirtymessages.MessagesTest.SHARE;
import static com.evmerio.flirtymessages.MessagesTest.STORE;
import static com.evmerio.flirtymessages.MessagesTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavouritesTest {

    /**
     * The text of the second message hearted on the page, which the second favourites row must
     * show.
     */
    private static final String M2 = "You have a way of making ordinary days feel like the weekend.";

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        MessagesTest.resetStatics();
    }

    @Test
    public void favouritesListedWithUnfavouriteCopyShareSaveAndRateOnBack() throws Exception {
        DisplayActivity page = MessagesTest.open(AppRun.menu(), "Flirty Notes for Him and Her");
        // Hearting the first two rows of the page makes M1 and M2 the two favourites, in that
        // order.
        row(page, 0).findViewById(R.id.imgfavnew).performClick();
        row(page, 1).findViewById(R.id.imgfavnew).performClick();
        shadowOf(page).clickMenuItem(R.id.favmenu);
        FavouriteActivity favourites = AppRun.follow(page);
        assertEquals(View.INVISIBLE, favourites.findViewById(R.id.nofav).getVisibility());
        assertEquals(2, count(favourites));
        assertEquals(M1, ((TextView) row(favourites, 0).findViewById(R.id.msgnew)).getText().toString());

        ImageView heart = row(favourites, 0).findViewById(R.id.imgfavnew);
        heart.performClick();
        assertEquals(R.drawable.inactiveheart, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals(app.getString(R.string.favunmarked), ShadowToast.getTextOfLatestToast());
        // Unfavouriting writes 0 to the database at once, yet the row stays listed, so row 1 below
        // still shows M2.
        assertEquals("0", MessagesTest.query("select favourite from flirtymessages where msg_id=1").get(0));

        View second = row(favourites, 1);
        assertEquals(M2, ((TextView) second.findViewById(R.id.msgnew)).getText().toString());
        second.findViewById(R.id.copy_imgnew).performClick();
        // Copy joins the message and the two share lines with newlines, while the text share below
        // puts a space between the share line and STORE.
        assertEquals(M2 + "\n\n" + SHARE + "\n" + STORE,
                app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.txtcopied), ShadowToast.getTextOfLatestToast());

        second.findViewById(R.id.share_txtnew).performClick();
        assertEquals(M2 + "\n\n" + SHARE + " " + STORE, MessagesTest.chosen(favourites).getStringExtra(Intent.EXTRA_TEXT));

        second.findViewById(R.id.share_imgnew).performClick();
        // The image share writes into the app's external Pictures folder and hands the file out
        // through the FileProvider authority, with the space in its name percent-encoded.
        File jpeg = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Flirty Messages2.jpg");
        MessagesTest.assertJpeg(Files.readAllBytes(jpeg.toPath()));
        assertEquals(Uri.parse("content://com.evmerio.flirtymessages.provider/pictures/Flirty%20Messages2.jpg"),
                MessagesTest.chosen(favourites).getParcelableExtra(Intent.EXTRA_STREAM));

        ShadowContentResolver resolver = shadowOf(favourites.getContentResolver());
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The save is expected to insert gallery row /1, so this stream collects what the save
        // writes.
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        row(favourites, 1).findViewById(R.id.saveimgnew).performClick();
        assertEquals("Flirty Messages2.jpg",
                resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        MessagesTest.assertJpeg(saved.toByteArray());
        assertEquals(app.getString(R.string.imagesavedmsg), ShadowToast.getTextOfLatestToast());

        favourites.onBackPressed();
        // Yes on the rate dialog finishes the screen and opens the STORE address.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(favourites.isFinishing());
        assertEquals(STORE, shadowOf(favourites).getNextStartedActivity().getDataString());
    }

    @Test
    public void noFavouritesShowsEmptyTextAndRateDialogOnlyOnFirstBack() {
        FirstActivity2 menu = AppRun.menu();
        shadowOf(menu).clickMenuItem(R.id.favmenu);
        FavouriteActivity favourites = AppRun.follow(menu);
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.nofav).getVisibility());
        assertEquals(0, count(favourites));

        favourites.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertEquals(app.getString(R.string.ratemsg),
                ((TextView) rate.findViewById(R.id.ratedailog_text)).getText().toString());
        rate.findViewById(R.id.btn_later).performClick();
        assertTrue(favourites.isFinishing());

        shadowOf(menu).clickMenuItem(R.id.favmenu);
        favourites = AppRun.follow(menu);
        // The count of shown dialogs is taken before the second back, to show that no new rate
        // dialog appears.
        int dialogs = ShadowDialog.getShownDialogs().size();
        favourites.onBackPressed();
        assertTrue(favourites.isFinishing());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    private static int count(FavouriteActivity favourites) {
        return ((RecyclerView) favourites.findViewById(R.id.recycleview)).getAdapter().getItemCount();
    }
}
