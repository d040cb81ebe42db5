/*
 * Robolectric tests that walk from the category menu to a recipe list, a recipe's details and the
 * favourites. Each screen is reached by a click and taken from the intent it started, through
 * AppFlow.next. Expected texts come from RecipeRepository, and expected images come from the typed
 * arrays, matched by the resource id a drawable was created from. Indices shift by one between
 * these sources: menu tile t shows repository category t+1 and string menu(t+1), takes its images
 * from arr(t) and is stored in the favourites as t. So tile 6 row 1 reads getSahityaText(7, 1),
 * uses arr6 and is favourite (6, 1).
 */
package com.torvivan.tamilrecipes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ActivityChooserModel;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ShareActionProvider;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.android.internal.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6 to 8: a category's recipe list, a recipe's details and the favourites. */
@RunWith(RobolectricTestRunner.class)
public class RecipeScreensTest {

    /**
     * Taps a menu tile with no view; position and id are both the tile index, and AppFlow.next
     * returns the RecipeList_Activity that the tap started.
     */
    private static RecipeList_Activity openList(DispMenu menu, int tile) {
        menu.gridView.performItemClick(null, tile, tile);
        return AppFlow.next(menu, RecipeList_Activity.class);
    }

    private static Recipe_Details openDetails(RecipeList_Activity list, int row) {
        list.listView.performItemClick(null, row, row);
        return AppFlow.next(list, Recipe_Details.class);
    }

    /**
     * Works only when the ImageView holds a BitmapDrawable; the shadow bitmap records the resource
     * it was decoded from.
     */
    private static int imageResId(ImageView view) {
        return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    /**
     * The star may be any drawable, so the drawable's own shadow supplies the resource id.
     */
    private static int starResId(Recipe_Details details) {
        return shadowOf(details.favIcon.getDrawable()).getCreatedFromResId();
    }

    /**
     * Calls onCreateOptionsMenu on a fresh MenuBuilder so tests can reach the items, and any
     * provider the activity sets up, without a menu being shown.
     */
    private static MenuBuilder optionsMenu(Activity activity) {
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    @Test
    public void listShowsTheCategorysRecipesAndATapOpensTheirDetails() {
        RecipeList_Activity list = openList(AppFlow.openMenu(AppFlow.startApp()), 2);
        // Tile 2 is category 3 in the repository, menu3 for the title and arr2 for the images.
        List<String> names = new RecipeRepository(list).getRecipeNames(3);
        assertEquals(names.size(), list.listView.getAdapter().getCount());
        assertEquals(list.getString(R.string.menu3), list.getActionBar().getTitle().toString());
        android.view.View row = list.listView.getAdapter().getView(1, null, list.listView);
        assertEquals(names.get(1), ((TextView) row.findViewById(R.id.list_txt)).getText().toString());
        assertEquals(list.getResources().obtainTypedArray(R.array.arr2).getResourceId(1, 0), imageResId(row.findViewById(R.id.list_img)));

        list.listView.performItemClick(null, 1, 1);
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(Recipe_Details.class.getName(), details.getComponent().getClassName());
        // The details intent carries the row (lstpos 1), its name (lstval) and the tile index
        // (itempos 2).
        assertEquals(1, details.getIntExtra("lstpos", -1));
        assertEquals(names.get(1), details.getStringExtra("lstval"));
        assertEquals(2, details.getIntExtra("itempos", -1));
    }

    @Test
    public void everyFifthTapShowsAReadyInterstitialInsteadOfTheRecipe() {
        DispMenu menu = AppFlow.openMenu(AppFlow.startApp());
        RecipeList_Activity list = openList(menu, 0);
        // Read after the list opens, so only the taps below count toward the change.
        int before = AppFlow.interstitialsShown();
        for (int i = 0; i < 4; i++) {
            list.listView.performItemClick(null, 0, 0);
            assertEquals(Recipe_Details.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        }
        // The fifth tap starts nothing and shows an interstitial instead.
        list.listView.performItemClick(null, 0, 0);
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals(before + 1, AppFlow.interstitialsShown());

        list = openList(menu, 0);
        // With no interstitial left, every tap opens the recipe at row 1, the fifth tap included.
        AppFlow.clearInterstitials();
        for (int i = 0; i < 5; i++) {
            list.listView.performItemClick(null, 1, 1);
            assertEquals(1, shadowOf(list).getNextStartedActivity().getIntExtra("lstpos", -1));
        }
    }

    @Test
    public void listMenuItemShowsTheCategoryDescriptionUntilClosed() {
        RecipeList_Activity list = openList(AppFlow.openMenu(AppFlow.startApp()), 4);
        MenuBuilder menu = optionsMenu(list);
        // Item 0 of the list's options menu opens the popup; tile 4 shows the description of
        // category 5.
        menu.performItemAction(menu.getItem(0), 0);
        assertTrue(list.popup.isShowing());
        TextView text = list.popup.getContentView().findViewById(R.id.poptxt);
        assertEquals(new RecipeRepository(list).getCategoryDescription(5), text.getText().toString());
        list.popup.getContentView().findViewById(R.id.btnclose).performClick();
        assertFalse(list.popup.isShowing());
    }

    @Test
    public void detailsShowTheRecipeAndTheStarTogglesTheFavourite() {
        Recipe_Details details = openDetails(openList(AppFlow.openMenu(AppFlow.startApp()), 6), 1);
        RecipeRepository recipes = new RecipeRepository(details);
        assertEquals(recipes.getSahityaText(7, 1), details.sahityaView.getText().toString());
        assertEquals(recipes.getKrutiText(7, 1), details.krutiView.getText().toString());
        assertEquals(details.getResources().obtainTypedArray(R.array.arr6).getResourceId(1, 0), imageResId(details.recipeImage));
        assertEquals(R.drawable.stargray, starResId(details));

        // queryFavouriteState gives 0 for a saved favourite and 1 otherwise. After the first tap,
        // (6, 1) is 0 while the untouched (6, 0) stays 1, and the second tap brings (6, 1) back to
        // 1.
        FavouritesDatabase favourites = new FavouritesDatabase(details);
        details.favIcon.performClick();
        assertEquals(R.drawable.starred, starResId(details));
        assertEquals("added to favourite", ShadowToast.getTextOfLatestToast());
        assertEquals(0, favourites.queryFavouriteState(6, 1));
        assertEquals(1, favourites.queryFavouriteState(6, 0));

        details.favIcon.performClick();
        assertEquals(R.drawable.stargray, starResId(details));
        assertEquals("removed from favourite", ShadowToast.getTextOfLatestToast());
        assertEquals(1, favourites.queryFavouriteState(6, 1));
    }

    @Test
    public void shareSendsTheRecipeTextWithTheStoreLink() {
        Recipe_Details details = openDetails(openList(AppFlow.openMenu(AppFlow.startApp()), 1), 0);
        // Building the options menu sets the share provider's intent, which the chooser model for
        // the default history file then holds.
        optionsMenu(details);
        Intent share = ActivityChooserModel.get(details, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME).getIntent();
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The text starts with the recipe name and a newline, contains both recipe texts and ends
        // with the app's package id.
        assertTrue(text.startsWith(details.recipeName + "\n"));
        assertTrue(text.contains(details.sahityaText) && text.contains(details.krutiText));
        assertTrue(text.endsWith("com.torvivan.tamilrecipes"));
    }

    @Test
    public void favouriteOpensItsOwnRecipeWhicheverCategoryWasBrowsedLast() {
        DispMenu menu = AppFlow.openMenu(AppFlow.startApp());
        // Saves tile 2 row 1 as a favourite, then browses tile 0 last. The favourite must still
        // open category 3's texts and arr2's image, with its star set.
        openDetails(openList(menu, 2), 1).favIcon.performClick();
        openDetails(openList(menu, 0), 0);

        menu.favButton.performClick();
        FavouriteRecipe favourites = AppFlow.next(menu, FavouriteRecipe.class);
        favourites.listView.performItemClick(null, 0, 0);
        Recipe_Details details = AppFlow.next(favourites, Recipe_Details.class);
        RecipeRepository recipes = new RecipeRepository(details);
        assertEquals(recipes.getSahityaText(3, 1), details.sahityaView.getText().toString());
        assertEquals(recipes.getKrutiText(3, 1), details.krutiView.getText().toString());
        assertEquals(details.getResources().obtainTypedArray(R.array.arr2).getResourceId(1, 0), imageResId(details.recipeImage));
        assertEquals(R.drawable.starred, starResId(details));
    }

    @Test
    public void favouritesListDeletesOnLongPressAndSharesTheAppLink() {
        DispMenu menu = AppFlow.openMenu(AppFlow.startApp());
        Recipe_Details details = openDetails(openList(menu, 3), 0);
        details.favIcon.performClick();
        menu.favButton.performClick();
        FavouriteRecipe favourites = AppFlow.next(menu, FavouriteRecipe.class);
        ListView listView = favourites.listView;
        android.view.View row = listView.getAdapter().getView(0, null, listView);
        assertEquals(details.recipeName, ((TextView) row.findViewById(R.id.list_txt)).getText().toString());
        // The favourites row takes its image from arr3 for tile 3.
        assertEquals(details.getResources().obtainTypedArray(R.array.arr3).getResourceId(0, 0),
                shadowOf(((ImageView) row.findViewById(R.id.list_img)).getDrawable()).getCreatedFromResId());

        // The long press goes straight to the listener before the context menu is built by hand
        // with null menu info, since no real context menu is shown.
        listView.getOnItemLongClickListener().onItemLongClick(listView, row, 0, 0);
        ContextMenuBuilder actions = new ContextMenuBuilder(favourites);
        favourites.onCreateContextMenu(actions, listView, null);
        favourites.onContextItemSelected(actions.findItem(R.id.share_action));
        Intent share = shadowOf(favourites).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Tamil Recipes:https://play.google.com/"));
        // Sharing leaves the favourite saved: tile 3 row 0 still reads 0.
        assertEquals(0, new FavouritesDatabase(favourites).queryFavouriteState(3, 0));

        // Deleting marks it 1, finishes this screen and starts a new favourites list, which comes
        // up empty.
        favourites.onContextItemSelected(actions.findItem(R.id.delete_action));
        assertEquals(1, new FavouritesDatabase(favourites).queryFavouriteState(3, 0));
        assertTrue(favourites.isFinishing());
        FavouriteRecipe reloaded = AppFlow.next(favourites, FavouriteRecipe.class);
        assertEquals(0, reloaded.listView.getAdapter().getCount());
    }
}
