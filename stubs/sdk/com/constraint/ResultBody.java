package com.constraint;

/** Stand-in for the SingSound speech-evaluation SDK (vendor aar with a native engine): how an evaluation ended; code 0 is success. */
public class ResultBody {

    private int code;
    private String message;
    private String requestId;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
