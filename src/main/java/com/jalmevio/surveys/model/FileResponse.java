/*
 * Reuses ImageResponse unchanged and passes every constructor argument straight to it, so it
 * differs only by type.
 */
package com.jalmevio.surveys.model;

public class FileResponse extends ImageResponse {

    public FileResponse() {
        super();
    }

    public FileResponse(int id, int questionId, String responseValue, boolean isImage, int respondent) {
        super(id, questionId, responseValue, isImage, respondent);
    }

}
