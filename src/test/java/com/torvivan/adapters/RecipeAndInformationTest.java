/*
 * Robolectric tests for two screens. The first builds Recipe from an intent's extras and checks
 * its texts, title and image. It then builds the options menu, which is expected to write the
 * image as a JPEG under Shared_Images and offer it in a share intent, and checks that back removes
 * the folder. The second builds Information and checks both of its links, including that a tap
 * starts an activity on that address.
 */
package com.torvivan.adapters;

import android.content.Intent;
import android.os.Environment;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.ActivityChooserModel;
import android.widget.ShareActionProvider;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;
import com.torvivan.tamilrecipes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9 and 10: a recipe handed in extras, and the developer links. */
@RunWith(RobolectricTestRunner.class)
public class RecipeAndInformationTest {

    @Test
    public void recipeFromExtrasSharesItsImageAsJpegAndBackDeletesIt() {
        // The ipos extra names a raw resource, checked below against R.raw.recipe_image.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Recipe.class)
                .putExtra("sahitya", "அரிசி 1 கப்").putExtra("kruti", "வேக வைக்கவும்")
                .putExtra("value", "சாதம்").putExtra("ipos", "recipe_image");
        Recipe recipe = Robolectric.buildActivity(Recipe.class, intent).setup().get();
        assertEquals("அரிசி 1 கப்", recipe.sahityaView.getText().toString());
        assertEquals("வேக வைக்கவும்", recipe.krutiView.getText().toString());
        assertEquals("சாதம்", recipe.getActionBar().getTitle().toString());
        assertEquals(R.raw.recipe_image, shadowOf(recipe.recipeImageView.getDrawable()).getCreatedFromResId());

        // A bare MenuBuilder is enough to run onCreateOptionsMenu, which is where the image file
        // and the share intent are expected to appear.
        recipe.onCreateOptionsMenu(new MenuBuilder(recipe));
        File image = new File(Environment.getExternalStorageDirectory(), "Shared_Images/recipe_image.jpeg");
        assertTrue(image.length() > 0);
        // The share intent is read back from the default share history model, the place where
        // ShareActionProvider keeps the intent it was given.
        Intent share = ActivityChooserModel.get(recipe, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME).getIntent();
        assertEquals("image/jpeg", share.getType());
        // The stream extra must point at the very file checked above.
        assertEquals(image.getAbsolutePath(), ((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The shared text must begin with the title and a newline.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("சாதம்\n"));

        recipe.onBackPressed();
        // Checking the parent folder, not the file, requires back to remove the whole
        // Shared_Images folder.
        assertFalse(image.getParentFile().exists());
    }

    @Test
    public void informationShowsTwoTappableLinks() {
        Information information = Robolectric.buildActivity(Information.class).setup().get();
        assertLink(information, information.appLinkView, "https://play.google.com/store/apps/developer?id=Example+Developer");
        assertLink(information, information.webLinkView, "http://www.company.example/");
    }

    private static void assertLink(Information information, TextView view, String url) {
        // LinkMovementMethod is what makes the URLSpans in the text respond to taps.
        assertTrue(view.getMovementMethod() instanceof LinkMovementMethod);
        URLSpan[] spans = ((Spanned) view.getText()).getSpans(0, view.getText().length(), URLSpan.class);
        // Only the first span is checked, so each view must hold its expected link first.
        assertEquals(url, spans[0].getURL());
        spans[0].onClick(view);
        // Clicking the span must start an activity whose data is exactly the link.
        assertEquals(url, shadowOf(information).getNextStartedActivity().getDataString());
    }
}
