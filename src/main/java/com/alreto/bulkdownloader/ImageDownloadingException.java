package com.alreto.bulkdownloader;

/**
 * A download failure kind: its numeric code and its message, which ImageDownloaderException
 * carries.
 */
public final class ImageDownloadingException {
    private final int value;
    private final String text;

    public ImageDownloadingException(int value, String text) {
        this.value = value;
        this.text = text;
    }

    public int value() {
        return value;
    }

    public String text() {
        return text;
    }
}
