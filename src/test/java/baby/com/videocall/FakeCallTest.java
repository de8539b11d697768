/*
 * Runs each of the three scheduler, ringing and in-call chains in SCREENS under Robolectric,
 * checking alarms, toasts, started intents and the ringtone through its shadows. Each test loops
 * over every row, so an alarm left scheduled or a started intent left unread carries into the next
 * row. ring() chains a scheduler start, the Call Now click, the alarm firing and a start of the
 * named screen. Private ringtone and ad fields are read by reflection.
 */
package baby.com.videocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.InOrder;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FakeCallTest {

    /** Each row: a scheduler, the ringing screen its alarm opens, the in-call screen answer opens. */
    private static final Class<?>[][] SCREENS = {
            {Main2Activity.class, Main3Activity.class, Main4Activity.class},
            {Main5Activity.class, Main6Activity.class, Main7Activity.class},
            {Main8Activity.class, Main9Activity.class, Main10Activity.class},
    };

    private final Context app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    @Before
    public void knowRingtone() {
        // Gives the raw mp resource URI a 60000 ms duration and zero preparation delay, because
        // ShadowMediaPlayer rejects data sources it has no info for, and the ringing screens could
        // not create their player without it.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://baby.com.videocall/" + R.raw.mp),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @Test
    public void homeOpensTheThreeSchedulers() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        Activity home = start(MainActivity.class, launch);
        for (int i = 0; i < SCREENS.length; i++) {
            // Child i of the layout root must be the i-th call button, in the same order as the
            // SCREENS rows.
            button(home, i).performClick();
            assertEquals(SCREENS[i][0].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void delayButtonSetsOneAlarmForTheRingingScreen() throws Exception {
        for (Class<?>[] row : SCREENS) {
            Activity scheduler = start(row[0], null);
            long before = Calendar.getInstance().getTimeInMillis();
            // Clicking children 1 and then 3 of the scheduler layout must schedule a single alarm
            // two minutes ahead and show the toast.
            button(scheduler, 1).performClick();
            button(scheduler, 3).performClick();
            long after = Calendar.getInstance().getTimeInMillis();

            assertEquals("Fake Call Scheduled...!!", ShadowToast.getTextOfLatestToast());
            List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarmManager).getScheduledAlarms();
            // Only one alarm may exist, which holds across rows only because each pass cancels its
            // alarm at the end.
            assertEquals(1, scheduled.size());
            ShadowAlarmManager.ScheduledAlarm alarm = scheduled.get(0);
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
            // The clock is read during the clicks, so the trigger must fall between before +
            // 120000 and after + 120000; for example, before 1000 and after 1005 allow 121000 to
            // 121005.
            assertTrue(alarm.getTriggerAtMs() >= before + 120000 && alarm.getTriggerAtMs() <= after + 120000);

            alarm.operation.send();
            Intent ring = nextStarted();
            assertEquals(row[1].getName(), ring.getComponent().getClassName());
            assertEquals(120, ring.getIntExtra("seconds", -1));
            alarmManager.cancel(alarm.operation);
        }
    }

    @Test
    public void firedAlarmRings() throws Exception {
        for (Class<?>[] row : SCREENS) {
            Activity ringing = ring(row[0]);
            assertEquals(row[1], ringing.getClass());
            MediaPlayer ringtone = player(ringing);
            assertTrue(ringtone.isPlaying());

            // Recreating destroys the ringing activity, and idling lets posted work finish; the
            // old player must then be released, which the shadow reports as END.
            ringing.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(ringtone).getState());
        }
    }

    @Test
    public void answerOpensInCallScreenAndStopsRingtone() throws Exception {
        for (Class<?>[] row : SCREENS) {
            Activity ringing = ring(row[0]);
            // The click must start the in-call screen and leave the ringtone stopped.
            ringing.findViewById(R.id.answer).performClick();
            Intent inCall = nextStarted();
            assertEquals(row[2].getName(), inCall.getComponent().getClassName());
            assertFalse(player(ringing).isPlaying());
            start(row[2], inCall);
        }
    }

    @Test
    public void endGoesHomeStopsRingtoneAndShowsAd() throws Exception {
        for (Class<?>[] row : SCREENS) {
            Activity ringing = ring(row[0]);
            // InOrder requires show() before loadAd(), so a fresh ad is requested only after the
            // current one is shown.
            InterstitialAd ad = spyAd(ringing);
            ringing.findViewById(R.id.end).performClick();
            // assertEquals compares the whole flag word, so end must set exactly
            // FLAG_ACTIVITY_CLEAR_TOP and nothing more.
            assertHome(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            assertFalse(player(ringing).isPlaying());
            InOrder order = inOrder(ad);
            order.verify(ad).show();
            order.verify(ad).loadAd(any());
        }
    }

    @Test
    public void backGoesHome() throws Exception {
        for (Class<?>[] row : SCREENS) {
            Activity scheduler = start(row[0], null);
            InterstitialAd ad = spyAd(scheduler);
            scheduler.onBackPressed();
            // Back, unlike end, must add FLAG_ACTIVITY_SINGLE_TOP.
            assertHome(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            verify(ad).show();

            Activity ringing = ring(row[0]);
            ad = spyAd(ringing);
            ringing.onBackPressed();
            assertHome(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            assertFalse(player(ringing).isPlaying());
            // Of the three ringing screens, only Main9Activity shows its interstitial on back; the
            // other two must never call show().
            verify(ad, times(ringing instanceof Main9Activity ? 1 : 0)).show();
        }
    }

    /** Taps "Call Now" on the scheduler, fires its alarm and starts the screen it opens. */
    private Activity ring(Class<?> scheduler) throws Exception {
        // Child 0 is Call Now, and its alarm is fired at once rather than waited for.
        button(start(scheduler, null), 0).performClick();
        shadowOf(alarmManager).getNextScheduledAlarm().operation.send();
        Intent ring = nextStarted();
        return start(Class.forName(ring.getComponent().getClassName()), ring);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Class<?> activity, Intent intent) {
        // setup() takes the activity through create, start, resume and visible; the cast lets
        // Class<?> rows be passed.
        return Robolectric.buildActivity((Class<Activity>) activity, intent).setup().get();
    }

    private static View button(Activity activity, int index) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return ((ViewGroup) content.getChildAt(0)).getChildAt(index);
    }

    private static Intent nextStarted() {
        // Removes and returns the oldest started intent, or null when none is left, which callers
        // then hit as a NullPointerException.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertHome(int flags) {
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(flags, home.getFlags());
    }

    private static MediaPlayer player(Activity ringing) throws Exception {
        // getDeclaredField searches only the runtime class, so mp must be declared there, not in a
        // superclass.
        return (MediaPlayer) field(ringing, "mp").get(ringing);
    }

    /** Puts a spy in place of the activity's interstitial, keeping its listener and state. */
    private static InterstitialAd spyAd(Activity activity) throws Exception {
        Field field = field(activity, "mInterstitialAd");
        // Mockito's spy copies the real object's fields, so the listener and loaded flag carry
        // over.
        InterstitialAd ad = spy((InterstitialAd) field.get(activity));
        field.set(activity, ad);
        return ad;
    }

    private static Field field(Activity activity, String name) throws Exception {
        Field field = activity.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
