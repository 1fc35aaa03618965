/*
 * Exercises the message page DisplayActivity reached from the FirstActivity2 grid. It checks the
 * order of message, locked, ad and more-apps rows, the per-message actions (favourite, copy, share
 * text or image, save image), unlocking through a rewarded ad, and what Back does as the open and
 * rate counts change. Expected texts are read from the app's flirty database and rendered through
 * Html.fromHtml, so the checks follow the bundled data. rows turns a page into one letter per row,
 * which lets a whole layout be compared as a string. resetStatics, open, row, texts, query, chosen
 * and assertJpeg are package-visible; MenuTest calls open and row.
 */
package com.evmerio.flirtymessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAdView;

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
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessagesTest {

    /**
     * Expected store link and share line, which the copy and share actions add after a message.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.evmerio.flirtymessages";
    static final String SHARE = "Shared via Flirty Messages app:";
    static final String P678 = "Flirty Notes for Him and Her";
    static final String TOP50 = "Top 50 Messages";
    /**
     * Text of the first message of page 678, shown in its first row.
     */
    static final String M1 = "Just a little note to say you crossed my mind again. Third time this hour, but who's counting?";

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        resetStatics();
    }

    /** Statics a new process starts without: the loaded ads, the interstitial cooldown, a pending reward. */
    static void resetStatics() {
        AppRun.newProcess();
        DisplayActivity.show_msg = false;
        DisplayActivity.rewardads_msg = false;
    }

    @Test
    public void pageAndTop50ListMessagesOnBackgroundsEveryFourthLocked() {
        FirstActivity2 menu = AppRun.menu();
        DisplayActivity page = open(menu, P678);
        assertEquals(P678, ((TextView) page.findViewById(R.id.msgtitle)).getText().toString());
        // On page 678 the thirteen messages fill rows 0 to 15. Ads sit at rows 2 and 13 and more
        // apps at row 5, and the fourth, eighth and twelfth messages are locked.
        assertEquals("mmamLpmmmLmmmaLm", rows(page, texts(678)));
        TextView first = row(page, 0).findViewById(R.id.msgnew);
        assertEquals(M1, first.getText().toString());
        // The first row's background is the drawable resource the page picked first in ran_img.
        assertEquals((int) page.ran_img.get(0), shadowOf(first.getBackground()).getCreatedFromResId());

        DisplayActivity top = open(menu, TOP50);
        assertEquals(TOP50, ((TextView) top.findViewById(R.id.msgtitle)).getText().toString());
        // Top 50 shows six messages with the fourth locked, and one ad row at position 2.
        assertEquals("mmamLmm", rows(top, texts(0)));
    }

    @Test
    public void heartMarksAndUnmarksFavourite() {
        DisplayActivity page = open(AppRun.menu(), P678);
        ImageView heart = row(page, 0).findViewById(R.id.imgfavnew);
        // One tap marks message 1: a filled heart, a toast, and favourite set to 1 in the
        // database; the favourites screen then lists that message alone.
        heart.performClick();
        assertEquals(R.drawable.fav, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals(app.getString(R.string.favmarked), ShadowToast.getTextOfLatestToast());
        assertEquals("1", query("select favourite from flirtymessages where msg_id=1").get(0));

        shadowOf(page).clickMenuItem(R.id.favmenu);
        FavouriteActivity favourites = AppRun.follow(page);
        RecyclerView list = favourites.findViewById(R.id.recycleview);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(M1, ((TextView) list.getChildAt(0).findViewById(R.id.msgnew)).getText().toString());

        // Tapping the same heart again after visiting favourites reverses all three.
        heart.performClick();
        assertEquals(R.drawable.inactiveheart, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals(app.getString(R.string.favunmarked), ShadowToast.getTextOfLatestToast());
        assertEquals("0", query("select favourite from flirtymessages where msg_id=1").get(0));
    }

    @Test
    public void copyPutsMessageShareLineAndStoreLinkOnClipboard() {
        DisplayActivity page = open(AppRun.menu(), P678);
        row(page, 0).findViewById(R.id.copy_imgnew).performClick();
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        // The clipboard text separates the message from the share line with a blank line and puts
        // the store link on the next line.
        assertEquals(M1 + "\n\n" + SHARE + "\n" + STORE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.txtcopied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareTextOpensChooserWithMessageShareLineAndLink() {
        DisplayActivity page = open(AppRun.menu(), P678);
        row(page, 0).findViewById(R.id.share_txtnew).performClick();
        Intent send = chosen(page);
        assertEquals("text/plain", send.getType());
        // Unlike the clipboard text, the shared text joins the share line and the store link with
        // a space.
        assertEquals(M1 + "\n\n" + SHARE + " " + STORE, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareImageSharesJpegThroughFileProvider() throws Exception {
        DisplayActivity page = open(AppRun.menu(), P678);
        row(page, 0).findViewById(R.id.share_imgnew).performClick();
        // The image is first written to the app's external Pictures folder, then shared as a
        // FileProvider content URI with its space encoded as %20 and with read permission granted
        // to the receiver.
        File jpeg = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Flirty Messages1.jpg");
        assertJpeg(Files.readAllBytes(jpeg.toPath()));
        Intent send = chosen(page);
        assertEquals("image/*", send.getType());
        assertEquals(Uri.parse("content://com.evmerio.flirtymessages.provider/pictures/Flirty%20Messages1.jpg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(M1));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
    }

    @Test
    public void saveImageInsertsJpegIntoMediaStore() {
        DisplayActivity page = open(AppRun.menu(), P678);
        ShadowContentResolver resolver = shadowOf(page.getContentResolver());
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The shadow resolver is expected to give the first insert id 1, so registering this URI
        // captures the bytes the app writes to the new image.
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);

        row(page, 0).findViewById(R.id.saveimgnew).performClick();
        ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        // The captured bytes must form a JPEG, stored under this display name and relative path.
        assertEquals("Flirty Messages1.jpg", insert.getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertEquals("Pictures/Flirty Messages", insert.getContentValues().getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        assertJpeg(saved.toByteArray());
        assertEquals(app.getString(R.string.imagesavedmsg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardUnlocksMessageAlsoAfterReopening() {
        FirstActivity2 menu = AppRun.menu();
        DisplayActivity page = open(menu, P678);
        // Row 4 holds the first locked message; its lock cover has a fully opaque colour, alpha
        // 0xFF.
        View lock = row(page, 4).findViewById(R.id.premium_locknew);
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertEquals(0xFF, Color.alpha(((ColorDrawable) lock.getBackground()).getColor()));
        lock.performClick();
        // After the return from the reward the lock is invisible, and reopening the page keeps
        // this fourth message unlocked while the other locks stay.
        AppRun.comeBack(page);
        assertEquals(View.INVISIBLE, row(page, 4).findViewById(R.id.premium_locknew).getVisibility());
        assertEquals("mmammpmmmLmmmaLm", rows(open(menu, P678), texts(678)));
    }

    @Test
    public void adAndMoreAppsRowsBetweenAlignedMessages() {
        DisplayActivity page = open(AppRun.menu(), P678);
        assertTrue(AppRun.until(() -> DisplayActivity.showPopupAds));
        // Rows 2 and 13 are native ads whose headline reads Ad.
        for (int ad : new int[]{2, 13}) {
            NativeAdView row = (NativeAdView) row(page, ad);
            assertEquals("Ad", ((TextView) row.findViewById(R.id.appinstall_headline)).getText().toString());
        }
        View moreApps = row(page, 5);
        String name = ((TextView) moreApps.findViewById(R.id.title)).getText().toString();
        assertNotNull(((ImageView) moreApps.findViewById(R.id.img)).getDrawable());
        // Tapping the more-apps image opens its store page. The package id there ends in the shown
        // name, lowercased with spaces removed, and the referrer starts with utm_source.
        moreApps.findViewById(R.id.img).performClick();
        Intent link = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().startsWith("https://play.google.com/store/apps/details?id=com.example."
                + name.toLowerCase().replace(" ", "") + "&referrer=utm_source%3DFlirty_Messages"));
        // Row 15 holds the thirteenth message, index 12, because rows 2, 5 and 13 before it are
        // not messages.
        assertEquals(texts(678).get(12), ((TextView) row(page, 15).findViewById(R.id.msgnew)).getText().toString());
    }

    @Test
    public void backRunsReviewOnFirstOpenThenInterstitialAndClose() {
        FirstActivity2 menu = AppRun.menu();
        DisplayActivity page = open(menu, P678);
        int dialogs = ShadowDialog.getShownDialogs().size();
        // The first Back after the first open does not close at once and shows no dialog. The Back
        // after a second open closes at once and leaves an interstitial loaded.
        assertFalse(backClosesAtOnce(page));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertTrue(backClosesAtOnce(open(menu, P678)));
        assertNotNull(IntestitialAds.interstitial);
    }

    // Rules and error paths

    @Test
    public void rowsOfPagesOfEachSizeKeepAdsMoreAppsAndLocksInPlace() {
        FirstActivity2 menu = AppRun.menu();
        // Per page: 692 has four messages; 455 has twelve and no more-apps row; 373 has
        // twenty-five and 410 has thirty-seven. In each, every fourth message is locked, with ad
        // and more-apps rows among them.
        assertEquals("mmamL", rows(open(menu, "Romantic Good Morning Texts"), texts(692)));
        assertEquals("mmamLmmmLmmmL", rows(open(menu, "Short Cheeky Messages"), texts(455)));
        assertEquals("mmamLpmmmLmmmaLmmpmLmmmLmmamLm",
                rows(open(menu, "Cute Flirty Text Messages"), texts(373)));
        assertEquals("mmamLpmmmLmmmaLmmpmLmmmLmmamLpmmmLmmmLmammLm",
                rows(open(menu, "Sweet Pickup Lines"), texts(410)));
    }

    @Test
    public void lockedMessageStaysLockedWithoutRewardedAd() {
        FirstActivity2 menu = AppRun.menu();
        DisplayActivity top = open(menu, TOP50);
        // With no rewarded ad loaded, tapping the lock shows Retry and leaves the row locked, both
        // on return and in a newly opened page.
        RewardLockAds.rewardedAd = null;
        row(top, 4).findViewById(R.id.premium_locknew).performClick();
        assertEquals("Retry", ShadowToast.getTextOfLatestToast());
        AppRun.comeBack(top);
        assertEquals("mmamLmm", rows(top, texts(0)));
        assertEquals("mmamLmm", rows(open(menu, TOP50), texts(0)));
    }

    @Test
    public void backBranchesFollowOpenCountAndRateCount() {
        FirstActivity2 menu = AppRun.menu();
        // This preference file holds the open count inappreview and the rate count rateagain,
        // whose values change what Back does below.
        SharedPreferences prefs = app.getSharedPreferences("MYPREFERENCE", 0);
        open(menu, P678);

        DisplayActivity page = open(menu, P678);
        Dialog rate = rateDialog(page, prefs);
        // Later closes the page, sets rateagain to 1 and leaves an interstitial loaded.
        rate.findViewById(R.id.btn_later).performClick();
        AppRun.settle();
        assertTrue(page.isFinishing());
        assertEquals(1, prefs.getInt("rateagain", 0));
        assertNotNull(IntestitialAds.interstitial);

        page = open(menu, P678);
        // Yes closes the page and opens the store link.
        rateDialog(page, prefs).findViewById(R.id.btn_yes).performClick();
        assertTrue(page.isFinishing());
        Intent store = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());

        // showbool is true here; the next Back closes the page at once and clears it.
        assertTrue(IntestitialAds.showbool);
        assertTrue(backClosesAtOnce(open(menu, P678)));
        assertFalse(IntestitialAds.showbool);

        open(menu, P678);
        open(menu, P678);
        page = open(menu, P678);
        // The seven opens in this test leave inappreview at 7. Back then delays the close and sets
        // the count back to 1, after which the next open closes at once.
        assertEquals(7, prefs.getInt("inappreview", 0));
        assertFalse(backClosesAtOnce(page));
        assertEquals(1, prefs.getInt("inappreview", 0));
        assertTrue(backClosesAtOnce(open(menu, P678)));
    }

    /** Presses Back: true if the screen closes at once, false if only once the review flow has completed. */
    private static boolean backClosesAtOnce(DisplayActivity page) {
        // isFinishing right after Back tells an immediate close from a delayed one; after
        // settling, the page must be closing either way.
        page.onBackPressed();
        boolean atOnce = page.isFinishing();
        AppRun.settle();
        assertTrue(page.isFinishing());
        return atOnce;
    }

    private static Dialog rateDialog(DisplayActivity page, SharedPreferences prefs) {
        // Presetting rateagain to 13 makes this Back show exactly one new dialog, the rate dialog,
        // and reset the count to 0.
        prefs.edit().putInt("rateagain", 13).commit();
        int shown = ShadowDialog.getShownDialogs().size();
        page.onBackPressed();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertEquals(0, prefs.getInt("rateagain", -1));
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        return rate;
    }

    /** Taps the menu grid's tile of that title and builds the screen it opens. */
    static <T extends Activity> T open(FirstActivity2 menu, String title) {
        RecyclerView grid = menu.findViewById(R.id.firstgrid);
        // Only the grid's laid-out children are searched, with no scrolling, so the title must
        // already be on screen; otherwise an AssertionError is raised.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            if (title.contentEquals(((TextView) tile.findViewById(R.id.title)).getText())) {
                tile.performClick();
                return AppRun.follow(menu);
            }
        }
        throw new AssertionError("no tile " + title);
    }

    /** The row view at an adapter position, scrolled into view. */
    static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycleview);
        // Always scrolls and lets AppRun run before looking up the holder; if the position still
        // has no view the holder is null and this throws.
        list.scrollToPosition(position);
        AppRun.run(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * One letter a row: m message, L locked message, a native ad, p more apps; message rows must show {@code texts} in
     * order, and their four actions only when unlocked.
     */
    private static String rows(DisplayActivity page, List<String> texts) {
        // Rows are read only after DisplayActivity.showPopupAds turns true, the same wait the ad
        // and more-apps checks use.
        assertTrue(AppRun.until(() -> DisplayActivity.showPopupAds));
        StringBuilder kinds = new StringBuilder();
        int next = 0;
        int count = ((RecyclerView) page.findViewById(R.id.recycleview)).getAdapter().getItemCount();
        for (int p = 0; p < count; p++) {
            View row = row(page, p);
            TextView msg = row.findViewById(R.id.msgnew);
            // A native ad row is tested first; any other row without a message text view counts as
            // more apps.
            if (row instanceof NativeAdView) {
                kinds.append('a');
            } else if (msg == null) {
                kinds.append('p');
            } else {
                assertEquals("row " + p, texts.get(next++), msg.getText().toString());
                boolean locked = row.findViewById(R.id.premium_locknew).getVisibility() == View.VISIBLE;
                // Each of the four action buttons must be hidden exactly when the lock cover is
                // visible.
                for (int action : new int[]{R.id.copynew, R.id.savenew, R.id.sharenew, R.id.share_textnew}) {
                    assertEquals("row " + p, locked, row.findViewById(action).getVisibility() != View.VISIBLE);
                }
                kinds.append(locked ? 'L' : 'm');
            }
        }
        // Every expected text must have been shown, so a page that shows fewer messages fails too.
        assertEquals(texts.size(), next);
        return kinds.toString();
    }

    /** The texts, as shown, of the page's messages (0: the top 50) in id order. */
    static List<String> texts(int pgid) {
        // Page 0 takes its ids from the top50 table, and any other page from the
        // flirtymessagedetails rows with that pg_id. Texts come back in msg_id order and pass
        // through Html.fromHtml to match what the rows display.
        String ids = pgid == 0 ? "top50" : "flirtymessagedetails where pg_id=" + pgid;
        List<String> texts = query("select msgs from flirtymessages where msg_id in (select msg_id from " + ids + ") order by msg_id");
        texts.replaceAll(m -> Html.fromHtml(m).toString());
        return texts;
    }

    static List<String> query(String sql) {
        // Opens the app's flirty database read-only on each call and returns the first column of
        // every row as a string.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("flirty");
        List<String> values = new ArrayList<>();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                values.add(c.getString(0));
            }
        }
        return values;
    }

    /** The intent a chooser was started with. */
    static Intent chosen(Activity screen) {
        // The next started intent must be a chooser; the intent it wraps in EXTRA_INTENT is the
        // one the share built.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static void assertJpeg(byte[] bytes) {
        // A JPEG starts with the bytes FF D8; the length check rules out an empty or near-empty
        // file.
        assertTrue(bytes.length > 100);
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
    }
}
