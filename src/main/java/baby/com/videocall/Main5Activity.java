/*
 * Lets the user schedule a second fake call. Each delay button passes seconds to startFakeCall,
 * which sets a wake-up alarm that later opens Main6Activity. onCreate checks the package name,
 * prepares an interstitial that reloads after each close, loads a native banner, and stores the
 * AlarmManager that startFakeCall uses. Back returns to MainActivity and shows the interstitial if
 * it is ready.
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

public class Main5Activity extends AppCompatActivity {

    InterstitialAd mInterstitialAd;
    /**
     * Joined in order in onCreate and compared with the running package name; altering any part
     * makes every launch of this screen crash.
     */
    String packagePart1 = "bab";
    String packagePart2 = "y.co";
    String packagePart3 = "m.vi";
    String packagePart4 = "deoc";
    String packagePart5 = "all";
    private AlarmManager alarmManager;
    /**
     * Extra key for the delay, in seconds, that startFakeCall puts on the scheduled intent.
     */
    public final static String EXTRAS_SECONDS = "seconds";
    @Override
    public void onBackPressed(){


        //Return to MainActivity, clearing the activities above it
        Intent intent = new Intent(this,MainActivity.class);
        // An existing MainActivity is brought forward and the activities above it are finished,
        // rather than a new copy being stacked.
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
        setContentView(R.layout.activity_main5);

        // Crash on purpose when running under a different package name
        if(!getPackageName().equals((packagePart1+packagePart2+packagePart3+packagePart4+packagePart5))) {
            String str = null;
            str.getBytes();
        }

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Because the listener is set before the first load, every close requests a fresh ad,
        // since each loaded interstitial can be shown once.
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
     * The alarm time is the current wall-clock time plus seconds*1000 ms. For example,
     * fourtyFiveSeconds passes 45, which gives 45000 ms ahead.
     */
    private void startFakeCall(int seconds)
    {
        Intent i = new Intent(this, Main6Activity.class);
        i.putExtra(EXTRAS_SECONDS, seconds);
        // The same target with request code 0 always yields an equal PendingIntent, so a new
        // schedule replaces the pending one, and FLAG_UPDATE_CURRENT refreshes its seconds extra.
        PendingIntent p = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        // seconds*1000 is int arithmetic and stays exact up to about 2147483 seconds. RTC_WAKEUP
        // wakes the device when the alarm fires.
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
