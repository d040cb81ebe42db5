/*
 * Lists the recipes of one category, chosen by the 0-based "itempos" extra. For positions 0 to 7
 * it picks that category's image array and commits a letter from a to h to the "ImageLetter"
 * preferences, where Recipe_Details reads it. It then loads the names from RecipeRepository using
 * the 1-based category and binds them through the inner adapter, which decodes downsampled
 * thumbnails. Tapping a row opens Recipe_Details with the row index, the recipe name and the
 * category. The options menu item "i" shows the category description in a popup.
 */
package com.torvivan.tamilrecipes;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.ads.loader.backpress.InterstitialAdHelper;

import java.util.List;

public class RecipeList_Activity extends Activity {
    String itemValue;
    int position;
    RecipeRepository recipeRepo;
    ListView listView;
    List<String> recipeNames;
    RecipeListAdapter adapter;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * For a given position only one of these is assigned, and selectedImages refers to that same
     * array.
     */
    TypedArray imagesA, imagesB, imagesC, imagesD, imagesE, imagesF, imagesG, imagesH;
    PopupWindow popup;
    TypedArray selectedImages;
    int clickCount;
    TypedArray menuImages;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);

        // This preference file is shared with Recipe_Details, which reads the "Letter" key written
        // below.
        prefs = getSharedPreferences("ImageLetter", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        listView = findViewById(R.id.listview);

        menuImages = getResources().obtainTypedArray(R.array.menu_image);
        Bundle bundle = getIntent().getExtras();
        // onCreate requires the launching intent to carry extras; a null bundle would throw here.
        position = bundle.getInt("itempos");
        itemValue = bundle.getString("itemvalue");

        ActionBar bar = getActionBar();
        bar.setTitle(itemValue);
        // menuImages is indexed by the same 0-based category position. The -1 is the fallback when
        // that entry has no resource.
        bar.setIcon(menuImages.getResourceId(position, -1));

        Log.d("Index Value:", String.valueOf(position));
        recipeRepo = new RecipeRepository(this);

        // position must be 0 to 7; any other value leaves selectedImages null, and both getView
        // and onDestroy use it. commit writes the letter synchronously before this method
        // continues.
        if(position == 0){
            prefsEditor.putString("Letter","a");
            prefsEditor.commit();
            imagesA = getResources().obtainTypedArray(R.array.arr0);
            imagesA.getDrawable(0);
            selectedImages = imagesA;
        } else if(position == 1){
            prefsEditor.putString("Letter","b");
            prefsEditor.commit();
            imagesB = getResources().obtainTypedArray(R.array.arr1);
            imagesB.getDrawable(0);
            selectedImages = imagesB;
        } else if(position == 2){
            prefsEditor.putString("Letter","c");
            prefsEditor.commit();
            imagesC = getResources().obtainTypedArray(R.array.arr2);
            imagesC.getDrawable(0);
            selectedImages = imagesC;
        } else if(position == 3){
            prefsEditor.putString("Letter","d");
            prefsEditor.commit();
            imagesD = getResources().obtainTypedArray(R.array.arr3);
            imagesD.getDrawable(0);
            selectedImages = imagesD;
        } else if(position == 4){
            prefsEditor.putString("Letter","e");
            prefsEditor.commit();
            imagesE = getResources().obtainTypedArray(R.array.arr4);
            imagesE.getDrawable(0);
            selectedImages = imagesE;
        } else if(position == 5){
            prefsEditor.putString("Letter","f");
            prefsEditor.commit();
            imagesF = getResources().obtainTypedArray(R.array.arr5);
            imagesF.getDrawable(0);
            selectedImages = imagesF;
        } else if(position == 6){
            prefsEditor.putString("Letter","g");
            prefsEditor.commit();
            imagesG = getResources().obtainTypedArray(R.array.arr6);
            imagesG.getDrawable(0);
            selectedImages = imagesG;
        } else if(position == 7){
            prefsEditor.putString("Letter","h");
            prefsEditor.commit();
            imagesH = getResources().obtainTypedArray(R.array.arr7);
            imagesH.getDrawable(0);
            selectedImages = imagesH;
        }

        // The repository takes 1-based categories, so position 0 asks for category 1.
        recipeNames = recipeRepo.getRecipeNames(position + 1);
        adapter = new RecipeListAdapter(this, recipeNames, selectedImages);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                clickCount++;
                // On every fifth tap an interstitial replaces opening the recipe if one is ready.
                // clickCount goes back to 0 only when an ad is actually shown.
                if(clickCount % 5 == 0) {
                    if (InterstitialAdHelper.isAnyAdReady() ) {
                        InterstitialAdHelper.showNext();
                        clickCount = 0;
                    } else {
                        // Here position is the tapped row and shadows the field. The category is
                        // read through RecipeList_Activity.this.position below.
                        String itemValue = (String) listView.getItemAtPosition(position);
                        Intent toDetail = new Intent(RecipeList_Activity.this, Recipe_Details.class);
                        toDetail.putExtra("lstpos", position);
                        toDetail.putExtra("lstval", itemValue);
                        // The category is passed 0-based; Recipe_Details adds 1 itself.
                        toDetail.putExtra("itempos", RecipeList_Activity.this.position);
                        startActivity(toDetail);
                    }
                } else{
                    String itemValue = (String) listView.getItemAtPosition(position);
                    Intent toDetail = new Intent(RecipeList_Activity.this, Recipe_Details.class);
                    toDetail.putExtra("lstpos", position);
                    toDetail.putExtra("lstval", itemValue);
                    toDetail.putExtra("itempos", RecipeList_Activity.this.position);
                    startActivity(toDetail);
                }
            }
        });

    }

    // Shows the category's description in a popup; attached to the options menu below
    MenuItem.OnMenuItemClickListener descMenuListener = new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // A new repository is created on each tap and queried with the 1-based category.
                String recipesdesc = new RecipeRepository(getApplication()).getCategoryDescription(position+1);

                LinearLayout viewGroup = findViewById(R.id.popup);
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View layout = layoutInflater.inflate(R.layout.popup_layout, viewGroup);
                // The last argument makes the popup focusable, so it takes touch and key focus
                // while it is shown.
                popup = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

                popup.showAtLocation(layout, Gravity.CENTER, 0, 0);
                TextView txt = layout.findViewById(R.id.poptxt);
                ImageView btn = layout.findViewById(R.id.btnclose);

                txt.setText(recipesdesc);
                btn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        popup.dismiss();
                    }
                });

                // Returning false leaves the menu event unconsumed, so normal menu handling still
                // runs.
                return false;
            }
        };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("i").setOnMenuItemClickListener(descMenuListener).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Binds names and images by index: row n shows recipeNames[n] with the resource at index n of
     * the image array. Both must therefore cover the same rows.
     */
    public class RecipeListAdapter extends BaseAdapter {

        LayoutInflater inflater;
        List<String> recipeNames;
        TypedArray images;
        Context context;

        public RecipeListAdapter(Context context, List<String> recipeNames, TypedArray images) {
            this.context = context;
            this.recipeNames = recipeNames;
            this.images = images;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return recipeNames.size();
        }

        @Override
        public Object getItem(int position) {
            return recipeNames.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private class ViewHolder {
            protected TextView nameView;
            protected ImageView imageView;

        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final ViewHolder viewHolder;
            // A new row is inflated only when there is no recycled view. Its ViewHolder is kept in
            // the tag so later binds skip the findViewById calls.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.listview_item, null, true);
                viewHolder.nameView = view.findViewById(R.id.list_txt);
                viewHolder.imageView = view.findViewById(R.id.list_img);
                view.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)view.getTag();
            }
            viewHolder.nameView.setText(recipeNames.get(position));

            // The thumbnail is decoded again on every bind, with no caching. A missing resource
            // yields id 0.
            Bitmap b = decodeSampledBitmap(context.getResources(), images.getResourceId(position, 0), 70, 70);
            viewHolder.imageView.setImageBitmap(b);

            return view;
        }

        /**
         * Decodes twice: the first pass reads only the dimensions into options, and the second
         * decodes pixels at the computed sample size.
         */
        public Bitmap decodeSampledBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, resId, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeResource(res, resId, options);
        }
        /**
         * Returns the largest power of two that keeps both dimensions at or above the request.
         * Example: a 400x300 image with a 70x70 request gives halves of 200x150. Since 200>70 and
         * 150>70 the size becomes 2; since 100>70 and 75>70 it becomes 4; then 50>70 fails. The
         * result is 4, which decodes to 100x75.
         */
        public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
            // Raw height and width of image
            final int height = options.outHeight;
            final int width = options.outWidth;
            int inSampleSize = 1;
            // An image already within the requested size keeps 1, which means no downsampling.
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

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Releases both arrays obtained in onCreate.
        menuImages.recycle();
        selectedImages.recycle();
    }

}
