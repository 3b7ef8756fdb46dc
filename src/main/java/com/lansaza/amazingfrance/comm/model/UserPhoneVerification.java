/*
 * Carries the phone-verification part of a user response, with success and required as nullable
 * Integers read from JSON.
 */
package com.lansaza.amazingfrance.comm.model;

import com.google.gson.annotations.Expose;

public class UserPhoneVerification {
    @Expose
    private Integer success;

    @Expose
    private Integer required;

    public Integer getSuccess() { return success; }

    public Integer getRequired() { return required; }
}
