/*
 * Launch screen. It sets Remote Config defaults and relays a notification's "from" extra to
 * FirebaseBroadcastReceiver. It blinks the play button, which opens DispMenu, as does tapping
 * newView. It then shows either a game banner card or a 4-column grid of other apps loaded from
 * Firebase Realtime Database. Which of these appears depends on a Remote Config flag and a random
 * draw.
 */
package com.torvivan.tamilrecipes;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.GamezopLauncher;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.torvivan.Model.OtherApps;
import com.torvivan.utils.push_service.FirebaseBroadcastReceiver;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Splash_Screen_Activity extends Activity {
    FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
    private SharedPreferences prefs;
    List<OtherApps> otherApps = new ArrayList<>();
    RecyclerView recyclerView;
    DatabaseReference dbReference;
    MaterialCardView gamezopCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The config reads below return the activated values or, failing those, the defaults from
        // remote_config_defaults.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        GamezopLauncher.fetchRemoteUrls(this);
        // This branch runs only when the activity is started with extras. A "from" equal to the
        // topic path sends a broadcast to FirebaseBroadcastReceiver.
        if(getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if(bundle.containsKey("from")) {
                Object from = bundle.get("from");
                if (from.equals("/topics/TamilRecipes")) {
                    Intent intent = new Intent(this, FirebaseBroadcastReceiver.class);
                    sendBroadcast(intent);
                }
            }
        }
        prefs = getSharedPreferences("other_apps_data", MODE_PRIVATE);
        Button play = findViewById(R.id.ply);

        View noInt = findViewById(R.id.newView) ;
        noInt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(Splash_Screen_Activity.this,DispMenu.class);
                startActivity(mainIntent);
                // finish removes the splash from the back stack, so Back from DispMenu does not
                // return here.
                Splash_Screen_Activity.this.finish();
            }
        });

        // Alpha goes from 1 to 0 over 1000 ms and then reverses, repeating without end, so the
        // button blinks continuously.
        Animation startAnimation = new AlphaAnimation(1.0f, 0.0f);
        startAnimation.setDuration(1000); //You can manage the time of the blink with this parameter
        startAnimation.setInterpolator(new LinearInterpolator());
        startAnimation.setRepeatCount(Animation.INFINITE);
        startAnimation.setRepeatMode(Animation.REVERSE);
        play.startAnimation(startAnimation);

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(Splash_Screen_Activity.this,DispMenu.class);
                startActivity(mainIntent);
                Splash_Screen_Activity.this.finish();
            }
        });
        recyclerView= findViewById(R.id.rv);
        recyclerView.setLayoutManager(new GridLayoutManager(this,4));
        recyclerView.setHasFixedSize(true);
        TextView tV = findViewById(R.id.textPlaceholder);
        ImageView iv = findViewById(R.id.adsimage);


        // This value is only printed.
        String value = remoteConfig.getString("gamezop_urlTamilRecipesNew");
        System.out.println("value recieved "+value);
            if(remoteConfig.getBoolean("show_gamezop_cardsTamilRecipes")) {
                System.out.println("Random value in int from " + 1 + " to " + 3 + ":");
                // Math.random() gives [0,1); multiplying by 3 and adding 1 gives [1,4), and floor
                // yields 1, 2 or 3 with equal chance. 1 shows the Gamezop banner, 2 shows the
                // Quizzop banner and 3 loads the app grid.
                int randomNum = (int) Math.floor(Math.random() * (3 - 1 + 1) + 1);
                System.out.println(randomNum);
                if (randomNum == 1){
                    tV.setText("Play Quiz");
                    recyclerView.setVisibility(View.GONE);
                    iv.setBackgroundResource(R.drawable.gamezop_banner);
                    findViewById(R.id.gamezopCardView).setOnClickListener(view->GamezopLauncher.openGamezop(this));
                }else if (randomNum == 2) {
                    tV.setText("Play Quiz");
                    recyclerView.setVisibility(View.GONE);
                    iv.setBackgroundResource(R.drawable.querekabanner);
                    findViewById(R.id.gamezopCardView).setOnClickListener(view->GamezopLauncher.openQuizzop(this));

                } else
                    loadOtherApps(recyclerView);
            }else
                 loadOtherApps(recyclerView);
    }

    private void loadOtherApps(RecyclerView recyclerView) {
        Gson gson = new Gson();

        long calValue = new Date().getTime() - prefs.getLong("saved_time", 0);
        if (System.currentTimeMillis() - calValue < TimeUnit.DAYS.toMillis(7)) {
        }

        gamezopCard = findViewById(R.id.gamezopCardView);
        // The grid replaces the banner card, so the card is hidden.
        gamezopCard.setVisibility(View.GONE);


        this. recyclerView = findViewById(R.id.rv);
        this. recyclerView.setLayoutManager(new GridLayoutManager(this,4));
        this. recyclerView.setHasFixedSize(true);

        dbReference = FirebaseDatabase.getInstance().getReference("/TamilRecipes/OtherApp");
        // The listener fires with the initial data and again on each later change while it stays
        // registered.
        dbReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Each child triggers a full re-serialisation of otherApps, a save with the
                // current time and a new adapter. With 3 children this saves 3 times, and the last
                // save holds all of them.
                for (DataSnapshot child : snapshot.getChildren()) {
                    otherApps.add(child.getValue(OtherApps.class));
                    String jsonString = gson.toJson(otherApps);

                    prefs.edit().putLong("saved_time", System.currentTimeMillis()).putString("other_apps", jsonString).apply();

                    OtherAppsAdapter adapter = new OtherAppsAdapter(getApplicationContext(),otherApps);
                    Splash_Screen_Activity.this.recyclerView.setAdapter(adapter);
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // On failure the error is only printed and the grid stays empty.
                System.out.println("Failed to load Data."+error.getMessage());
            }
        });
    }


}
