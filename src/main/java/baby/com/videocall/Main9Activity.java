/*
 * Shows the third ringing fake call. onCreate checks the package name, sets up a self-reloading
 * interstitial, and starts the ringtone that the buttons and the back key stop. Answer opens
 * Main10Activity. End and back both return to MainActivity and show the interstitial if it is
 * loaded. onDestroy releases the player.
 */
package baby.com.videocall;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Main9Activity extends AppCompatActivity {
    MediaPlayer mp;
    InterstitialAd mInterstitialAd;
    /**
     * Joined in order in onCreate and compared with the running package name; editing any of them
     * crashes every launch of this screen.
     */
    String packagePart1 = "bab";
    String packagePart2 = "y.co";
    String packagePart3 = "m.vi";
    String packagePart4 = "deoc";
    String packagePart5 = "all";

    @Override
    public void onBackPressed(){


        //Return to MainActivity, clearing the activities above it
        Intent intent = new Intent(this,MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // Unlike the other two ringing screens, back here also shows a loaded interstitial after
        // stopping the ringtone.
        mp.stop();

        if(mInterstitialAd.isLoaded())
        {
            mInterstitialAd.show();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main9);

        // Crash on purpose when running under a different package name
        if(!getPackageName().equals((packagePart1+packagePart2+packagePart3+packagePart4+packagePart5))) {
            String str = null;
            // The exception stops onCreate before the ad, the ringtone and the listeners are set
            // up.
            str.getBytes();
        }

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();

        // Both ids must be present in activity_main9, or the setOnClickListener calls below fail.
        final ImageView answer = (ImageView)findViewById(R.id.answer);
        final ImageView end = (ImageView)findViewById(R.id.end);

        // One player is shared by the answer, end and back paths and by onDestroy, where it is
        // released.
        mp = MediaPlayer.create(this, R.raw.mp);
        mp.start();

        answer.setOnClickListener( new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(Main9Activity.this,Main10Activity.class);
                startActivity(i);
                mp.stop();

            }

        });

        end.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Main9Activity.this,MainActivity.class);
                // Only CLEAR_TOP is set here, whereas back also adds SINGLE_TOP.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                mp.stop();

                // The ad appears over the return to MainActivity, and only once a load has
                // finished.
                if(mInterstitialAd.isLoaded())
                {
                    mInterstitialAd.show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the ringtone's player, so a recreated screen leaves no old one ringing.
        mp.release();
    }

    private void requestNewInterstitial() {
        // Create an ad request. Check logcat output for the hashed device ID to
        // get test ads on a physical device.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }
}
