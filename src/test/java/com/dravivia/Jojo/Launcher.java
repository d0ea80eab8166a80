package com.dravivia.Jojo;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The start: Robolectric hosts the app as a device would. Not run by plain `mvn test`; run it as
 * `mvn -q test -Dtest=Launcher -Dtaps=1001 -Dname=Ann`. It taps the button -Dtaps times, types
 * -Dname into the name field once that shows, and prints what the screen then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /** The device's part: the win track that MediaPlayer plays. */
    static void registerWinTrack() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.dravivia.Jojo/" + R.raw.sound_win),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        registerWinTrack();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.editTextName);
        for (int i = Integer.getInteger("taps", 0); i > 0; i--) {
            activity.findViewById(R.id.button).performClick();
            if (name.getVisibility() == View.VISIBLE && name.length() == 0) {
                name.setText(System.getProperty("name", ""));
            }
        }
        System.out.println("score: " + ((TextView) activity.findViewById(R.id.textScore)).getText());
        System.out.println("message: " + ((TextView) activity.findViewById(R.id.message)).getText());
        System.out.println("progress: " + ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress() + "/1000");
        System.out.println("name field shows: " + (name.getVisibility() == View.VISIBLE));
    }
}
