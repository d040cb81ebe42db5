/*
 * Displays one recipe passed in through intent extras and lets the user share it with its picture.
 * onCreate reads the title, the two text sections and an image resource name into fields and fills
 * the views. onCreateOptionsMenu, which the framework calls after that, builds the share intent
 * from those same fields. Building the intent writes the raw image as a JPEG into a Shared_Images
 * folder on external storage, and pressing back deletes that whole folder again.
 */
package com.torvivan.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ShareActionProvider;
import android.widget.TextView;

import com.torvivan.tamilrecipes.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class Recipe extends Activity {
	TextView sahityaView;
	TextView krutiView;
	ImageView recipeImageView;

	String sahityaText;
	String krutiText;
	String recipeTitle;
	/**
	 * Name of a raw resource, looked up with getIdentifier both for the on-screen image and for
	 * the shared file, whose name is this value plus .jpeg.
	 */
	String imageResName;

	SharedPreferences sahityaPrefs;
	SharedPreferences krutiPrefs;
	
	
	
	 private Intent createShareIntent() {
		 Uri imagePath = saveImageToStorage();


		 // The shared text is the title followed by both sections under their own headings, then a
		 // store link.
		 String messageBody = recipeTitle+"\nसाहित्य: \n" + sahityaText + "\nकृती: \n" + krutiText + "\n Check out this Marathi Recipes app - " + "https://play.google.com/store/apps/details?id=com.example.marathi_recipe";
	        Intent intent = new Intent(Intent.ACTION_SEND);
	        intent.setType("image/jpeg");
	        intent.putExtra(Intent.EXTRA_TEXT, messageBody);

	        intent.putExtra(Intent.EXTRA_STREAM, imagePath);
	        //Grant read access to the shared image
	        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

	       return intent;    
	    }

	 /**
	  * Returns a file Uri for the saved JPEG, or null when writing fails; the caller puts that
	  * value into EXTRA_STREAM unchanged.
	  */
	 private Uri saveImageToStorage() {

		 Bitmap bitmap = BitmapFactory.decodeResource(getResources(),getResources().getIdentifier(imageResName, "raw", getPackageName()));

		 final String path = Environment.getExternalStorageDirectory().toString();
		 File file = new File(path + "/Shared_Images");
		 file.mkdir();
		 String imageFileName = imageResName + ".jpeg";
		 File imageFile = new File(file, imageFileName);
		 // A copy left from an earlier share of the same recipe is removed before the new file is
		 // written.
		 if (imageFile.exists()) {
			 imageFile.delete();
		 }

		 try (FileOutputStream oStream = new FileOutputStream(imageFile)) {
			 Log.e("File created","created " +  imageResName);
			 ByteArrayOutputStream bOutStream = new ByteArrayOutputStream();
			 // The bitmap is compressed at full quality into memory first, then written to the
			 // file in a single call.
			 bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bOutStream);
			 oStream.write(bOutStream.toByteArray());
			 oStream.flush();
			 Log.e("Image path",Environment.getExternalStorageDirectory() + File.separator + "Shared_Images" + File.separator + imageResName + ".jpeg");
			 // This is the same path as imageFile, rebuilt from its parts.
			 Uri uriToImage = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + File.separator + "Shared_Images" + File.separator + imageResName + ".jpeg"));
			 return uriToImage;
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 return null;
	 }

	 @Override
	 public void onBackPressed() {
		 super.onBackPressed();
		 // Runs after the default back handling; the back key is the only place in this class that
		 // removes the saved images.
		 final String path = Environment.getExternalStorageDirectory().toString();
		 File fdelete = new File(path + "/Shared_Images");
		 deleteRecursively(fdelete);
	 }

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		sahityaPrefs = getSharedPreferences("Sahitya", Context.MODE_PRIVATE);
		sahityaPrefs.edit();
		
		krutiPrefs = getSharedPreferences("Kruti", Context.MODE_PRIVATE);
		krutiPrefs.edit();		
		
		setContentView(R.layout.favsahitykruti);
		sahityaView = findViewById(R.id.txtsahity);
		krutiView = findViewById(R.id.txtkruti);
		recipeImageView = findViewById(R.id.imgvw);

		// All four extras are read without null checks, so the starting intent must carry sahitya,
		// kruti, value and ipos.
		Bundle extras = getIntent().getExtras();
		sahityaText = extras.getString("sahitya");
		krutiText = extras.getString("kruti");
		recipeTitle = extras.getString("value");

		imageResName = extras.getString("ipos");
		getActionBar().setTitle(recipeTitle);
		sahityaView.setText(sahityaText);
		krutiView.setText(krutiText);
		recipeImageView.setImageResource(getResources().getIdentifier(imageResName, "raw", getPackageName()));

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.main, menu);
	  
	    // Locate MenuItem with ShareActionProvider
	    MenuItem item = menu.findItem(R.id.action_share);
	    // Fetch reference to the share action provider
	      ShareActionProvider mShareActionProvider =
	      (ShareActionProvider) item.getActionProvider();
	        // Construct a ShareIntent with link to image
	      Intent shareIntent = createShareIntent();       
	        // Set the share intent of the share action provider
	        mShareActionProvider.setShareIntent(shareIntent);
	    return true;
	  }
// Deletes a file, or a directory and it's contents
	  private void deleteRecursively(File file) {
		  // Children are deleted before their parent, since a directory can only be removed once
		  // it is empty.
		  if (file.isDirectory())
			  for (File child : file.listFiles())
				  deleteRecursively(child);
		  file.delete();
	  }
	
}
