/*
 * Checks that a talk request to a localhost port with no listener fails with a RetrofitError, and
 * that ErrorMessageUtils maps that error to the network error string. Class setup picks the port
 * and class teardown clears the host property, so later test classes in the same JVM are not
 * pointed at the closed port.
 */
package com.renrorix.apps.votox.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.renrorix.apps.votox.AppService;
import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.util.ErrorMessageUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ServerSocket;

import retrofit.RetrofitError;

/** The app's requests, through NetworkModule's retries, when its server can't be reached. */
@RunWith(RobolectricTestRunner.class)
public class NetworkModuleTest {

    @BeforeClass
    public static void pointAtAClosedPort() throws IOException {
        // Port 0 lets the system pick a free port. The socket closes at the end of the try, so
        // nothing listens there afterwards and connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("votox.host", "http://127.0.0.1:" + socket.getLocalPort());
        }
    }

    @AfterClass
    public static void forgetThePort() {
        System.clearProperty("votox.host");
    }

    @Test
    public void aRequestToAnUnreachableServerFailsAsANetworkError() {
        try {
            // Reaching the next line means the request somehow succeeded, which fails the test.
            AppService.get().talk(1).toBlocking().single();
            fail();
        } catch (RetrofitError error) {
            // error_unknown is only the fallback. Getting error_network back shows the error was
            // classified as a network failure rather than falling through to the fallback.
            assertEquals(R.string.error_network, ErrorMessageUtils.getErrorStringRes(error, R.string.error_unknown));
        }
    }
}
