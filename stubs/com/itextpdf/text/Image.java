// Stand-in for iText 5's com.itextpdf.text.Image: an image element, built and scaled by OpenPDF's
// com.lowagie.text.Image.
package com.itextpdf.text;

import java.io.IOException;

public class Image {
    final com.lowagie.text.Image image;

    private Image(com.lowagie.text.Image image) {
        this.image = image;
    }

    /** Reads a PNG, JPEG, GIF, BMP or TIFF image from its bytes. */
    public static Image getInstance(byte[] bytes) throws BadElementException, IOException {
        try {
            return new Image(com.lowagie.text.Image.getInstance(bytes));
        } catch (com.lowagie.text.BadElementException e) {
            throw new BadElementException(e);
        }
    }

    public void scaleToFit(float fitWidth, float fitHeight) {
        image.scaleToFit(fitWidth, fitHeight);
    }
}
