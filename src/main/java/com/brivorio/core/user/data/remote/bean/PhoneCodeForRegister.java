package com.brivorio.core.user.data.remote.bean;

/**
 * Request body that sends a verification code to a phone for registering or binding it.
 */
public class PhoneCodeForRegister {
    private String phoneNo;
    private String productCode;

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
