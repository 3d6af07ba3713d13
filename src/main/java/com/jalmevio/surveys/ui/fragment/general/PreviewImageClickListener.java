package com.jalmevio.surveys.ui.fragment.general;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

/**
 * Keeps the image view, both drawables, the text and the seek bar given at creation. Every click
 * passes these same values, in constructor order and followed by the clicked view, to
 * PreviewFragment's playOrStopAudio.
 */
public final class PreviewImageClickListener implements View.OnClickListener {
    public final PreviewFragment fragment;
    public final ImageView imageView;
    public final Drawable drawable;
    public final String text;
    public final Drawable drawable1;
    public final SeekBar seekBar;

    public PreviewImageClickListener(PreviewFragment fragment, ImageView imageView, Drawable drawable, String text, Drawable drawable1, SeekBar seekBar) {
        this.fragment = fragment;
        this.imageView = imageView;
        this.drawable = drawable;
        this.text = text;
        this.drawable1 = drawable1;
        this.seekBar = seekBar;
    }

    @Override
    public final void onClick(View view) {
        fragment.playOrStopAudio(imageView, drawable, text, drawable1, seekBar, view);
    }
}
