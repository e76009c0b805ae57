/*
 * Shows a splash layout for about 2.7 seconds, then opens HomeScreen and closes itself. onCreate
 * first starts the countdown and then a background thread that has Utils build the sound file
 * list. Both run at once, and the timer does not wait for the list. The back key is swallowed
 * while the splash is up.
 */
package galderia.ringtonesforandroid.latestsmstones;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import galderia.ringtonesforandroid.latestsmstones.utility.Utils;

import pl.droidsonroids.gif.GifTextView;

public class SplashScreen extends AppCompatActivity {
    private GifTextView gif_player;
    private CountDownTimer cTimer;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        buildContentView();
        loadItems();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash that is recreated or closed opens no home screen from its old timer.
        cTimer.cancel();
    }

    private void buildContentView() {
        gif_player = findViewById(R.id.gif_player);

        // Runs for 2720 ms with 100 ms ticks; the ticks do nothing, and only onFinish acts.
        cTimer = new CountDownTimer(2720, 100) {
            public final void onTick(long millisUntilFinished) {
            }

            public final void onFinish() {
                showNextPage();
            }
        };

        cTimer.start();
    }

    private void loadItems() {
        new Thread() {
            @Override
            public void run() {
                Utils.getInstance().getSoundFileList(SplashScreen.this);
            }
        }.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back key is ignored while the splash is shown
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showNextPage() {
        Intent i = new Intent(SplashScreen.this, HomeScreen.class);
        startActivity(i);
        // finish removes the splash from the back stack, so pressing back on HomeScreen does not
        // return here.
        finish();
    }
}
