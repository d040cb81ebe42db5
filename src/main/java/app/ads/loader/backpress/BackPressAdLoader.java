/*
 * Builds a non-cancelable exit-confirmation dialog whose custom view holds a tappable promo card.
 * The card shows either the Gamezop banner or a randomly picked app read as JSON from the
 * other_apps preference. A previousCode value in the activity's preferences flips between 0 and 1,
 * so with the Gamezop flag on the two alternate. Each action other than exiting calls setupDialog
 * again, which inflates a new view and builder and picks a new promo for the next show().
 */
package app.ads.loader.backpress;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import ads.inmobi.InMobiAds;

import app.ads.AdLog;
import app.ads.GamezopLauncher;
import app.analytics.Analytics;

import com.google.android.material.card.MaterialCardView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvivan.Model.OtherApps;
import com.torvivan.tamilrecipes.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Manages back button press ad loading and display
 */
public class BackPressAdLoader
{
    private int retryCount = 0;
    private View rootView;
    /**
     * Set only by show(); the card click dismisses it when present.
     */
    private AlertDialog dialog = null;
    private MaterialCardView cardView;
    private TextView titleView;
    private ImageView bannerImage;
    private SharedPreferences otherAppsPrefs;
    private OtherApps otherApp;
    private SharedPreferences activityPrefs;
    Gson jsonParser = new Gson();
    private AlertDialog.Builder dialogBuilder = null;

    private final Activity activity;
    private final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

    private BackPressAdLoader(Activity activity) {
        this.activity = activity;
        setupDialog(activity);
    }
    
    private void setupDialog(Activity activity) {
        // Cleared first so a pick from an earlier build is not reused when the stored app list is
        // empty or absent.
        otherApp=null;
        rootView = View.inflate(activity, R.layout.backpress_ad, null);
        cardView = rootView.findViewById(R.id.cardView);
        titleView = rootView.findViewById(R.id.title);
        bannerImage = rootView.findViewById(R.id.image_banner);

        otherAppsPrefs = activity.getSharedPreferences("other_apps_data", Context.MODE_PRIVATE);
        activityPrefs = activity.getPreferences(Context.MODE_PRIVATE);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("\u0b9a\u0bae\u0bc8\u0baf\u0bb2\u0bcd \u0b9a\u0bc6\u0baf\u0bcd\u0bae\u0bc1\u0bb1\u0bc8 \u0ba4\u0bca\u0b95\u0bc1\u0baa\u0bcd\u0baa\u0bc1");
        builder.setMessage("\u0baa\u0baf\u0ba9\u0bcd\u0baa\u0bbe\u0b9f\u0bcd\u0b9f\u0bc8\u0baf\u0bc8 \u0bae\u0bc2\u0b9f \u0bb5\u0bc7\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bbe ?");
        // The user must pick a button or tap the card, because back presses and outside taps do
        // not close the dialog.
        builder.setCancelable(false);
        builder.setPositiveButton("\u0b86\u0bae\u0bcd", (dialog, which) -> {
            // rootView is read when the button is tapped, so it is the view from the latest
            // setupDialog call. Any InMobi banner in its banner_holder is destroyed before the
            // task's activities with this affinity are finished.
            AdLog.disposeAdsInView(rootView);
            activity.finishAffinity();
        });
        builder.setNegativeButton("\u0b87\u0bb2\u0bcd\u0bb2\u0bc8", (dialog, which) -> {
            dialog.dismiss();
            retryCount = 0;
            setupDialog(activity);
        });
        this.dialogBuilder = builder;

        dialogBuilder.setView(rootView);

        refreshBanner();
        setupClickListener();
        tryLoadAd();
    }
    
    private Activity getActivity() {
        return activity;
    }
    
    /**
     * Only checks, in order, that the InMobi SDK is initialised and that retryCount is below 5,
     * and logs whichever check fails.
     */
    private synchronized void tryLoadAd() {
        if (!InMobiAds.isInitialized()) {
            AdLog.logDebug("BackPressAdLoader, InMobi SDK not yet initialised.");
            return;
        }
        if (retryCount >= 5) {
            AdLog.logDebug("BackPressAdLoader, Max Retries threshold reached...");
            return;
        }
    }
    
    private void setupClickListener() {
        cardView.setOnClickListener(view -> {
            Dialog currentDialog = dialog;
            if (currentDialog != null) {
                retryCount = 0;
                currentDialog.dismiss();
            }

            // A null otherApp means the card shows the Gamezop banner or no app was picked, so the
            // tap opens Gamezop.
            if (otherApp == null) {
                GamezopLauncher.openGamezop(getActivity());
            } else {
                String url = otherApp.getUrl();
                String title = otherApp.getTitle();

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
                Analytics.logEvent("cross_promotion", "app_name", title);
            }

            setupDialog(getActivity());
        });
    }
    
    private void incrementPreviousCode() {
        int previousCode = activityPrefs.getInt("previousCode", 0);
        // Toggles between 0 and 1: 0 becomes 1 and 1 becomes 0, and any other stored value goes up
        // by one. apply() writes the change asynchronously.
        if (previousCode == 1) {
            previousCode = 0;
        } else {
            previousCode += 1;
        }
        activityPrefs.edit().putInt("previousCode", previousCode)
            .apply();
    }
    
    private void loadOtherApps(boolean increment) {
        // A missing or empty other_apps entry, or an empty list, leaves the views unchanged and
        // otherApp null.
        if (!otherAppsPrefs.getString("other_apps", "").isEmpty()) {
            String json = otherAppsPrefs.getString("other_apps", "");
            List<OtherApps> appList = jsonParser.fromJson(json,
                new TypeToken<ArrayList<OtherApps>>() {}.getType());

            if (appList.isEmpty()) return;
            // Picks one app at random.
            otherApp = appList.get(new Random().nextInt(appList.size()));
            titleView.setText(otherApp.getTitle());
            titleView.setVisibility(View.VISIBLE);
            // Glide loads the app's image into the banner with centerCrop and ties the request to
            // the ImageView.
            com.bumptech.glide.Glide.with(bannerImage)
                .load(otherApp.getImage())
                .centerCrop()
                .into(bannerImage);
            // The counter moves only when an app was actually picked and shown.
            if (increment) incrementPreviousCode();
        }
    }
    
    private void refreshBanner() {
        // Example with show_gamezop_cardsTamilRecipes on: a stored 0 shows the Gamezop banner,
        // hides the title and stores 1, and a stored 1 shows a random app and stores 0. With no
        // app stored, the value stays 1 and this branch repeats. With the flag off, an app is
        // shown and the value is left alone.
        int previousCode = activityPrefs.getInt("previousCode", 0);
        boolean show = remoteConfig.getBoolean("show_gamezop_cardsTamilRecipes");
        if (show) {
            if (previousCode == 0) {
                bannerImage.setImageResource(R.drawable.gamezop_banner);
                titleView.setVisibility(View.GONE);
                incrementPreviousCode();
            } else {
                loadOtherApps(true);
            }
        } else {
            loadOtherApps(false);
        }
    }
    
    public synchronized void show()
    {
        System.out.println("Entershow");
        // Each call creates a new dialog from the latest builder and replaces the reference the
        // card click uses.
        dialog = dialogBuilder.create();
        dialog.show();
        // The buttons exist only after show().
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setAllCaps(false);
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setAllCaps(false);
        System.out.println("Exitshow");
    }
    
    public static BackPressAdLoader create(Activity activity) {
        AdLog.logDebug("BackPressAdLoader#init");
        return new BackPressAdLoader(activity);
    }
}
