/*
 * Starts every stub server on loopback before the tests run (surefire's JUnit listener), so that whatever the app
 * reaches at its start, in any test or in the start command, has its server.
 */
package com.quatelix.stubserver;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class StartServers extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        ApiServer.start();
        CollectorServer.start();
        CmsServer.start();
        EcgVendorServer.start();
        BodyApiServer.start();
    }
}
