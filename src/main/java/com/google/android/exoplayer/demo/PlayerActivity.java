package com.google.android.exoplayer.demo;

import android.app.Activity;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.quasadex.android.tvplayer.tv.utils.SharePreferenceUtils;

import java.io.IOException;

/**
 * Plays the intent's data URI full screen on the platform's media player, with its media controls.
 * With the automatic loop mode of the settings on, the media repeats; otherwise the screen closes
 * when it ends. Once the media is prepared, a row over the video shows its details.
 */
public class PlayerActivity extends Activity implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener {

    private static final String TAG = "PlayerActivity";

    private ViewGroup mInfoLayout;
    private boolean mLoop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        mInfoLayout = (ViewGroup) findViewById(R.id.video_info);
        mLoop = new SharePreferenceUtils(this).readVideoMode();

        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setVideoURI(getIntent().getData());
        videoView.start();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(mLoop);

        VideoInfoHelper helper = new VideoInfoHelper(this);
        mInfoLayout.removeAllViews();
        helper.createImageView(VideoInfoHelper.ACTION_GET_RESOLUTION, mp.getVideoHeight(), mInfoLayout);
        // The player's track info holds no format for audio tracks, so the tracks are read from the
        // media itself.
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(this, getIntent().getData(), null);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                showTrackInfo(helper, extractor.getTrackFormat(i));
            }
        } catch (IOException e) {
            Log.i(TAG, "No track info: " + e);
        } finally {
            extractor.release();
        }
    }

    /**
     * Audio tracks show their format, channel count and language; subtitle tracks their language.
     */
    private void showTrackInfo(VideoInfoHelper helper, MediaFormat format) {
        String mime = format.getString(MediaFormat.KEY_MIME);
        String language = format.containsKey(MediaFormat.KEY_LANGUAGE)
                ? format.getString(MediaFormat.KEY_LANGUAGE) : null;
        if (mime.startsWith("audio/")) {
            helper.createImageView(VideoInfoHelper.ACTION_GET_FORMAT, mime, mInfoLayout);
            if (format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                helper.createImageView(VideoInfoHelper.ACTION_GET_CHANNEL,
                        format.getInteger(MediaFormat.KEY_CHANNEL_COUNT), mInfoLayout);
            }
            helper.createTextView(VideoInfoHelper.ACTION_GET_AUDIO_LANGUAGE, language, mInfoLayout);
        } else if (mime.startsWith("text/") || mime.equals(MediaFormat.MIMETYPE_TEXT_SUBRIP)) {
            helper.createTextView(VideoInfoHelper.ACTION_GET_TEXT_LANGUAGE, language, mInfoLayout);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        finish();
    }
}
