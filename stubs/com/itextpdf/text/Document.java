// Stand-in for iText 5's com.itextpdf.text.Document: an A4 document with 36pt margins, written by
// OpenPDF's com.lowagie.text.Document, which it extends (page size, margins, open, close).
package com.itextpdf.text;

public class Document extends com.lowagie.text.Document {
    public boolean add(Image image) throws DocumentException {
        try {
            return add(image.image);
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }
}
