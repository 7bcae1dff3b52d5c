// Stand-in for the LINE SDK's API client (com.linecorp.linesdk:linesdk is not served; LINE sign-in is a
// third-party sign-in service that can't be reached here). The app only signs the client out.
package com.linecorp.linesdk.api;

public interface LineApiClient {

    /** Signs the app's LINE session out; there is no LINE session here, so nothing is left to revoke. */
    void logout();
}
