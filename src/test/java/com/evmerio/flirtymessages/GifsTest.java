/*
 * Exercises the GIF section end to end: the category list, a category's GIF list with its native
 * ads and more-apps row, the locks that rewarded ads lift, and the GIF favourites with share and
 * save. Each test starts in a fresh process, reaches the categories from the first tile of the
 * main menu, and builds each further screen by following the intent the last one started. Lists
 * are read both through the activity's parallel fields (items, ids, URLs, captions) and through
 * rows laid out by row(). Work that finishes off the main thread is awaited with AppRun.until.
 * Shared and saved GIFs are compared byte for byte with the stub files they come from.
 */
package com.evmerio.flirtymessages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
public class GifsTest {

    /**
     * Source files of the Romantic GIFs, each named by its id plus -romantic-gif.gif; shared and
     * saved copies must match them byte for byte.
     */
    private static final String ROMANTIC = "stubs/content/romance/uploads/";
    /**
     * Source files of the Cute Love GIFs, named by plain id, such as 102.gif.
     */
    private static final String TOONY = "stubs/content/toonygifs/";

    @Before
    public void freshProcess() {
        // A new process, and also the GIF reward flags and Glide.
        AppRun.newProcess();
        GifViewActivity.rewardads_gif = false;
        GifViewActivity.show_gif = false;
        // Glide keeps one instance per process; tearing it down keeps an instance made for an
        // earlier test's application from being reused.
        Glide.tearDown();
    }

    @Test
    public void categoriesShowTitlesWithoutGifsAndCountsAndOpenTheirGifs() {
        GifSubCategoryActivity cats = categories();
        RecyclerView list = cats.findViewById(R.id.subcategory_recyclerview);
        // Two categories, each with a title and a count; the counts 6 and 13 match the GIFs that
        // each list shows later.
        assertEquals(2, list.getAdapter().getItemCount());
        assertCategory(list, 0, "Cute Love", "6");
        assertCategory(list, 1, "Romantic", "13");

        GifViewActivity gifs = open(cats, 0);
        assertEquals("Cute Love", ((TextView) gifs.findViewById(R.id.subcategory_headingtextview)).getText().toString().trim());
        assertEquals(Arrays.asList(101, 102, 103, 104, 105, 106), gifIds(gifs));
    }

    @Test
    public void gifListLoadsLocksFavouritesSharesSavesUnlocksAndCloses() throws IOException {
        GifViewActivity gifs = open(categories(), 1);
        RecyclerView list = gifs.findViewById(R.id.gifview_recyclerview);
        // The more-apps row at position 5 arrives after the list first shows, so the test waits
        // for it before counting rows.
        assertTrue(AppRun.until(() -> gifs.mRecyclerViewItems.get(5) instanceof HashMap));
        // GIFs 201-213 each with its own file and caption; native ads at 2 and (shifted by the more-apps row) 13.
        assertEquals(16, list.getAdapter().getItemCount());
        assertEquals(IntStream.rangeClosed(201, 213).boxed().collect(Collectors.toList()), gifIds(gifs));
        // Only String items are GIFs, and for each one the URL at the same index must end with its
        // own id, for example 201-romantic-gif.gif at position 0.
        for (int i = 0; i < 16; i++) {
            assertTrue(!(gifs.mRecyclerViewItems.get(i) instanceof String) || gifs.url.get(i).endsWith("/" + gifs.mid.get(i) + "-romantic-gif.gif"));
        }
        // Captions are indexed by list position, not by GIF id: position 14 holds GIF 212, because
        // rows 2, 5 and 13 are not GIFs.
        assertEquals("Missing you already", gifs.messages.get(14));
        assertTrue(row(list, 2) instanceof NativeAdView);
        assertTrue(row(list, 13) instanceof NativeAdView);
        assertEquals(((HashMap<?, ?>) gifs.mRecyclerViewItems.get(5)).get("AppName"),
                ((TextView) row(list, 5).findViewById(R.id.title)).getText().toString());
        // Glide decodes the first GIF in the background; the wait ends once the row's image is an
        // animated GifDrawable.
        assertTrue(AppRun.until(() -> ((ImageView) row(list, 0).findViewById(R.id.gif_imageview)).getDrawable() instanceof GifDrawable));
        // The locked GIFs are every fourth of the thirteen, that is the 4th, 8th and 12th.
        assertEquals(Arrays.asList(204, 208, 212), lockedIds(gifs));
        GifViewActivity.Req_Admob(2, gifs); // a later native ad takes the place of one already shown
        AppRun.settle();
        assertEquals(IntStream.rangeClosed(201, 213).boxed().collect(Collectors.toList()), gifIds(gifs));
        assertTrue(row(list, 13) instanceof NativeAdView);

        View first = row(list, 0);
        // Each tap on the heart toggles: the first stores 201 as a favourite and fills the heart,
        // and the second removes it again.
        first.findViewById(R.id.gif_favorite).performClick();
        assertEquals(R.drawable.ic_favorite_black_large, shadowOf(((ImageView) first.findViewById(R.id.gif_favorite)).getDrawable()).getCreatedFromResId());
        assertEquals(Arrays.asList(201), new GifDataBaseHelper(gifs).GetAllFavoriteGifID());
        first.findViewById(R.id.gif_favorite).performClick();
        assertTrue(new GifDataBaseHelper(gifs).GetAllFavoriteGifID().isEmpty());

        // Sharing runs in the background; assertSharedGif waits for the chooser and checks that
        // the caption leads the text.
        first.findViewById(R.id.gif_share).performClick();
        assertSharedGif(gifs, "201-romantic-gif.gif", ROMANTIC, "Sending you a little love today");
        // The gallery stream is registered before the tap so that the save's first insert lands in
        // it.
        Picture gallery = gallery(gifs);
        row(list, 0).findViewById(R.id.gif_download).performClick();
        assertSavedGif(gallery, "201-romantic-gif.gif", ROMANTIC);

        unlock(gifs, 204);
        assertEquals(Arrays.asList(208, 212), lockedIds(gifs));

        gifs.onBackPressed();
        AppRun.settle();
        assertTrue(gifs.isFinishing());
    }

    @Test
    public void favouritesListUnfavouriteSaveShareEmptyTextAndRateOnFirstBack() throws IOException {
        GifSubCategoryActivity cats = categories();
        // With nothing favourited yet, the favourites screen shows its empty text and the first
        // back asks for a rating.
        shadowOf(cats).clickMenuItem(R.id.favmenu);
        GifFavoriteActivity none = AppRun.follow(cats);
        assertEquals(View.VISIBLE, none.findViewById(R.id.nogiffav).getVisibility());
        none.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertEquals(none.getString(R.string.ratemsg), ((TextView) rate.findViewById(R.id.ratedailog_text)).getText().toString());
        rate.findViewById(R.id.btn_later).performClick();
        assertTrue(none.isFinishing());

        GifViewActivity gifs = open(cats, 0);
        RecyclerView gifList = gifs.findViewById(R.id.gifview_recyclerview);
        // Rows are found by id through mid, since list positions and GIF ids need not line up.
        row(gifList, gifs.mid.indexOf(101)).findViewById(R.id.gif_favorite).performClick();
        row(gifList, gifs.mid.indexOf(102)).findViewById(R.id.gif_favorite).performClick();
        shadowOf(gifs).clickMenuItem(R.id.favmenu);
        GifFavoriteActivity favs = AppRun.follow(gifs);
        RecyclerView list = favs.findViewById(R.id.gifview_recyclerview);
        GifFavoriteViewAdapter adapter = (GifFavoriteViewAdapter) list.getAdapter();
        assertEquals(Arrays.asList(101, 102), adapter.gifid);
        assertNotEquals(View.VISIBLE, favs.findViewById(R.id.nogiffav).getVisibility());

        row(list, 1).findViewById(R.id.gif_share).performClick();
        // Cute Love GIFs are shared as plainly numbered files, with a caption that starts with a
        // single space.
        assertSharedGif(favs, "102.gif", TOONY, " ");
        Picture gallery = gallery(favs);
        row(list, 1).findViewById(R.id.gif_download).performClick();
        assertSavedGif(gallery, "102.gif", TOONY);

        View heart = row(list, 0).findViewById(R.id.gif_favorite);
        heart.performClick();
        heart.performClick(); // tapped again before the rows are bound anew
        // Only 101 goes: the second tap on the same stale row must not remove 102, which is now
        // first in both the adapter and the database.
        assertEquals(Arrays.asList(102), adapter.gifid);
        assertEquals(Arrays.asList(102), new GifDataBaseHelper(favs).GetFavoriteLoveGifIDs());
        // Unhearting the last favourite empties the adapter and brings back the empty text.
        row(list, 0).findViewById(R.id.gif_favorite).performClick();
        assertEquals(0, adapter.getItemCount());
        assertEquals(View.VISIBLE, favs.findViewById(R.id.nogiffav).getVisibility());

        // The rate dialog was already answered earlier in this process, so this back must finish
        // the screen without showing it again.
        int shown = ShadowDialog.getShownDialogs().size();
        favs.onBackPressed();
        assertTrue(favs.isFinishing());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void locksFollowLockColumnOrEveryFourthAndUnlocksSurviveReopening() {
        GifSubCategoryActivity cats = categories();
        GifViewActivity cute = open(cats, 0);
        // Under the every-fourth pattern of the Romantic list, six GIFs would lock only 104, so
        // these locks come from the list's own data.
        assertEquals(Arrays.asList(103, 105), lockedIds(cute));
        // A new-style list preloads no ad: the first tap answers "Retry" and loads the ad the next tap shows.
        RecyclerView list = cute.findViewById(R.id.gifview_recyclerview);
        row(list, cute.mid.indexOf(105)).findViewById(R.id.gif_lock).performClick();
        assertEquals("Retry", ShadowToast.getTextOfLatestToast());
        AppRun.settle();
        unlock(cute, 105);

        // A GIF favourited while locked unlocks from the GIF favourites, with save and share.
        row(list, cute.mid.indexOf(103)).findViewById(R.id.gif_favorite).performClick();
        shadowOf(cute).clickMenuItem(R.id.favmenu);
        GifFavoriteActivity favs = AppRun.follow(cute);
        RecyclerView favList = favs.findViewById(R.id.gifview_recyclerview);
        // A locked GIF in the favourites hides share until it is unlocked, as it does in the main
        // list.
        assertEquals(View.INVISIBLE, row(favList, 0).findViewById(R.id.gif_share).getVisibility());
        row(favList, 0).findViewById(R.id.gif_lock).performClick();
        // The lock lifts once the screen comes back from the ad, which comeBack stages by pausing
        // and resuming.
        AppRun.comeBack(favs);
        assertEquals(View.INVISIBLE, row(favList, 0).findViewById(R.id.gif_lock).getVisibility());
        assertEquals(View.VISIBLE, row(favList, 0).findViewById(R.id.gif_share).getVisibility());
        cute.onBackPressed();

        GifViewActivity romantic = open(cats, 1);
        unlock(romantic, 208);
        romantic.onBackPressed();

        // Reopened lists read the stored unlocks: 103 (unlocked from the favourites) and 105 stay
        // open, and of the Romantic locks only 208 is lifted.
        assertEquals(Arrays.asList(), lockedIds(open(cats, 0)));
        assertEquals(Arrays.asList(204, 212), lockedIds(open(cats, 1)));
    }

    private static GifSubCategoryActivity categories() {
        FirstActivity2 menu = AppRun.menu();
        RecyclerView grid = menu.findViewById(R.id.firstgrid);
        // The first tile of the main grid opens the GIF categories.
        grid.getChildAt(0).performClick();
        return AppRun.follow(menu);
    }

    private static GifViewActivity open(GifSubCategoryActivity cats, int category) {
        RecyclerView list = cats.findViewById(R.id.subcategory_recyclerview);
        list.getChildAt(category).findViewById(R.id.subcategory_textview).performClick();
        return AppRun.follow(cats);
    }

    private static void assertCategory(RecyclerView list, int position, String title, String count) {
        View row = list.getChildAt(position);
        assertEquals(title, ((TextView) row.findViewById(R.id.subcategory_textview)).getText().toString().trim());
        assertEquals(count, ((TextView) row.findViewById(R.id.subcategorycount_textview)).getText().toString());
    }

    /** The row at {@code position}, scrolled to and laid out as the list does on screen. */
    private static View row(RecyclerView list, int position) {
        // Scrolling alone only requests a layout; measuring and laying out at the list's current
        // size binds the row, and without that, findViewHolderForAdapterPosition returns null for
        // a row never laid out.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<Integer> gifIds(GifViewActivity gifs) {
        List<Integer> ids = new ArrayList<>();
        // mid runs parallel to the items, so the id at a String item's index belongs to that GIF.
        for (int i = 0; i < gifs.mRecyclerViewItems.size(); i++) {
            if (gifs.mRecyclerViewItems.get(i) instanceof String) {
                ids.add(gifs.mid.get(i));
            }
        }
        return ids;
    }

    /** The GIFs whose rows show the lock (and hide save and share). */
    private static List<Integer> lockedIds(GifViewActivity gifs) {
        RecyclerView list = gifs.findViewById(R.id.gifview_recyclerview);
        List<Integer> locked = new ArrayList<>();
        for (int i = 0; i < gifs.mRecyclerViewItems.size(); i++) {
            if (gifs.mRecyclerViewItems.get(i) instanceof String) {
                View row = row(list, i);
                boolean lock = row.findViewById(R.id.gif_lock).getVisibility() == View.VISIBLE;
                // A locked row must also hide share and an open row must show it, so the two must
                // agree for every GIF.
                assertEquals(lock, row.findViewById(R.id.gif_share).getVisibility() != View.VISIBLE);
                if (lock) {
                    locked.add(gifs.mid.get(i));
                }
            }
        }
        return locked;
    }

    /** Taps the lock, lets the rewarded ad run, and comes back to the list as after the ad's screen. */
    private static void unlock(GifViewActivity gifs, int id) {
        RecyclerView list = gifs.findViewById(R.id.gifview_recyclerview);
        // The tap shows the rewarded ad; the pause and resume that follow stand for the ad's
        // screen covering the list and then closing.
        row(list, gifs.mid.indexOf(id)).findViewById(R.id.gif_lock).performClick();
        AppRun.settle();
        Instrumentation in = ShadowInstrumentation.getInstrumentation();
        in.callActivityOnPause(gifs);
        in.callActivityOnResume(gifs);
        AppRun.settle();
        // The unlock is stored as true under gif_ plus the id, for example gif_204, in the GIF
        // preferences.
        assertTrue(GifViewActivity.sharedPreferencesgif.getBoolean("gif_" + id, false));
    }

    private static void assertSharedGif(Activity from, String name, String source, String caption) throws IOException {
        // The chooser starts only after background work, so the test waits up to ten seconds of
        // real time for it.
        assertTrue(AppRun.until(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/gif", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(caption));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.evmerio.flirtymessages.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/" + name));
        File shared = new File(from.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        assertArrayEquals(Files.readAllBytes(new File(source, name).toPath()), Files.readAllBytes(shared.toPath()));
    }

    /** A picture of the gallery: its bytes, and whether its stream was closed. */
    private static final class Picture extends ByteArrayOutputStream {
        /**
         * Set when the saver closes the stream, which marks its bytes as complete.
         */
        boolean closed;

        @Override
        public void close() {
            // Closing only records the close, so the bytes stay readable afterwards.
            closed = true;
        }
    }

    /** Where the next picture inserted into the gallery is written. */
    private static Picture gallery(Activity activity) {
        Picture out = new Picture();
        // The save's first gallery insert is expected at /1.
        shadowOf(activity.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), out);
        return out;
    }

    private static void assertSavedGif(Picture gallery, String name, String source) throws IOException {
        byte[] gif = Files.readAllBytes(new File(source, name).toPath());
        // The save counts as done only once it closes the stream, so the bytes are compared after
        // that.
        assertTrue(AppRun.until(() -> gallery.closed));
        assertArrayEquals(gif, gallery.toByteArray());
        List<ShadowContentResolver.InsertStatement> inserts =
                shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements();
        // Earlier saves in the same test also insert rows, so the last statement is the one for
        // this save.
        ContentValues values = inserts.get(inserts.size() - 1).getContentValues();
        assertEquals(name, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("Pictures/FlirtyGifs_TZ", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
    }
}
