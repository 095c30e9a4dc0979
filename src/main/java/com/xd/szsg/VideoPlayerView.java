package com.xd.szsg;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

/**
 * This plays one video file full-screen from the moment it is made. Its end, or stop, hands over
 * to the completion listener.
 */
public class VideoPlayerView extends VideoView {
	private MediaPlayer.OnCompletionListener mCompletion;

	public VideoPlayerView(MediaPlayer.OnCompletionListener completion, Context context, String path) {
		super(context);
		mCompletion = completion;
		// Both the natural end and stop() reach the same listener.
		setOnCompletionListener(completion);
		setVideoPath(path);
		start();
	}

	/** This ends playback early and finishes as if the video had ended. */
	public void stop() {
		stopPlayback();
		// Passes null as the player, so the listener must not use its argument.
		mCompletion.onCompletion(null);
	}
}
