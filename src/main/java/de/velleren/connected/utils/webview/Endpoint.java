/*
 * Builds the web addresses the app's web views open, from the account provider's web service URL
 * and the tenant's web view base URL, both read once when Dagger constructs it. Each page URL gets
 * a query delimiter and then platform=android.
 */
package de.velleren.connected.utils.webview;

import com.bosch.CDLSDK.api.account.AccountProvider;

import javax.inject.Inject;

public class Endpoint {

    private final String webServiceUrl;
    public final String webViewBaseUrl;

    @Inject
    Endpoint(AccountProvider webservice) {
        webServiceUrl = webservice.getWebServiceUrl().toString();
        webViewBaseUrl = webservice.getTenantConfiguration().webViewBaseUrl;
    }


    public final String getPortalBaseUrl() {
        // drop the "/services/" segment and the last path part of the web service URL
        String cdlServiceUrl = webServiceUrl.replace("/services/", "/");
        cdlServiceUrl = cdlServiceUrl.substring(0, cdlServiceUrl.lastIndexOf("/"));
        return cdlServiceUrl + "/portal/web/velleren-connect";
    }

    public final String getFuelPricesUrl() {

        String suffix = "/benzinpreise";
        String result = getPortalBaseUrl().replace("cdl/", "");
        result += suffix;

        result = appendQueryDelimiter(result);
        result += "platform=android";
        return result;
    }

    public final String getWorkshopUrl() {

        String suffix = "/webview/workshop/#/workshop/overview";
        String result = webViewBaseUrl + suffix;
        result = appendQueryDelimiter(result);
        result += "platform=android";
        return result;
    }

    public final String getEmbedBaseUrlToPrivacyPolicy() {

        String suffix = "/webview/workshop/#/content/template/privacy-policy";
        String result = webViewBaseUrl + suffix;
        result = appendQueryDelimiter(result);
        result += "platform=android";
        return result;
    }

    /**
     * Uses "?" when the URL has no query yet and "&" otherwise, so "a?x=1" becomes "a?x=1&".
     */
    public static String appendQueryDelimiter(String url) {
        if (!url.contains("?")) {
            url += "?";
        } else {
            url += "&";
        }
        return url;
    }
}
