/*
 * Reads recipe names and texts from a bundled SQLite file opened through AssetDatabaseHelper.
 * Names are listed per category in position order. The row getters use the same filter and order
 * with LIMIT 1 OFFSET row, so a row index from getRecipeNames selects the same recipe. Each query
 * opens a cursor and closes it before returning.
 */
package com.torvivan.tamilrecipes;

import android.content.Context;
import android.database.Cursor;

import app.database.assets.AssetDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The shipped recipe database. category is 1 to 8 in tile order; row is the 0-based place in
 * getRecipeNames's list.
 */
class RecipeRepository extends AssetDatabaseHelper {

    public RecipeRepository(Context context) {
        // Version 1 with no cursor factory; the name must match the file shipped under
        // assets/databases.
        super(context, "recipe_db1.sqlite", null, 1);
    }

    public List<String> getRecipeNames(int category) {
        List<String> names = new ArrayList<String>();
        Cursor c = getReadableDatabase().rawQuery("SELECT name FROM recipe WHERE category=? ORDER BY position",
                new String[]{String.valueOf(category)});
        while (c.moveToNext()) {
            names.add(c.getString(0));
        }
        c.close();
        return names;
    }

    public String getCategoryDescription(int category) {
        return queryText("SELECT description FROM category WHERE id=?", String.valueOf(category));
    }

    public String getSahityaText(int category, int row) {
        // Example: category 3, row 2 skips two recipes of category 3 and returns the third one's
        // sahitya; a row past the end gives null.
        return queryText("SELECT sahitya FROM recipe WHERE category=? ORDER BY position LIMIT 1 OFFSET ?", String.valueOf(category), String.valueOf(row));
    }

    public String getKrutiText(int category, int row) {
        return queryText("SELECT kruti FROM recipe WHERE category=? ORDER BY position LIMIT 1 OFFSET ?", String.valueOf(category), String.valueOf(row));
    }

    private String queryText(String sql, String... args) {
        Cursor c = getReadableDatabase().rawQuery(sql, args);
        // An empty result gives null rather than throwing, so callers must handle a missing
        // category or row.
        String text = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return text;
    }
}
