/*
 * Lets the user schedule a fake incoming call. Each delay button passes a number of seconds to
 * startFakeCall, which sets a wake-up alarm that later opens Main3Activity. onCreate first checks
 * the package name, then prepares an interstitial ad that reloads itself after each close, loads a
 * native banner, and fetches the AlarmManager that startFakeCall needs. Back returns to
 * MainActivity and shows the interstitial if one is ready.
 */
package baby.com.videocall;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.Calendar;

public class Main2Activity extends AppCompatActivity {

    InterstitialAd mInterstitialAd;
    /**
     * These five parts are joined in order in onCreate and compared with the running package name,
     * so editing any of them makes every launch of this screen crash.
     */
    String packagePart1 = "bab";
    String packagePart2 = "y.co";
    String packagePart3 = "m.vi";
    String packagePart4 = "deoc";
    String packagePart5 = "all";
    private AlarmManager alarmManager;
    /**
     * Extra key under which startFakeCall stores the delay, in seconds, on the intent it
     * schedules.
     */
    public final static String EXTRAS_SECONDS = "seconds";
    @Override
    public void onBackPressed(){


        //Return to MainActivity, clearing the activities above it
        Intent intent = new Intent(this,MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing MainActivity and
        // hands this intent to it instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);

        if(mInterstitialAd.isLoaded())
        {
            mInterstitialAd.show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        // Crash on purpose when running under a different package name
        if(!getPackageName().equals((packagePart1+packagePart2+packagePart3+packagePart4+packagePart5))) {
            String str = null;
            str.getBytes();
        }

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // The listener is set before the first load so that every close starts a fresh request,
        // since an interstitial can be shown only once per load.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();

        NativeExpressAdView mAdView = (NativeExpressAdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

    }

    public void callNow(View v)
    {
        startFakeCall(0);
    }

    public void fifteenSeconds(View v)
    {
        startFakeCall(15);
    }

    public void fourtyFiveSeconds(View v)
    {
        startFakeCall(45);
    }

    public void twoMinutes(View v)
    {
        startFakeCall(120);
    }

    public void tenMinutes(View v)
    {
        startFakeCall(600);
    }

    /**
     * Adds seconds*1000 ms to the current wall-clock time and sets the alarm there. For example,
     * twoMinutes passes 120, which schedules the call 120000 ms from now, and callNow passes 0,
     * which fires at once.
     */
    private void startFakeCall(int seconds)
    {
        Intent i = new Intent(this, Main3Activity.class);
        i.putExtra(EXTRAS_SECONDS, seconds);
        // Request code 0 with the same target gives an equal PendingIntent each time, so a new
        // schedule replaces the pending alarm, and FLAG_UPDATE_CURRENT puts the new seconds extra
        // in place.
        PendingIntent p = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        // The product is computed as an int, which holds up to about 2147483 seconds. RTC_WAKEUP
        // wakes a sleeping device when the alarm fires.
        alarmManager.set(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis() + seconds*1000, p);
        Toast.makeText(this, "Fake Call Scheduled...!!", Toast.LENGTH_SHORT).show();
    }

    // Request a new interstitial ad to fill the Interstitial Ad view
    private void requestNewInterstitial() {
        // Create an ad request. Check logcat output for the hashed device ID to
        // get test ads on a physical device.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

}
