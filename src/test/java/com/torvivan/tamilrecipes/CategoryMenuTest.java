/*
 * Robolectric tests for the category menu reached from the entry screen's Play button. They cover
 * the eight tiles and the database copy, the sample size for tile images, what a tile tap sends
 * and stores, and the interstitial shown on every third tap when one is ready. They also cover
 * both ways to open favourites and the exit dialog: its alternating card, its No and Yes buttons,
 * and the game page it opens when the stored app list is empty.
 */
package com.torvivan.tamilrecipes;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 and 5: the category menu and its exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class CategoryMenuTest {

    private static void tap(DispMenu menu, int position) {
        // performItemClick with a null view and the position as id runs the grid's item click
        // listener as a real tap would.
        menu.gridView.performItemClick(null, position, position);
    }

    @Test
    public void menuShowsEightTilesAndPutsTheRecipeDatabaseInPlace() {
        DispMenu menu = AppFlow.openMenu(AppFlow.startApp());
        // Opening the menu must already have put the database file in the app's database path.
        assertTrue(menu.getDatabasePath("recipe_db1.sqlite").exists());
        assertEquals(8, menu.gridView.getAdapter().getCount());
        assertEquals("காய்கறிகள்", menu.gridView.getItemAtPosition(0));
        assertEquals(menu.getString(R.string.menu8), menu.gridView.getItemAtPosition(7));
        View tile = menu.gridAdapter.getView(2, null, menu.gridView);
        assertEquals(menu.getString(R.string.menu3), ((TextView) tile.findViewById(R.id.grid_txt)).getText().toString());
        // The tile's bitmap must come from entry 2 of the menu image array, the same position as
        // the tile.
        assertEquals(menu.menuImages.getResourceId(2, 0),
                shadowOf(((android.graphics.drawable.BitmapDrawable) ((ImageView) tile.findViewById(R.id.grid_img)).getDrawable()).getBitmap()).getCreatedFromResId());
    }

    @Test
    public void tileImagesDecodeAtTheLargestPowerOfTwoThatKeepsBothHalvesAboveTheRequest() {
        DispMenu.MenuGridAdapter adapter = AppFlow.openMenu(AppFlow.startApp()).gridAdapter;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.outWidth = 400;
        bounds.outHeight = 300;
        // Expected: 400x300 requested at 80x80 decodes at factor 2, about 200x150; 80x60 is
        // already below the request and stays at 1.
        assertEquals(2, adapter.calculateInSampleSize(bounds, 80, 80));
        bounds.outWidth = 80;
        bounds.outHeight = 60;
        assertEquals(1, adapter.calculateInSampleSize(bounds, 80, 80));
    }

    @Test
    public void tileTapOpensItsRecipeListAndStoresTheOneBasedIndex() {
        DispMenu menu = AppFlow.openMenu(AppFlow.startApp());
        tap(menu, 2);
        Intent list = shadowOf(menu).getNextStartedActivity();
        assertEquals(RecipeList_Activity.class.getName(), list.getComponent().getClassName());
        // itempos keeps the 0-based tile position, while the stored index is one higher, 3 for
        // tile 2.
        assertEquals(2, list.getIntExtra("itempos", -1));
        assertEquals(menu.getString(R.string.menu3), list.getStringExtra("itemvalue"));
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(menu).getInt("index", 0));
    }

    @Test
    public void everyThirdTapShowsAReadyInterstitialInsteadOfTheList() {
        DispMenu menu = AppFlow.openMenu(AppFlow.startApp());
        // Counted relative to the total at this point, so only ads shown by the taps below matter.
        int before = AppFlow.interstitialsShown();
        for (int i = 0; i < 2; i++) {
            tap(menu, i);
            assertEquals(i, shadowOf(menu).getNextStartedActivity().getIntExtra("itempos", -1));
        }
        // The third tap shows an ad and starts no list.
        tap(menu, 2);
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertEquals(before + 1, AppFlow.interstitialsShown());

        // With every ad taken off, all three of the next taps open lists, the third included,
        // since no ad is ready.
        AppFlow.clearInterstitials();
        for (int i = 0; i < 3; i++) {
            tap(menu, i);
            assertEquals(i, shadowOf(menu).getNextStartedActivity().getIntExtra("itempos", -1));
        }
        // Lets the ads reload; two more taps then lead to another third tap, which now shows an
        // ad.
        AppFlow.idle(10);
        tap(menu, 0);
        tap(menu, 1);
        // Drops the two list intents, so the null check below concerns only the third tap.
        shadowOf(menu).clearNextStartedActivities();
        tap(menu, 2);
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertEquals(before + 2, AppFlow.interstitialsShown());
    }

    @Test
    public void starButtonAndMenuStarOpenTheFavourites() {
        DispMenu menu = AppFlow.openMenu(AppFlow.startApp());
        menu.favButton.performClick();
        assertEquals(FavouriteRecipe.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // The menu item listener is called directly with a null item, so it must not read the
        // item.
        menu.favMenuListener.onMenuItemClick(null);
        assertEquals(FavouriteRecipe.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitDialogRotatesItsCardAndNoClosesIt() {
        // Uses the start that waits for the other-apps grid, so promoted apps are available when
        // the dialog's second card needs one.
        DispMenu menu = AppFlow.openMenu(AppFlow.startAppWithGrid());
        menu.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("\u0b9a\u0bae\u0bc8\u0baf\u0bb2\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0bae\u0bc1\u0bb1\u0bc8 \u0ba4\u0bca\u0b95\u0bc1\u0baa\u0bcd\u0baa\u0bc1",
                shadowOf(dialog).getTitle().toString());
        // The first showing has the game banner with the title hidden; tapping the card closes the
        // dialog and opens the game page.
        assertEquals(R.drawable.gamezop_banner, shadowOf(((ImageView) dialog.findViewById(R.id.image_banner)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, dialog.findViewById(R.id.title).getVisibility());
        dialog.findViewById(R.id.cardView).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(menu).getNextStartedActivity().getDataString().contains("gamezop.com"));

        // The second showing promotes an app with its title shown; tapping it opens that app's
        // store page and logs cross_promotion with the same title.
        menu.onBackPressed();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView title = dialog.findViewById(R.id.title);
        assertEquals(View.VISIBLE, title.getVisibility());
        dialog.findViewById(R.id.cardView).performClick();
        Intent link = shadowOf(menu).getNextStartedActivity();
        assertTrue(link.getDataString().startsWith("https://play.google.com/store/apps/details?id=com.torvivan."));
        assertTrue(AppFlow.events().contains("cross_promotion: app_name=" + title.getText()));

        // The third showing is the game card again, so the card alternates each time the dialog
        // opens.
        menu.onBackPressed();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.title).getVisibility());
        // No closes the dialog without finishing the menu, and the next showing still alternates,
        // back to a promoted app.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppFlow.idle(10);
        assertFalse(dialog.isShowing());
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        assertEquals(View.VISIBLE, ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.title).getVisibility());
    }

    @Test
    public void exitDialogWithAnEmptyStoredAppListOpensTheGamePage() {
        Splash_Screen_Activity splash = AppFlow.startApp();
        // An empty stored list leaves no app to promote, so the second showing, which would
        // otherwise promote an app, opens the game page instead.
        splash.getSharedPreferences("other_apps_data", 0).edit().putString("other_apps", "[]").commit();
        DispMenu menu = AppFlow.openMenu(splash);
        menu.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppFlow.idle(10);
        menu.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.cardView).performClick();
        assertTrue(shadowOf(menu).getNextStartedActivity().getDataString().contains("gamezop.com"));
    }

    @Test
    public void exitDialogYesClosesTheApp() {
        DispMenu menu = AppFlow.openMenu(AppFlow.startApp());
        menu.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.idle(10);
        // Yes must leave the menu finishing once the looper has run.
        assertTrue(menu.isFinishing());
    }
}
