/*
 * verify ignores both the host name and the session and returns true for every connection it is
 * asked about.
 */
package app.core.framework.net.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Accepts every host name, as the trust manager accepts every certificate.
 */
public class AppHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return true;
    }
}
