/*
 * Wraps a user-account response: success and error flags, a message, the user, phone-verification
 * status and session values. The String constructor builds a local failure result.
 */
package com.lansaza.amazingfrance.comm.model;

import com.google.gson.annotations.Expose;

public class UserResult {
    @Expose
    private Integer success;

    @Expose
    private UserModel user;

    @Expose
    private Integer error;

    @Expose
    private String message;

    @Expose
    private UserPhoneVerification phone_verification;

    @Expose
    private String sessid;

    @Expose
    private String session_name;

    @Expose
    private String csrf_token;

    public UserResult() {}

    /**
     * Sets error to 1 and the message only, leaving success, user and the session fields null.
     */
    public UserResult(String errMessage) {
        this.error = 1;
        this.message = errMessage;
    }

    public Integer getSuccess() { return success; }

    public UserModel getUser() { return user; }

    public Integer getError() { return error; }

    public String getMessage() { return message; }

    public String getSessId() { return sessid; }

    public String getSessionName() { return session_name; }

    public UserPhoneVerification getPhoneVerification() { return phone_verification; }
}
