/*
 * Shows one recipe from the extras "lstpos" (0-based row), "lstval" (name) and "itempos" (0-based
 * category). It picks the category's image array, loads two texts from RecipeRepository and shows
 * the image downsampled for a 300x300 request. The star toggles a favourite row in
 * FavouritesDatabase keyed by (itemPosition, listPosition). The share menu builds its intent from
 * the name and texts, which onCreate loads before the menu is created.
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
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ShareActionProvider;
import android.widget.TextView;
import android.widget.Toast;

public class Recipe_Details extends Activity {
    TextView sahityaView, krutiView;
    ImageView favIcon, recipeImage;
    String recipeName, sahityaText, krutiText;
    int listPosition, itemPosition ;
    int categoryIndex;
    SharedPreferences sahityaPrefs, krutiPrefs, imagesPrefs, imageLetterPrefs, defaultPrefs;
    SharedPreferences favouritePrefs;
    Bitmap recipeBitmap;
    int favouriteState;
    RecipeRepository recipeRepo;
    FavouritesDatabase favouritesDb;
    TypedArray imagesA, imagesB, imagesC, imagesD, imagesE, imagesF, imagesG, imagesH;
    TypedArray selectedImages;

    /**
     * Uses the same two-pass decode as the list adapter: bounds first, then pixels at the computed
     * sample size.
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
     * Example with a 300x300 request: a 1200x900 image halves to 600x450. Since 600>300 and
     * 450>300 the size becomes 2; then 300>300 fails, so it returns 2 and the image decodes at
     * 600x450.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sahitya_kruti);

        sahityaPrefs = getSharedPreferences("Sahitya", Context.MODE_PRIVATE);
        krutiPrefs = getSharedPreferences("Kruti", MODE_PRIVATE);
        favouritePrefs = getSharedPreferences("Favourite",Context.MODE_PRIVATE);
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        imagesPrefs = getSharedPreferences("Images",MODE_PRIVATE);
        imageLetterPrefs = getSharedPreferences("ImageLetter",MODE_PRIVATE);

        recipeImage = findViewById(R.id.imgvw);
        sahityaView = findViewById(R.id.txtsahity);
        krutiView = findViewById(R.id.txtkruti);
        favIcon = findViewById(R.id.chkfav);


        Bundle bundle = getIntent().getExtras();
        listPosition = bundle.getInt("lstpos");
        recipeName = bundle.getString("lstval");
        itemPosition = bundle.getInt("itempos");
        // The 1-based category of the recipe opened, whether from its list or from the favourites.
        categoryIndex = itemPosition + 1;

        ActionBar bar = getActionBar();
        bar.setTitle(recipeName);

        // Only categoryIndex 1 to 8 is mapped, to arr0 through arr7. Any other value leaves
        // selectedImages null, and the image decode below then uses it.
        if (categoryIndex == 1) {
            imagesA = getResources().obtainTypedArray(R.array.arr0);
            imagesA.getDrawable(0);
            selectedImages = imagesA;
        } else if (categoryIndex == 2) {
            imagesB = getResources().obtainTypedArray(R.array.arr1);
            imagesB.getDrawable(0);
            selectedImages = imagesB;
        } else if (categoryIndex == 3) {
            imagesC = getResources().obtainTypedArray(R.array.arr2);
            imagesC.getDrawable(0);
            selectedImages = imagesC;
        } else if (categoryIndex == 4) {
            imagesD = getResources().obtainTypedArray(R.array.arr3);
            imagesD.getDrawable(0);
            selectedImages = imagesD;
        } else if (categoryIndex == 5) {
            imagesE = getResources().obtainTypedArray(R.array.arr4);
            imagesE.getDrawable(0);
            selectedImages = imagesE;
        } else if (categoryIndex == 6) {
            imagesF = getResources().obtainTypedArray(R.array.arr5);
            imagesF.getDrawable(0);
            selectedImages = imagesF;
        } else if (categoryIndex == 7) {
            imagesG = getResources().obtainTypedArray(R.array.arr6);
            imagesG.getDrawable(0);
            selectedImages = imagesG;
        } else if (categoryIndex == 8) {
            imagesH = getResources().obtainTypedArray(R.array.arr7);
            imagesH.getDrawable(0);
            selectedImages = imagesH;
        }

        // Joins the letter last committed by RecipeList_Activity with the 1-based row. For
        // example, letter "c" and listPosition 3 give "c4". With no stored letter the null is
        // concatenated as the text "null".
        final String value = imageLetterPrefs.getString("Letter", null)+(listPosition + 1);

        favouritesDb = new FavouritesDatabase(Recipe_Details.this);
        // 1 shows the gray star (not a favourite) and 0 shows the filled star.
        favouriteState = favouritesDb.queryFavouriteState(itemPosition,listPosition);

        if (favouriteState==1)
        {
            favIcon.setImageResource(R.drawable.stargray);
        }
        else if (favouriteState==0)
        {
            favIcon.setImageResource(R.drawable.starred);
        }

        recipeRepo = new RecipeRepository(Recipe_Details.this);
        // The repository takes the 1-based category with the 0-based row.
        sahityaText = recipeRepo.getSahityaText(categoryIndex, listPosition);
        krutiText = recipeRepo.getKrutiText(categoryIndex, listPosition);

        sahityaView.setText(sahityaText);
        krutiView.setText(krutiText);

        recipeBitmap = decodeSampledBitmap(getResources(), (selectedImages.getResourceId(listPosition, -1)), 300, 300);
        // The array is recycled as soon as the one resource id has been read, and it is not used
        // afterwards.
        selectedImages.recycle();
        recipeImage.setImageBitmap(recipeBitmap);

        favIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is queried again on each click, so the star follows the table rather
                // than the value read in onCreate. An insert happens only when no row exists; the
                // id column always gets 1.
                favouriteState = favouritesDb.queryFavouriteState(itemPosition,listPosition);
                if (favouriteState == 1) {
                    favIcon.setImageResource(R.drawable.starred);
                    favouritesDb.addFavourite(1, itemPosition, listPosition, recipeName);
                    Toast.makeText(Recipe_Details.this, "added to favourite", Toast.LENGTH_LONG).show();
                } else if (favouriteState == 0) {
                    favIcon.setImageResource(R.drawable.stargray);
                    favouritesDb.removeFavourite(itemPosition, listPosition);
                    Toast.makeText(Recipe_Details.this, "removed from favourite", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed(){

        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //// Inflate menu resource file.
        getMenuInflater().inflate(R.menu.main, menu);

        // Locate MenuItem with ShareActionProvider
        MenuItem item = menu.findItem(R.id.action_share);

        // Fetch reference to the share action provider
        ShareActionProvider shareActionProvider = (ShareActionProvider) item.getActionProvider();

        // The share intent is built once, when the menu is created, from the texts loaded in
        // onCreate.
        shareActionProvider.setShareIntent(buildShareIntent());

        return super.onCreateOptionsMenu(menu);
    }

    private Intent buildShareIntent(){
        // The shared text is the recipe name followed by two labelled sections holding sahityaText
        // and krutiText, then the store link.
        String shareText = recipeName+"\n\u0938\u093e\u0939\u093f\u0924\u094d\u092f: \n"+sahityaText+"\n\u0915\u0943\u0924\u0940: \n"+krutiText;

        Intent shareInt = new Intent(Intent.ACTION_SEND);
        // After the text it appends a store link, then "=" and the package name.
        shareInt.putExtra(Intent.EXTRA_TEXT, shareText+"\n"+"https://play.google.com/store/apps/developer?id=Example+Studio&hl=en"+"="+"com.torvivan.tamilrecipes");
        shareInt.setType("text/plain");

        return shareInt;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
