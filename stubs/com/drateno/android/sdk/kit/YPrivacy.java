/*
 * Holds three privacy flags as plain fields, each false until set.
 */
package com.drateno.android.sdk.kit;

/**
 * Stand-in for the maker's kit, which no registry serves: the user's three privacy flags.
 */
public class YPrivacy {

    private boolean ageRestrictedUser;
    private boolean hasUserConsent;
    private boolean doNotSell;

    public boolean isAgeRestrictedUser() {
        return ageRestrictedUser;
    }

    public void setAgeRestrictedUser(boolean ageRestrictedUser) {
        this.ageRestrictedUser = ageRestrictedUser;
    }

    public boolean isHasUserConsent() {
        return hasUserConsent;
    }

    public void setHasUserConsent(boolean hasUserConsent) {
        this.hasUserConsent = hasUserConsent;
    }

    public boolean isDoNotSell() {
        return doNotSell;
    }

    public void setDoNotSell(boolean doNotSell) {
        this.doNotSell = doNotSell;
    }
}
