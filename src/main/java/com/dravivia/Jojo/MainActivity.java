/*
 * Runs a tap-counter game screen: each tap of the main button raises a stored score, picks one of
 * eight sound, picture and message outcomes at random, and shows ads at set scores. onCreate sets
 * up the state the click listener shares: a single-stream SoundPool with preloaded clips, a
 * banner, an interstitial and a rewarded ad, and the score read from SharedPreferences. The
 * listener saves the score on every tap and shows the interstitial at each multiple of 100 except
 * 1000. At 1000 it plays the win track and asks for a name, and at 1001 it shows the rewarded ad,
 * whose close callback greets that name. play and stopPlayer share one MediaPlayer that is created
 * on demand and released when it completes or the activity stops, while onDestroy releases the
 * SoundPool.
 */
package com.dravivia.Jojo;

import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Random;

public class MainActivity extends AppCompatActivity {

    /**
     * Built in onCreate with room for one stream; the tap listener plays clips through it by the
     * ids load returned.
     */
    private SoundPool soundPool;
    private InterstitialAd mInterstitialAd;
    RewardedAd rewardedAd;
    /**
     * Running tap total, read from and written back to preferences under the key "score"; the
     * milestone checks in the listener compare against this value.
     */
    int score = 0;
    TextView message;
    TextView textScore;
    ProgressBar progressBar;
    EditText editText;
    /**
     * Win-track player; null whenever no track is prepared, because play creates it and stopPlayer
     * releases and clears it.
     */
    MediaPlayer rickRoll;

    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Created and loaded once here; the listener shows it at score 1001 only if isLoaded is
        // true by then, and the empty load callbacks mean nothing reloads it after a failure.
        rewardedAd = new RewardedAd(this, "ca-app-pub-0000000000000000/0000000000");
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError adError) {
                // Ad failed to load.
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);

        editText = findViewById(R.id.editTextName);

        progressBar = findViewById(R.id.progressBar);


        // SoundPool.Builder and AudioAttributes exist from API 21; older devices use the
        // constructor with the music stream. Both paths allow one stream, so starting a clip while
        // another plays stops the older one.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes audioAttrib = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build();

                SoundPool.Builder builder = new SoundPool.Builder();
                builder.setAudioAttributes(audioAttrib).setMaxStreams(1);

                this.soundPool = builder.build();
            }
            else{
                //noinspection deprecation
                this.soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

            }
            // Declared final so the anonymous click listener can capture these sound ids.
            final int soundDio;
            final int soundGiorno;
            final int soundKira;
            final int soundLero;
            final int soundNice;
            final int soundWindows;
            final int soundYare;
            final int soundWow;

            // load decodes in the background and returns an id at once; play takes these ids.
            soundDio = soundPool.load(this, R.raw.sound_dio, 1);
            soundGiorno = soundPool.load(this, R.raw.sound_giorno, 1);
            soundKira = soundPool.load(this, R.raw.sound_kira, 1);
            soundLero = soundPool.load(this, R.raw.sound_lero, 1);
            soundNice = soundPool.load(this, R.raw.sound_nice, 1);
            soundWindows = soundPool.load(this, R.raw.sound_windows, 1);
            soundYare = soundPool.load(this, R.raw.sound_yare, 1);
            soundWow = soundPool.load(this, R.raw.sound_wow, 1);



        // The callback is empty, so the banner and interstitial requests below are made without
        // waiting for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // The score survives restarts, so the 100/1000/1001 checks apply to the stored total, not
        // to taps in this session.
        SharedPreferences prefs = getSharedPreferences("MyAwesomeScore", MODE_PRIVATE);
        score = prefs.getInt("score", 0);
        textScore = findViewById(R.id.textScore);
        textScore.setText(String.valueOf(score));

        message = findViewById(R.id.message);

            final Random myRandom = new Random();
            // Final so onClick and the rewarded-ad close callback can both change this button's
            // background.
            final Button buttonDravivia = findViewById(R.id.button);
            buttonDravivia.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Each tap requests a new interstitial; whether one appears depends only on
                    // isLoaded at the milestone check further down.
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());

                    score = score + 1;
                    progressBar.setProgress(score);
                    textScore.setText(String.valueOf(score));

                    // commit writes synchronously on every tap, so the saved total matches the
                    // shown score before any milestone logic runs.
                    SharedPreferences prefs = getSharedPreferences("MyAwesomeScore", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("score" , score);
                    editor.commit();

                    // x is uniform over 0..99 and each branch owns a slice: 0-29 Yare (30%), 30-54
                    // Nice (25%), 55-74 Lero (20%), 75-82 Dio (8%), 83-89 Giorno (7%), 90-95 Kira
                    // (6%), 96-98 Windows (3%), and only 99 reaches the last branch (1%).
                    int x = myRandom.nextInt(100);
                    if (x < 30) {
                        // Arguments are left and right volume 1, priority 1, loop 0 (play once)
                        // and rate 1 (normal speed); every branch uses the same values.
                        soundPool.play(soundYare, 1, 1, 1, 0, 1);
                        buttonDravivia.setBackgroundResource(R.drawable.picture_yare);
                        message.setText("Yare Yare Daze");
                    }
                        else if  (x >= 30 && x <55) {
                            soundPool.play(soundNice, 1, 1, 1, 0, 1);
                            buttonDravivia.setBackgroundResource(R.drawable.picture_nice);
                            message.setText("Niiice");
                        }
                            else if  (x >= 55 && x <75) {
                                soundPool.play(soundLero, 1, 1, 1, 0, 1);
                                buttonDravivia.setBackgroundResource(R.drawable.picture_lero);
                                message.setText("Lero-lero-lero-lero");
                            }
                                else if  (x >= 75 && x <83) {
                                    soundPool.play(soundDio, 1, 1, 1, 0, 1);
                                    buttonDravivia.setBackgroundResource(R.drawable.picture_dio);
                                    message.setText("Kono Dio da");
                                }
                                    else if  (x >= 83 && x <90) {
                                        soundPool.play(soundGiorno, 1, 1, 1, 0, 1);
                                        buttonDravivia.setBackgroundResource(R.drawable.picture_giorno);
                                        message.setText("The best piano theme ever made...");
                                    }
                                        else if  (x >= 90 && x <96) {
                                            soundPool.play(soundKira, 1, 1, 1, 0, 1);
                                            buttonDravivia.setBackgroundResource(R.drawable.picture_kira);
                                            message.setText("My name is Yoshikage Kira. I'm in bed by 11PM, and make sure I get eight hours of sleep, no matter what");
                                        }
                                            else if  (x >= 96 && x <99) {
                                                soundPool.play(soundWindows, 1, 1, 1, 0, 1);
                                                buttonDravivia.setBackgroundResource(R.drawable.picture_windows);
                                                message.setText("ErRoR... Winjojows");
                                            }
                                                else {
                                                    soundPool.play(soundWow, 1, 1, 1, 0, 1);
                                                    buttonDravivia.setBackgroundResource(R.drawable.picture_wow);
                                                    message.setText("Handsome Leone Abbacchio. You wouldn't believe but you had 1% to get this");
                                                }

                        // True at 100, 200 … 900 and again from 1100 on; 1000 is left to the win
                        // sequence below, so it gets no interstitial.
                        if (score % 100 == 0 && score != 1000) {
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                Log.d("TAG", "The interstitial wasn't loaded yet.");
                            }
                        }

                        // The random outcome above has already run; this branch pauses its clip
                        // with autoPause and overwrites its message and background before the win
                        // track starts.
                        if (score == 1000) {
                        soundPool.autoPause();
                        play();
                        message.setText("WOOOOOOW. You reached 1k taps. Tell me your name, champion.");
                        editText.setVisibility(View.VISIBLE);
                        buttonDravivia.setBackgroundResource(R.drawable.trophy);
                        }
                        // Only the tap right after 1000 gets here. The name is read when the ad
                        // closes, not now, and if the rewarded ad isn't loaded only the log line
                        // runs and no greeting appears.
                        if (score == 1001) {
                            soundPool.autoPause();
                            editText.setVisibility(View.INVISIBLE);
                            if (rewardedAd.isLoaded()) {
                                RewardedAdCallback adCallback = new RewardedAdCallback() {
                                    @Override
                                    public void onRewardedAdOpened() {
                                        // Ad opened.
                                    }

                                    @Override
                                    public void onRewardedAdClosed() {
                                        // Reads whatever was typed while the field was visible
                                        // after the 1000th tap; the field is already hidden by
                                        // now.
                                        String name = editText.getText().toString();
                                        buttonDravivia.setBackgroundResource(R.drawable.trophy);
                                        play();
                                        message.setText(name + ", you are the BEST");
                                    }

                                    @Override
                                    public void onUserEarnedReward(@NonNull RewardItem reward) {
                                        // User earned reward.
                                    }

                                    @Override
                                    public void onRewardedAdFailedToShow(AdError adError) {
                                        Log.d("TAG", "Reward ad failed to show");
                                    }
                                };
                                rewardedAd.show(MainActivity.this, adCallback);
                            } else {
                                Log.d("TAG", "The rewarded ad wasn't loaded yet.");
                            }
                        }
                    }
            });
    }

    /**
     * Creates the win-clip player on first use; calling again while it plays restarts nothing new
     * and just calls start on the same instance.
     */
    public void play() {
        if (rickRoll == null) {
            rickRoll = MediaPlayer.create(this, R.raw.sound_win);
            // Releasing on completion clears the field, so the next play builds a fresh player.
            rickRoll.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    stopPlayer();
                }
            });
        }
        rickRoll.start();
    }

    public void stopPlayer() {
        // The null check and the reset to null make a second call do nothing, which matters
        // because both completion and onStop call it.
        if (rickRoll != null) {
            rickRoll.release();
            rickRoll = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the activity cuts the win track short and frees its player; the SoundPool is
        // left alone until onDestroy.
        stopPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the clips with their SoundPool. onCreate builds a new one when the activity is
        // recreated.
        soundPool.release();
    }

}
