/*
 * Home screen that shows recipe categories in a grid and opens the list for the tapped one.
 * onCreate prepares ads, the recipe database and a notification topic. It then binds eight titles
 * and a typed array of icons to the grid through MenuGridAdapter, which decodes each icon scaled
 * down toward 80 pixels. Taps go to RecipeList_Activity with the position and title, except that
 * some taps show an interstitial instead. The favourites button and a toolbar item both open
 * FavouriteRecipe.
 */
package com.torvivan.tamilrecipes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.GamezopLauncher;
import app.ads.loader.backpress.BackPressAdLoader;
import app.ads.loader.backpress.InterstitialAdHelper;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;

public class DispMenu extends Activity {
    /**
     * Counts grid taps since the last interstitial shown from the grid; see the item click
     * listener.
     */
    int clickCount;
    BackPressAdLoader adManager;
    boolean backPressedOnce;
    GridView gridView;
    MenuGridAdapter gridAdapter;
    ImageView favButton;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    Resources resources;
    RecipeRepository dbHelper;
    TypedArray menuImages;

    /**
     * Serves one grid cell per title; the titles array and the image array are read at the same
     * position, so the image array needs at least as many entries as there are titles.
     */
    public class MenuGridAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        String[] names;
        TypedArray images;
        Context context;

        public MenuGridAdapter(Context context, String[] names, TypedArray images) {
            this.context = context;
            this.names = names;
            this.images = images;

            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        public class MenuItemHolder {
            TextView label;
            ImageView icon;
        }

        @Override
        public int getCount() {
            return names.length;
        }

        @Override
        public Object getItem(int position) {
            return names[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new cell and decodes its icon again; convertView is not used.
            MenuItemHolder holder = new MenuItemHolder();
            View rowView;
            rowView = inflater.inflate(R.layout.gridview_item, null);
            holder.label = rowView.findViewById(R.id.grid_txt);
            holder.icon = rowView.findViewById(R.id.grid_img);
            holder.label.setText(names[position]);
            holder.icon.setImageBitmap(decodeSampledBitmap(context.getResources(), images.getResourceId(position, 1), 80, 80));

            return rowView;
        }

        //Handles showing scaled-down bitmaps to save memory
        public Bitmap decodeSampledBitmap(Resources res, int resId,
                                          int reqWidth, int reqHeight) {

            // Two passes: with inJustDecodeBounds set, the first decode only fills outWidth and
            // outHeight, which the sample size is computed from. The second decode then builds the
            // reduced bitmap.
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, resId, options);

            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

            options.inJustDecodeBounds = false;

            return BitmapFactory.decodeResource(res, resId, options);
        }

        /**
         * Returns the largest power of two that keeps both halved dimensions above the requested
         * size. For a 400 by 300 image and 80 by 80, the halves are 200 and 150; 200/1 and 150/1
         * both exceed 80, so the size becomes 2. Then 150/2 is 75, which is not above 80, so 2 is
         * returned and the image decodes at 200 by 150.
         */
        public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

            final int height = options.outHeight;
            final int width = options.outWidth;
            int inSampleSize = 1;

            // An image already within the requested size in both directions keeps a sample size of
            // 1.
            if (height > reqHeight || width > reqWidth) {

                final int halfHeight = height / 2;
                final int halfWidth = width / 2;

                while ((halfHeight / inSampleSize) > reqHeight
                        && (halfWidth / inSampleSize) > reqWidth) {
                    inSampleSize *= 2;
                }
            }

            return inSampleSize;
        }

    }


    /**
     * getReadableDatabase is called only when no recipe_db1.sqlite file exists yet in the app's
     * database directory, so the helper opens the database when that file is missing.
     */
    private void initDatabase() {
        dbHelper = new RecipeRepository(this);
        if (!this.getApplicationContext().getDatabasePath("recipe_db1.sqlite").exists()) {
            dbHelper.getReadableDatabase();
        }
    }

    /**
     * While backPressedOnce is true, only a toast is shown. Otherwise the press goes to
     * adManager.show, and the activity's default back handling is not called here.
     */
    @Override
    public void onBackPressed() {

        if (backPressedOnce) {
            Toast.makeText(getApplication(), "Click on 'i' Button Again.", Toast.LENGTH_SHORT).show();
            return;
        }

        adManager.show();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.rec_menu_activity);

        GamezopLauncher.fetchRemoteUrls(this);

        adManager = BackPressAdLoader.create(this);
        initDatabase();

        // Subscribe to the topic
        FirebaseMessaging.getInstance().subscribeToTopic("TamilRecipes").addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                System.out.println("Subscription success");
            }
        });

        // ads init
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        // The first two titles are literal strings and the other six come from string resources.
        // The tapped position is passed on as itempos, so this order is the order of positions
        // sent to RecipeList_Activity.
        String[] menuTitles = {"காய்கறிகள்", "கீரைகள் ", getResources().getString(R.string.menu3), getResources().getString(R.string.menu4), getResources().getString(R.string.menu5),
                getResources().getString(R.string.menu6), getResources().getString(R.string.menu7), getResources().getString(R.string.menu8)};
        prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        prefsEditor = prefs.edit();

        resources = getResources();

        favButton = findViewById(R.id.fav);
        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent favouritesActivity = new Intent(getApplication(), FavouriteRecipe.class);
                startActivity(favouritesActivity);
            }
        });


        gridView = findViewById(R.id.gridView1);
        menuImages = resources.obtainTypedArray(R.array.menu_image);
        gridAdapter = new MenuGridAdapter(this, menuTitles, menuImages);

        gridView.setAdapter(gridAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickCount++;
                // Every third click shows an interstitial instead, if one is ready
                if (clickCount % 3 == 0) {
                    if (InterstitialAdHelper.isAnyAdReady()) {
                        InterstitialAdHelper.showNext();
                        clickCount = 0;
                        return;
                    }
                }

                String itemValue = (String) gridView.getItemAtPosition(position);
                Intent recipeList = new Intent(DispMenu.this, RecipeList_Activity.class);
                recipeList.putExtra("itempos", position);
                recipeList.putExtra("itemvalue", itemValue);
                // getResourceId returns -1 when the entry at this position is not a resource.
                recipeList.putExtra("img", menuImages.getResourceId(position, -1));
                startActivity(recipeList);
                // Stores a 1-based index of the last opened category, so tapping the first cell
                // saves 1; commit writes synchronously.
                prefsEditor.putInt("index", position + 1);
                prefsEditor.commit();
                Log.d("ItemValue", itemValue);
                Log.d("Item Position", String.valueOf(position));
            }
        });

    }


    //Handling Favourites touch and action
    MenuItem.OnMenuItemClickListener favMenuListener = new MenuItem.OnMenuItemClickListener() {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Same action as the favourites button set up in onCreate.
            Intent favouritesActivity = new Intent(getApplication(), FavouriteRecipe.class);
            startActivity(favouritesActivity);
            return true;
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Creating menu item objects and attaching their listener reference
        menu.add("").setIcon(R.drawable.fav).setOnMenuItemClickListener(favMenuListener).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
