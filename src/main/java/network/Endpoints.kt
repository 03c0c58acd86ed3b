package network

import java.net.URLEncoder

/**
 * Where sign-in requests go, and who adds their headers. The base URL is the system property
 * "firebase.auth.endpoint", this machine when it is not set.
 */
class Endpoints(val requestInterceptor: Any) {
    fun url(path: String, apiKey: String): String =
        System.getProperty("firebase.auth.endpoint", "http://localhost:9099/identitytoolkit/v3/relyingparty") +
            path + "?key=" + URLEncoder.encode(apiKey, "UTF-8")
}
