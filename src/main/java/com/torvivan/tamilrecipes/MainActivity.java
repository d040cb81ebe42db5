/*
 * Splash screen: shows activity_main, then a background thread waits about 1.5 seconds, finishes
 * this activity and starts DispMenu.
 */
package com.torvivan.tamilrecipes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class MainActivity extends Activity {



    private Thread splashThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    // wait must hold the thread's own monitor. An interrupt just ends the wait
                    // early, and the menu still opens.
                    synchronized (this) {
                        wait(1500);
                    }
                } catch (InterruptedException er) {

                }

                finish();

                Intent intent = new Intent(MainActivity.this, DispMenu.class);

                startActivity(intent);
            }


        };

        splashThread.start();
    }


}
