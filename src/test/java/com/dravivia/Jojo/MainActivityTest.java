/*
 * Drives MainActivity under Robolectric and seeds the saved score in shared preferences before
 * each launch, so that a single tap lands on a chosen tap count. Results are read back from the
 * score text, the progress bar, the resource behind the button's background, the SoundPool's
 * played clips and log lines. The ad classes log fixed lines under the tag "Ads", so counting
 * those lines shows whether the banner, the initialisation or an interstitial happened. The win
 * track is registered before every test, because the MediaPlayer shadow needs media info for that
 * resource before the activity can play it.
 */
package com.dravivia.Jojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    // Each line of the tap handler with its picture, its clip and its odds in 100.
    private static final Map<String, int[]> OUTCOMES = new HashMap<>();
    static {
        // The odds add up to 100 (30+25+20+8+7+6+3+1), so every ordinary tap should match exactly
        // one entry, with the message text serving as the key.
        OUTCOMES.put("Yare Yare Daze", new int[] {R.drawable.picture_yare, R.raw.sound_yare, 30});
        OUTCOMES.put("Niiice", new int[] {R.drawable.picture_nice, R.raw.sound_nice, 25});
        OUTCOMES.put("Lero-lero-lero-lero", new int[] {R.drawable.picture_lero, R.raw.sound_lero, 20});
        OUTCOMES.put("Kono Dio da", new int[] {R.drawable.picture_dio, R.raw.sound_dio, 8});
        OUTCOMES.put("The best piano theme ever made...", new int[] {R.drawable.picture_giorno, R.raw.sound_giorno, 7});
        OUTCOMES.put("My name is Yoshikage Kira. I'm in bed by 11PM, and make sure I get eight hours of sleep, no matter what",
                new int[] {R.drawable.picture_kira, R.raw.sound_kira, 6});
        OUTCOMES.put("ErRoR... Winjojows", new int[] {R.drawable.picture_windows, R.raw.sound_windows, 3});
        OUTCOMES.put("Handsome Leone Abbacchio. You wouldn't believe but you had 1% to get this",
                new int[] {R.drawable.picture_wow, R.raw.sound_wow, 1});
    }

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void registerWinTrack() {
        Launcher.registerWinTrack();
    }

    /**
     * commit() writes synchronously, so the stored score is in place before start() builds the
     * activity; launch(999) followed by one tap therefore exercises tap 1000.
     */
    private void launch(int storedScore) {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyAwesomeScore", Context.MODE_PRIVATE).edit()
                .putInt("score", storedScore).commit();
        start();
    }

    private void start() {
        // setup() runs the activity through create, start and resume, so the views and players
        // exist when a test taps.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private void tap() {
        activity.findViewById(R.id.button).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int picture() {
        // Returns the drawable resource id that Robolectric recorded when the button's current
        // background was created.
        return shadowOf(activity.findViewById(R.id.button).getBackground()).getCreatedFromResId();
    }

    private static long logs(String tag, String line) {
        // Counts only exact message matches. The log accumulates within a test, so a case that
        // reuses it must clear it first.
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(line)).count();
    }

    @Test
    public void launchShowsStoredScoreAndRequestsTheAds() {
        // No score was seeded here, so an empty preference file must show "0".
        start();
        assertEquals("0", text(R.id.textScore));
        assertEquals(1, logs("Ads", "Banner ad loaded"));
        assertEquals(1, logs("Ads", "Mobile ads initialised"));
        assertTrue(activity.rewardedAd.isLoaded());
        assertTrue(((InterstitialAd) ReflectionHelpers.getField(activity, "mInterstitialAd")).isLoaded());
    }

    @Test
    public void tapCountsShowsAndSaves() {
        launch(41);
        tap();
        assertEquals("42", text(R.id.textScore));
        assertEquals(42, ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress());
        assertEquals(42, activity.getSharedPreferences("MyAwesomeScore", Context.MODE_PRIVATE).getInt("score", 0));
        assertTrue(OUTCOMES.containsKey(text(R.id.message)));
    }

    @Test
    public void eachLineComesWithItsPictureAndClipByTheOdds() {
        // Starting at 2000 keeps all 4000 taps clear of the special taps 1000 and 1001 that other
        // tests cover, so every tap draws an ordinary line.
        launch(2000);
        SoundPool soundPool = ReflectionHelpers.getField(activity, "soundPool");
        int taps = 4000;
        Map<String, Integer> counts = new HashMap<>();
        for (int i = 0; i < taps; i++) {
            // Clears the played clips, so the checks below see only this tap's sound.
            shadowOf(soundPool).clearPlayed();
            tap();
            String line = text(R.id.message);
            int[] outcome = OUTCOMES.get(line);
            assertEquals(line, outcome[0], picture());
            for (int[] other : OUTCOMES.values()) {
                // The matching clip must be played and every other clip must not be.
                assertEquals(line, other == outcome, shadowOf(soundPool).wasResourcePlayed(other[1]));
            }
            counts.merge(line, 1, Integer::sum);
        }
        for (Map.Entry<String, int[]> outcome : OUTCOMES.entrySet()) {
            double p = outcome.getValue()[2] / 100.0;
            // The tolerance is five binomial standard deviations. For 30%, the expected count is
            // 1200 and the deviation is sqrt(4000·0.3·0.7) ≈ 29, so about ±145 is allowed. For 1%,
            // the expected count is 40 and about ±31 is allowed.
            assertEquals(outcome.getKey(), taps * p, counts.getOrDefault(outcome.getKey(), 0),
                    5 * Math.sqrt(taps * p * (1 - p)));
        }
    }

    @Test
    public void restartShowsSavedScoreAndGoesOn() {
        launch(0);
        tap();
        tap();
        SoundPool soundPool = ReflectionHelpers.getField(activity, "soundPool");
        // A full teardown must release the sound pool, and the score of 2 must still come back
        // from storage on the next start.
        controller.pause().stop().destroy();
        assertEquals(0, (int) ReflectionHelpers.getField(soundPool, "mState")); // PLAYER_STATE_RELEASED
        start();
        assertEquals("2", text(R.id.textScore));
        tap();
        assertEquals("3", text(R.id.textScore));
    }

    @Test
    public void interstitialShowsOnEveryHundredthTapButTheThousandth() {
        // Each pair holds the seeded score and the number of interstitials expected on the next
        // tap. Taps 100 and 200 show one, while tap 1000 and tap 150 show none.
        int[][] cases = {{99, 1}, {199, 1}, {999, 0}, {149, 0}};
        for (int[] c : cases) {
            // Clearing the log per case stops an earlier case's interstitial from being counted
            // again.
            ShadowLog.clear();
            launch(c[0]);
            tap();
            assertEquals("tap " + (c[0] + 1), c[1], logs("Ads", "Interstitial ad showed"));
        }
    }

    @Test
    public void trophyAtTap1000() {
        launch(999);
        tap();
        assertEquals("WOOOOOOW. You reached 1k taps. Tell me your name, champion.", text(R.id.message));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.editTextName).getVisibility());
        assertEquals(R.drawable.trophy, picture());
        assertTrue(activity.rickRoll.isPlaying());
    }

    @Test
    public void greetingAtTap1001WhenTheRewardedAdCloses() {
        launch(999);
        tap();
        ((EditText) activity.findViewById(R.id.editTextName)).setText("Ann");
        activity.stopPlayer(); // so that the track playing afterwards is the greeting's
        tap();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.editTextName).getVisibility());
        assertEquals("Ann, you are the BEST", text(R.id.message));
        assertEquals(R.drawable.trophy, picture());
        assertTrue(activity.rickRoll.isPlaying());

        // A new RewardedAd has never had loadAd called, so isLoaded() is false. Tap 1001 must then
        // log the not-loaded line and fall back to an ordinary outcome.
        launch(1000);
        activity.rewardedAd = new RewardedAd(activity, "never loaded");
        tap();
        assertEquals(1, logs("TAG", "The rewarded ad wasn't loaded yet."));
        assertTrue(OUTCOMES.containsKey(text(R.id.message)));
    }

    @Test
    public void winTrackIsReleasedOnCompletionAndOnStop() {
        launch(999);
        tap();
        MediaPlayer completed = activity.rickRoll;
        // The win track was registered with a 1000 ms duration, so idling one second lets playback
        // complete and the completion handling release the player.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(activity.rickRoll);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(completed).getState());

        // The track is played again, so the test can check the release path taken on stop as well
        // as the one on completion.
        activity.play();
        MediaPlayer stopped = activity.rickRoll;
        assertTrue(stopped.isPlaying());
        controller.pause().stop();
        assertNull(activity.rickRoll);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(stopped).getState());
        // This calls stopPlayer with the player already released; the test fails if that throws.
        activity.stopPlayer();
    }
}
