/*
 * Drives the app's menu screens under Robolectric and checks what they show and where their taps
 * lead. It covers the newer menu FirstActivity2, with its popular strip, collection grid, banner
 * and more-apps pop-up, and the older FirstActivity, with its new-page badges. Each test builds
 * screens through AppRun, which also follows started activities and replays returns to the menu;
 * freshProcess clears the statics both menus keep between tests. The helpers find grid items by
 * position or by title, scrolling them into view first. The sql helper reads and edits the app's
 * database files directly, so a test can check that favourites survive a fresh copy of the
 * databases.
 */
package com.evmerio.flirtymessages;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tz.photo.collage.filter.editor.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Titles as the tiles show them; PAGES lists the five message pages in the order the
     * collection grid shows them after the Top 50 tile.
     */
    private static final String TOP50 = "Top 50 Messages";
    private static final String GIFS = "Flirty Gifs";
    private static final String[] PAGES = {"Flirty Notes for Him and Her", "Cute Flirty Text Messages",
            "Romantic Good Morning Texts", "Sweet Pickup Lines", "Short Cheeky Messages"};

    /**
     * Stub more-apps feed, resolved against the working directory, against which the pop-up's text
     * and button colour are matched.
     */
    private static final Path FEED = Paths.get("stubs/content/android/popupbanner_xml/flirtymessages.xml");

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        // A new process, and also the more-apps polls and pop-up counters.
        AppRun.newProcess();
        // Both menu classes keep their parser, dialog flag and counters in statics that outlive an
        // activity, so they are zeroed here; otherwise what one test left behind could shift when
        // the next test sees the pop-up.
        FirstActivity.closeParser();
        FirstActivity2.closeParser();
        FirstActivity2.isDialogOpened = false;
        FirstActivity2.showcnt = 0;
        FirstActivity2.cnt = 0;
        FirstActivity.isDialogOpened = false;
        FirstActivity.showcnt = 0;
        FirstActivity.cnt = 0;
    }

    @Test
    public void menuShowsPopularStripCollectionGridAndBanner() {
        FirstActivity2 menu = AppRun.menu();
        awaitPopUp(null).dismiss(); // once the more-apps content is in, the menu stays as it is
        assertEquals("Popular", ((TextView) menu.findViewById(R.id.popular)).getText().toString());
        assertEquals("Collection", ((TextView) menu.findViewById(R.id.collection)).getText().toString());
        // The strip holds four tiles: the Top 50 and GIF tiles first, then only the first two
        // pages; titles also requires each of them to show an image.
        assertEquals(asList(TOP50, GIFS, PAGES[0], PAGES[1]), titles(menu.findViewById(R.id.horiscroll)));

        // The grid puts the GIF tile before the Top 50 tile, the reverse of the strip, and ends
        // with the collage tile; titles leaves out more-apps tiles because their titles are
        // invisible.
        List<String> collection = new ArrayList<>(asList(GIFS, TOP50));
        collection.addAll(asList(PAGES));
        collection.add("Photo Collage");
        RecyclerView grid = menu.findViewById(R.id.firstgrid);
        assertEquals(collection, titles(grid));
        // The final tile spans the whole grid width while the first is narrower, so the collage
        // tile takes a row of its own.
        View last = tile(grid, grid.getAdapter().getItemCount() - 1);
        assertEquals(grid.getWidth(), last.getWidth());
        assertTrue(tile(grid, 0).getWidth() < grid.getWidth());

        ViewGroup banner = menu.findViewById(R.id.adsLayout);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner container is visible and holds the static ad view as its first child.
        assertSame(FirstActivity2.adView, banner.getChildAt(0));
    }

    @Test
    public void tilesOpenPageTop50GifsAndCollage() {
        FirstActivity2 menu = AppRun.menu();
        RecyclerView grid = menu.findViewById(R.id.firstgrid);
        tile(grid, PAGES[2]).performClick();
        DisplayActivity page = AppRun.follow(menu);
        // Opening the Good Morning page passes page id 692 in the pgid extra and shows the page's
        // title.
        assertEquals(692, page.getIntent().getIntExtra("pgid", 0));
        assertEquals(PAGES[2], ((TextView) page.findViewById(R.id.msgtitle)).getText().toString());

        tile(grid, TOP50).performClick();
        // getNextStartedActivity removes the intent it returns, so each tap is checked against the
        // intent that this tap alone started.
        Intent top = shadowOf(menu).getNextStartedActivity();
        assertEquals(DisplayActivity.class.getName(), top.getComponent().getClassName());
        assertTrue(top.getBooleanExtra("istop50", false));

        // Strip position 3 is PAGES[1] (Top 50, GIFs, PAGES[0], PAGES[1]), so tapping it must
        // start the page with id 373.
        tile(menu.findViewById(R.id.horiscroll), 3).performClick();
        assertEquals(373, shadowOf(menu).getNextStartedActivity().getIntExtra("pgid", 0));

        tile(grid, GIFS).performClick();
        // The GIF tile opens the GIF category list, and the collage tile opens the collage
        // editor's StartActivity.
        assertTrue(AppRun.follow(menu) instanceof GifSubCategoryActivity);
        tile(grid, "Photo Collage").performClick();
        assertTrue(AppRun.follow(menu) instanceof StartActivity);
    }

    @Test
    public void heartMenuItemOpensFavourites() {
        FirstActivity2 menu = AppRun.menu();
        shadowOf(menu).clickMenuItem(R.id.favmenu);
        assertTrue(AppRun.follow(menu) instanceof FavouriteActivity);
    }

    @Test
    public void moreAppsTilesAndPopUpEveryThirdReturn() throws IOException {
        FirstActivity2 menu = AppRun.menu();
        Dialog popup = awaitPopUp(null);
        // One app of the feed: its long text and its button colour.
        String text = Pattern.quote(((TextView) popup.findViewById(R.id.displayads_text)).getText().toString());
        Matcher feed = Pattern.compile("<longdesc>" + text + "</longdesc>\\s*<buttoncolor>([^<]+)")
                .matcher(new String(Files.readAllBytes(FEED)));
        assertTrue(feed.find());
        // The button's background must be a plain colour equal to that feed value once parsed.
        assertEquals(Color.parseColor(feed.group(1)),
                ((ColorDrawable) popup.findViewById(R.id.displayads_btn).getBackground()).getColor());
        assertNotNull(((ImageView) popup.findViewById(R.id.displayads_img)).getDrawable());

        RecyclerView grid = menu.findViewById(R.id.firstgrid);
        // Ten tiles: the eight category tiles of the first test plus two more-apps tiles at
        // positions 2 and 7, whose titles are hidden but which still load an image.
        assertEquals(10, grid.getAdapter().getItemCount());
        for (int i = 0; i < 10; i++) {
            boolean moreApps = i == 2 || i == 7;
            View tile = tile(grid, i);
            assertEquals(moreApps, tile.findViewById(R.id.title).getVisibility() == View.INVISIBLE);
            assertTrue(hasImage(tile));
        }

        // Closing the pop-up starts the return count. On the first two returns to the menu no new
        // dialog appears and the latest is still the closed one; the third return shows a fresh
        // pop-up.
        popup.findViewById(R.id.closebtn).performClick();
        assertFalse(popup.isShowing());
        AppRun.comeBack(menu);
        AppRun.comeBack(menu);
        assertSame(popup, ShadowDialog.getLatestDialog());
        AppRun.comeBack(menu);
        popup = awaitPopUp(popup);
        // The install button closes the pop-up and opens the store page of one feed app, with a
        // referrer ending in _PopupBanner.
        popup.findViewById(R.id.displayads_btn).performClick();
        assertFalse(popup.isShowing());
        Intent link = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().matches(
                "https://play\\.google\\.com/store/apps/details\\?id=com\\.example\\.\\w+&referrer=.*_PopupBanner"));
    }

    @Test
    public void oneMoreAppFillsOneSlotInOldMenuAndPage() throws IOException {
        // With a feed of a single more-apps entry, the page's list holds exactly one more-apps
        // row, a HashMap item at row 5, and the old menu's third grid tile shows the same app.
        AppRun.content = AppRun.oneMoreApp();
        FirstActivity2 menu = AppRun.menu();
        awaitPopUp(null).dismiss();
        DisplayActivity page = MessagesTest.open(menu, PAGES[1]);
        assertTrue(AppRun.until(() -> DisplayActivity.showPopupAds));
        assertEquals("Puzzle Garden", ((TextView) MessagesTest.row(page, 5).findViewById(R.id.title)).getText().toString());
        assertEquals(1, page.mRecyclerViewItems.stream().filter(item -> item instanceof java.util.HashMap).count());

        SplashActivity splash = AppRun.launch();
        // With this preference file emptied, the start button leads to the old menu FirstActivity,
        // the type that follow's result is assigned to; the reopening test below keeps the file
        // and gets FirstActivity2.
        app.getSharedPreferences("MySharedPref", 0).edit().clear().commit();
        splash.findViewById(R.id.startbtn).performClick();
        FirstActivity old = AppRun.follow(splash);
        RecyclerView oldGrid = old.findViewById(R.id.firstgrid);
        // The old grid fills its more-apps slot only after loading, so the title is polled rather
        // than read once.
        assertTrue(AppRun.until(() -> "Puzzle Garden".contentEquals(((TextView) tile(oldGrid, 2).findViewById(R.id.title)).getText())));
    }

    @Test
    public void oldMenuBadgesNewPagesUntilOpened() {
        SplashActivity splash = AppRun.launch();
        app.getSharedPreferences("MySharedPref", 0).edit().clear().commit();
        splash.findViewById(R.id.startbtn).performClick();
        FirstActivity menu = AppRun.follow(splash);
        RecyclerView grid = menu.findViewById(R.id.firstgrid);
        // On a fresh start only the first and third pages carry the new badge; every other tile
        // hides it with GONE.
        for (String title : asList("Photo Collage", GIFS, TOP50, PAGES[1], PAGES[3], PAGES[4])) {
            assertEquals(View.GONE, badge(grid, title));
        }
        assertEquals(View.VISIBLE, badge(grid, PAGES[0]));
        assertEquals(View.VISIBLE, badge(grid, PAGES[2]));

        // Tapping PAGES[0] starts page 678. Once the menu is shown again that badge is gone while
        // PAGES[2]'s stays, so each badge clears only when its own page is opened.
        tile(grid, PAGES[0]).performClick();
        assertEquals(678, shadowOf(menu).getNextStartedActivity().getIntExtra("pgid", 0));
        AppRun.comeBack(menu);
        assertEquals(View.GONE, badge(grid, PAGES[0]));
        assertEquals(View.VISIBLE, badge(grid, PAGES[2]));
    }

    @Test
    public void reopeningMenuCopiesDatabasesAfreshAndKeepsFavourites() {
        SplashActivity splash = AppRun.launch();
        splash.findViewById(R.id.startbtn).performClick();
        FirstActivity2 menu = AppRun.follow(splash);
        RecyclerView grid = menu.findViewById(R.id.firstgrid);
        // One message is marked favourite on the page and one GIF in the first GIF category, so
        // both databases hold user state before the copy.
        tile(grid, PAGES[1]).performClick();
        DisplayActivity page = AppRun.follow(menu);
        tile(page.findViewById(R.id.recycleview), 0).findViewById(R.id.imgfavnew).performClick();
        tile(grid, GIFS).performClick();
        GifSubCategoryActivity categories = AppRun.follow(menu);
        tile(categories.findViewById(R.id.subcategory_recyclerview), 0)
                .findViewById(R.id.subcategory_textview).performClick();
        GifViewActivity gifs = AppRun.follow(categories);
        tile(gifs.findViewById(R.id.gifview_recyclerview), 0).findViewById(R.id.gif_favorite).performClick();

        // In SQLite, group_concat over no rows gives NULL, so the not-null checks below prove at
        // least one favourite in each table.
        String favMessages = "select group_concat(msg_id) from flirtymessages where favourite=1";
        String favGifs = "select group_concat(gid) from newlovegifs where favorite=1";
        // This favourite is set before gifIds is read, so the comparison after reopening covers
        // it; getFavLoveGifId must then list 102 alone.
        new GifDataBaseHelper(menu).updateLoveGifFavorite(1, 102);
        String messages = sql("flirty", favMessages);
        String gifIds = sql("flirtygifs.db", favGifs);
        assertNotNull(messages);
        assertNotNull(gifIds);
        // Content an older copy held, to be replaced by the assets' copy.
        sql("flirty", "update flirtymessages set msgs='old'");
        sql("flirtygifs.db", "update message set message='old'");

        // Pressing start again must replace each database with the assets' copy, dropping the
        // 'old' text while carrying the favourite flags over into it.
        splash.findViewById(R.id.startbtn).performClick();
        AppRun.follow(splash);
        assertEquals(messages, sql("flirty", favMessages));
        assertEquals(gifIds, sql("flirtygifs.db", favGifs));
        assertEquals("0", sql("flirty", "select count(*) from flirtymessages where msgs='old'"));
        assertEquals("0", sql("flirtygifs.db", "select count(*) from message where message='old'"));
        assertEquals(asList(102), new GifDataBaseHelper(menu).getFavLoveGifId());

        // An older file without the newlovegifs table keeps its GIF favourites too.
        sql("flirtygifs.db", "update message set favorite=1 where mid=201");
        sql("flirtygifs.db", "drop table newlovegifs");
        splash.findViewById(R.id.startbtn).performClick();
        AppRun.follow(splash);
        assertEquals("201", sql("flirtygifs.db", "select group_concat(mid) from message where favorite=1"));
    }

    /** The item at {@code position}; scrolled into view and laid out only if it is not shown. */
    private static View tile(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for an item that is not laid out;
        // scrolling and then letting AppRun.run(100) pass lays it out. If the holder is still
        // null, the return throws a NullPointerException.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.scrollToPosition(position);
            AppRun.run(100);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        return holder.itemView;
    }

    /**
     * Walks the items from the first, scrolling each into view, and returns the first whose title
     * text equals the given one; with no match it raises an AssertionError naming the title.
     */
    private static View tile(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View tile = tile(list, i);
            if (((TextView) tile.findViewById(R.id.title)).getText().toString().equals(title)) {
                return tile;
            }
        }
        throw new AssertionError("no tile " + title);
    }

    /** The titles of the category tiles (not more-apps tiles), each checked to show an image. */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View tile = tile(list, i);
            TextView title = tile.findViewById(R.id.title);
            // Only VISIBLE titles are collected; more-apps tiles set theirs to INVISIBLE.
            if (title.getVisibility() == View.VISIBLE) {
                titles.add(title.getText().toString());
                assertTrue(title.getText() + " has an image", hasImage(tile));
            }
        }
        return titles;
    }

    private static int badge(RecyclerView grid, String title) {
        // Visibility of the tile's new badge: VISIBLE or GONE in the tests above.
        return tile(grid, title).findViewById(R.id.listnew).getVisibility();
    }

    private static boolean hasImage(View tile) {
        // Images arrive after layout, so this returns what AppRun.until reports for the image view
        // getting a drawable rather than checking once.
        return AppRun.until(() -> ((ImageView) tile.findViewById(R.id.img)).getDrawable() != null);
    }

    private static Dialog awaitPopUp(Dialog before) {
        // Waits for a latest dialog other than before that contains the ad button. A null before
        // therefore accepts the first pop-up, and passing the previous pop-up demands a new one;
        // the result must be showing.
        assertTrue(AppRun.until(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.displayads_btn) != null));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        return popup;
    }

    /** Runs an update, or a query for one value, on the app's database file {@code db}. */
    private String sql(String db, String sql) {
        try (SQLiteDatabase open = SQLiteDatabase.openDatabase(app.getDatabasePath(db).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE)) {
            // Any text not starting with lowercase select runs as a statement and returns null; a
            // select returns the first column of its first row as a string. The file is reopened
            // read-write on each call, so a test can change it between app steps.
            if (!sql.startsWith("select")) {
                open.execSQL(sql);
                return null;
            }
            return DatabaseUtils.stringForQuery(open, sql, null);
        }
    }
}
