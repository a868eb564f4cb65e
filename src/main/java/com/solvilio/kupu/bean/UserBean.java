/*
 * Holds a user's id, merchant id and userSession string, plus a flag for whether a pay password is
 * set.
 */
package com.solvilio.kupu.bean;

public class UserBean{
    private String id;
    private String merchantId;
    private String userSession;
    /**
     * hasPayPassword is a primitive boolean, so it is never null and reads false until
     * setHasPayPassword is called.
     */
    private boolean hasPayPassword;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserSession(String userSession) {
        this.userSession = userSession;
    }

    public void setHasPayPassword(boolean hasPayPassword) {
        this.hasPayPassword = hasPayPassword;
    }

    public String getId() {
        return id;
    }

    public String getUserSession() {
        return userSession;
    }

    public boolean isHasPayPassword() {
        return hasPayPassword;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantId() {
        return merchantId;
    }
}
