package com.jalmevio.surveys.ui.fragment.general;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

/**
 * Keeps the image view, the play and stop icons, the media path and the seek bar given at
 * creation. Every click passes these same values, in constructor order and followed by the
 * clicked view, to PreviewFragment's playOrStopAudio.
 */
public final class PreviewImageClickListener implements View.OnClickListener {
    public final PreviewFragment fragment;
    public final ImageView imageView;
    public final Drawable playIcon;
    public final String mediaPath;
    public final Drawable stopIcon;
    public final SeekBar seekBar;

    public PreviewImageClickListener(PreviewFragment fragment, ImageView imageView, Drawable playIcon, String mediaPath, Drawable stopIcon, SeekBar seekBar) {
        this.fragment = fragment;
        this.imageView = imageView;
        this.playIcon = playIcon;
        this.mediaPath = mediaPath;
        this.stopIcon = stopIcon;
        this.seekBar = seekBar;
    }

    @Override
    public final void onClick(View view) {
        fragment.playOrStopAudio(imageView, playIcon, mediaPath, stopIcon, seekBar, view);
    }
}
