/*
 * Backs a ListView of favourite recipes from three parallel lists that must be the same length:
 * names, category indexes and row indexes. getCount and getItem use only names. getView picks each
 * image in two steps: the category chooses a typed-array resource, and the row chooses an entry
 * inside it. The lists and the id array are stored as passed, not copied.
 */
package com.torvivan.tamilrecipes;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Favourites list adapter. Row i shows names[i] and entry rows[i] of the image array
 * arrayResIds[categories[i]].
 */
public class FavouriteAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Context context;
    ArrayList<String> names;
    ArrayList<Integer> categories;
    ArrayList<Integer> rows;
    /**
     * Typed-array resource ids, indexed by the values in categories; a category value outside this
     * array's range throws in getView.
     */
    Integer[] arrayResIds;

    public FavouriteAdapter(Context context, ArrayList<String> names, ArrayList<Integer> categories,
                            ArrayList<Integer> rows, Integer[] arrayResIds) {
        this.context = context;
        this.names = names;
        this.categories = categories;
        this.rows = rows;
        this.arrayResIds = arrayResIds;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as it is; both the text and the image are set on every call, so
        // nothing from the row's earlier position remains.
        if (view == null) {
            view = inflater.inflate(R.layout.listview_item, null, true);
        }
        ((TextView) view.findViewById(R.id.list_txt)).setText(names.get(position));
        // Example: categories.get(4)=2 and rows.get(4)=7 open arrayResIds[2] and show its eighth
        // entry; an entry with no resource gives id 0 and so no image.
        TypedArray images = context.getResources().obtainTypedArray(arrayResIds[categories.get(position)]);
        ((ImageView) view.findViewById(R.id.list_img)).setImageResource(images.getResourceId(rows.get(position), 0));
        // The typed array is opened again for each row and must be recycled once its id has been
        // read.
        images.recycle();
        return view;
    }
}
