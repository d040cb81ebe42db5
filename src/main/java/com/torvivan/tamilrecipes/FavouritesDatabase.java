/*
 * Stores favourite recipes as rows of a table named fav in an SQLite database that
 * AssetDatabaseHelper opens from an asset file. Each row is keyed by a pair of positions;
 * Recipe_Details passes the category position and the list position. Writes go through
 * addFavourite and removeFavourite. queryFavouriteState reports whether a pair is stored, and the
 * three getters each read one column across all rows.
 */
package com.torvivan.tamilrecipes;

import android.content.Context;
import android.database.Cursor;

import app.database.assets.AssetDatabaseHelper;

import java.util.ArrayList;

class FavouritesDatabase extends AssetDatabaseHelper {


    public FavouritesDatabase(Context context){
        super(context,"favourite.sqlite",null,1);

    }


    /**
     * Inserts without checking for an existing row. Recipe_Details calls this only after
     * queryFavouriteState has reported that the pair is absent.
     */
    public void addFavourite(int id,int pos1,int pos2,String favourite){
        getReadableDatabase().execSQL("INSERT INTO fav(id,position1,position2,name) VALUES (?,?,?,?)",
                new Object[]{id, pos1, pos2, favourite});
    }
    public void removeFavourite(int pos1,int pos2){
        getReadableDatabase().execSQL("DELETE FROM fav WHERE position1="+pos1+" and position2="+pos2);
    }
    /**
     * Returns one entry per row, read with its own query. An empty table gives an empty list
     * because moveToFirst returns false.
     */
    public ArrayList<String>  getFavouriteNames(){
        ArrayList<String> favourite = new ArrayList<String>();
        Cursor c=getWritableDatabase().rawQuery("SELECT name FROM fav",null);
        if(c.moveToFirst()){
            do{
                favourite.add(c.getString(0));

            }while (c.moveToNext());
        }
        c.close();
        return favourite;
    }

    public ArrayList<Integer> getFavouritePositions1(){
        ArrayList<Integer> favourite = new ArrayList<Integer>();
        Cursor c=getWritableDatabase().rawQuery("SELECT position1 FROM fav",null);
        if(c.moveToFirst()){
            do{
                favourite.add(c.getInt(0));

            }while (c.moveToNext());
        }
        c.close();
        return favourite;
    }
    public ArrayList<Integer> getFavouritePositions2(){
        ArrayList<Integer> favourite = new ArrayList<Integer>();
        Cursor c=getWritableDatabase().rawQuery("SELECT position2 FROM fav",null);
        if(c.moveToFirst()){
            do{
                favourite.add(c.getInt(0));

            }while (c.moveToNext());
        }
        c.close();
        return favourite;
    }
    /**
     * The result is inverted: 0 means a matching row exists and 1 means it does not. For example,
     * with a row for (2, 5), queryFavouriteState(2, 5) returns 0. The finally block closes the
     * cursor on both return paths.
     */
    public int queryFavouriteState(int pos1,int pos2){
        String query = "SELECT * FROM fav where position1="+pos1+" and position2="+pos2;
        Cursor cur = getWritableDatabase().rawQuery(query,null);
        try {
            if(cur.moveToFirst()){
                return 0;
            }

            else return 1;
        } finally {
            cur.close();
        }
    }

}
