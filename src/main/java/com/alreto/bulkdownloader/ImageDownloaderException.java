/*
 * Checked exception that carries an integer result code, taken either directly or, together with
 * the message, from an ImageDownloadingException value.
 */
package com.alreto.bulkdownloader;

public class ImageDownloaderException extends Exception {
    int code;

    /**
     * Leaves the message null and records only the code.
     */
    public ImageDownloaderException(int resultCode) {
        code = resultCode;
    }

    public ImageDownloaderException(ImageDownloadingException exceptionCodes) {
        super(exceptionCodes.text());
        this.code = exceptionCodes.value();
    }

    public ImageDownloaderException(ImageDownloadingException exceptionCodes, Throwable e) {
        super(exceptionCodes.text(), e);
        this.code = exceptionCodes.value();
    }

    public int getCode() {
        return code;
    }
}
