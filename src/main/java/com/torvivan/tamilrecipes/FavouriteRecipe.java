/*
 * Lists saved favourite recipes and lets the user open, delete or share them. onCreate loads three
 * lists from FavouritesDatabase: the names and two position lists. They are read by the same
 * index, so entry i of each list describes one favourite. A tap opens Recipe_Details with that
 * favourite's positions and name. A long press records the row and opens a context menu, whose
 * choice is handled in onContextItemSelected.
 */
package com.torvivan.tamilrecipes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class FavouriteRecipe extends Activity {
    FavouritesDatabase dbHelper;

    ListView listView;
    int recipeIndex;
    int listIndex;
    private int selectedPosition;

    ArrayList<String> values = new ArrayList<>();
    ArrayList<Integer> positions = new ArrayList<>();
    ArrayList<Integer> listPositions = new ArrayList<>();
    /**
     * Eight array resource ids, passed to FavouriteAdapter along with the three lists.
     */
    Integer[] arrayResIds = {R.array.arr0, R.array.arr1, R.array.arr2, R.array.arr3, R.array.arr4, R.array.arr5, R.array.arr6, R.array.arr7};

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The delete case has no break and falls into the share case's break. After a delete, the
        // title check for Share still runs but does not match.
        switch (item.getItemId()) {
            case R.id.delete_action:
                if (item.getTitle().equals("Delete")) {
                    recipeIndex = positions.get(selectedPosition);
                    listIndex = listPositions.get(selectedPosition);
                    dbHelper.removeFavourite(recipeIndex, listIndex);
                    // The list is not updated in place; finishing and restarting with the same
                    // intent makes onCreate read the database again.
                    this.finish();
                    startActivity(getIntent());
                }
            case R.id.share_action:
                break;
            default:
                return super.onContextItemSelected(item);
        }
        // Shares only a fixed store link as plain text, not the selected recipe.
        if (item.getTitle().equals("Share")) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Tamil Recipes:" + "https://play.google.com/store/apps/details?id=com.example.tamilrecipes");
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.list_activity1);


        this.dbHelper = new FavouritesDatabase(this);

        this.values = dbHelper.getFavouriteNames();
        this.positions = dbHelper.getFavouritePositions1();
        this.listPositions = dbHelper.getFavouritePositions2();

        listView = findViewById(R.id.listview);
        FavouriteAdapter adapter = new FavouriteAdapter(this, values, positions, listPositions, arrayResIds);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View view, int position, long id) {
                //sending favourites selection to recipe
                Intent detailsIntent = new Intent(FavouriteRecipe.this, Recipe_Details.class);
                detailsIntent.putExtra("lstpos", listPositions.get(position));
                detailsIntent.putExtra("itempos", positions.get(position));
                detailsIntent.putExtra("lstval", values.get(position));
                startActivity(detailsIntent);
            }
        });

        //Long click
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The tapped row is kept in a field because onContextItemSelected receives only
                // the menu item and reads the three lists at this index.
                selectedPosition = position;

                registerForContextMenu(listView);
                openContextMenu(listView);

                return true;
            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        getMenuInflater().inflate(R.menu.contextmenu, menu);
        menu.setHeaderTitle("Select Actions");
    }

}
