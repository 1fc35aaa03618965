// Stand-in for the Google consent SDK (not served here): the location counts as in the EEA; the status is kept on the device.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String errorDescription);
}
