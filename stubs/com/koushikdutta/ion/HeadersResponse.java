// Stand-in for Ion's com.koushikdutta.ion.HeadersResponse: the status line of a response.
package com.koushikdutta.ion;

public class HeadersResponse {
    private final int code;
    private final String message;

    public HeadersResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The HTTP status code; 0 when no response arrived. */
    public int code() {
        return code;
    }

    /** The HTTP reason phrase; the error's message when no response arrived. */
    public String message() {
        return message;
    }
}
