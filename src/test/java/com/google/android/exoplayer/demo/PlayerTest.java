/*
 * Runs PlayerActivity under Robolectric, where the shadow VideoView records the URI and listeners
 * it is given but plays nothing. start optionally turns loop mode on through the settings screen
 * and then builds the player. play drives a separate MediaPlayer through the player's own
 * listeners, and the looper clock then decides whether the media ends. The last test calls
 * onPrepared directly against fake extractor tracks and reads the resulting info row.
 */
package com.google.android.exoplayer.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.quasadex.android.tvplayer.Screens;
import com.quasadex.android.tvplayer.tv.ui.SettingsActivity_Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The player, with Robolectric's media player standing in for decoding.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * The same string is the intent's data, the media player's data source and the extractor's
     * data source, so the shadows find the media info registered under it.
     */
    private static final String URI = "file:///sdcard/clip.mp4";

    private Activity player;
    private ShadowVideoView video;

    private void start(boolean loop) {
        // Loop mode has to be saved before the player is built, because onCreate reads the setting
        // only once.
        if (loop) {
            // Loop mode is off until the settings screen turns it on.
            Screens.click(Robolectric.buildActivity(SettingsActivity_Video.class).setup().get(), "Yes");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).setData(Uri.parse(URI));
        player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // The shadow exposes the URI, playback state and listeners that onCreate gave the view.
        video = shadowOf((VideoView) player.findViewById(R.id.video_view));
    }

    /**
     * Plays a one-second media on the listeners that the player gave its video view.
     */
    private MediaPlayer play() throws Exception {
        // Robolectric's media player plays only sources it has info for; here that is a duration
        // of 1000 ms and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URI), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer mediaPlayer = new MediaPlayer();
        // Attaching the player's own listeners means prepare runs onPrepared, which sets looping
        // from the saved mode, and the end of the media runs onCompletion, which finishes the
        // activity.
        mediaPlayer.setOnPreparedListener(video.getOnPreparedListener());
        mediaPlayer.setOnCompletionListener(video.getOnCompletionListener());
        mediaPlayer.setDataSource(URI);
        // Looping is set inside onPrepared, so it has to run before start for the loop case to
        // take effect.
        mediaPlayer.prepare();
        mediaPlayer.start();
        return mediaPlayer;
    }

    @Test
    public void playsTheGivenUri() {
        start(false);

        assertEquals(URI, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void loopModeRepeatsTheMedia() throws Exception {
        start(true);
        MediaPlayer mediaPlayer = play();

        // 2500 ms is more than two full plays of the 1000 ms media; a looping player is still
        // playing and never reports completion.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);

        assertTrue(mediaPlayer.isPlaying());
        assertFalse(player.isFinishing());
    }

    @Test
    public void withoutLoopModeClosesAtTheEnd() throws Exception {
        start(false);
        play();

        // 1500 ms passes the 1000 ms end once, so onCompletion runs and calls finish.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);

        assertTrue(player.isFinishing());
    }

    @Test
    public void infoRowShowsResolutionAudioAndSubtitleDetails() {
        start(false);
        // Six channels and "audio/eac3" become the format and channel images; "eng" becomes the
        // audio language text.
        MediaFormat audio = MediaFormat.createAudioFormat("audio/eac3", 48000, 6);
        audio.setString(MediaFormat.KEY_LANGUAGE, "eng");
        // The key is built from the same context, URI and null headers that onPrepared passes to
        // setDataSource, so the extractor sees these two tracks.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(player, Uri.parse(URI), null), audio, new byte[0]);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(player, Uri.parse(URI), null),
                MediaFormat.createSubtitleFormat("text/vtt", "fre"), new byte[0]);

        // The overridden height of 1080 makes the resolution image come first in the row.
        video.getOnPreparedListener().onPrepared(new MediaPlayer() {
            @Override
            public int getVideoHeight() {
                return 1080;
            }
        });

        ViewGroup row = player.findViewById(R.id.video_info);
        List<Object> shown = new ArrayList<>();
        // Image children are compared by the drawable resource they were made from, and text
        // children by their trimmed text.
        for (int i = 0; i < row.getChildCount(); i++) {
            shown.add(row.getChildAt(i) instanceof ImageView
                    ? shadowOf(((ImageView) row.getChildAt(i)).getDrawable()).getCreatedFromResId()
                    : ((TextView) row.getChildAt(i)).getText().toString().trim());
        }
        // Traced order: the resolution image, then track 0 (audio) gives format, channels and
        // language, then track 1, whose mime starts with "text/", gives its language, "fre".
        assertEquals(List.of(R.drawable.img_video_1080, R.drawable.img_video_eac3, R.drawable.img_video_6, "eng", "fre"),
                shown);
    }
}
