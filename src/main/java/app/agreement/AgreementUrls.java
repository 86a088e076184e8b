/*
 * Builds the privacy and general agreement page URLs on one shared web base, both carrying the
 * same appId query value.
 */
package app.agreement;

public class AgreementUrls {


    public static String getPrivacyUrl() {
        return "https://app.example/h5" + "/agreement/privacy.html?appId=" + 3;
    }

    public static String getAgreementUrl() {
        return "https://app.example/h5" + "/agreement/index.html?appId=" + 3;
    }
}
