/*
 * Checks the BluetoothFtp client against a BluetoothFtpService created in the same process. The
 * shadow application is told to answer a bind for BluetoothFtp.ACTION in SERVICE_PACKAGE with that
 * service's binder, so constructing BluetoothFtp binds to it. The client reports the connection
 * once the main looper is idled. The test then registers a callback, makes the service announce a
 * peer and an access request, and answers through the client. It checks what the service received,
 * and that after close the disconnect no longer reaches the callback.
 */
package com.elberen.bt.ftp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Intent;

import com.elberen.bt.service.ftp.BluetoothFtpService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BluetoothFtpTest {

    @Test
    public void bindsCallsServiceDeliversCallbackAndUnbinds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothFtpService service = Robolectric.buildService(BluetoothFtpService.class).create().get();
        Intent intent = new Intent(BluetoothFtp.ACTION).setPackage(BluetoothFtp.SERVICE_PACKAGE);
        // The component name and the binder from service.onBind are returned for this exact
        // intent, which the client's bind must therefore match.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(BluetoothFtp.SERVICE_PACKAGE, BluetoothFtpService.class.getName()),
                service.onBind(intent));
        final Object[] connected = new Object[2];
        BluetoothFtp ftp = new BluetoothFtp(app, new BluetoothFtp.ServiceListener() {
            public void onServiceConnected(int profile, BluetoothFtp proxy) {
                connected[0] = profile;
                connected[1] = proxy;
            }

            public void onServiceDisconnected(int profile) {
            }
        });
        // onServiceConnected has run once the main looper has been idled.
        shadowOf(getMainLooper()).idle();
        // The listener gets profile 7, and the proxy it gets is the same BluetoothFtp object that
        // was constructed.
        assertEquals(7, connected[0]);
        assertSame(ftp, connected[1]);

        final List<String> events = new ArrayList<String>();
        // Only opened, closed and access requests are logged. The transfer and completion
        // callbacks stay empty.
        assertTrue(ftp.registerCallback(new FtpServerCallback() {
            public void onFtpServerOpened(String remoteAddress) {
                events.add("opened " + remoteAddress);
            }

            public void onFtpServerClosed() {
                events.add("closed");
            }

            public void onFtpServerAccessRequested(String a, int size, String name, byte op, String path) {
                events.add("access " + name + " " + size + " " + op + " " + path);
            }

            public void onFtpServerFileTransferInProgress(int current, int total) {
            }

            public void onFtpServerPutCompleted(String fileName, byte status) {
            }

            public void onFtpServerGetCompleted(String fileName, byte status) {
            }

            public void onFtpServerDelCompleted(String fileName, byte status) {
            }
        }));
        // The peer comes from a fixed address. Its string form is what onFtpServerOpened receives,
        // as the expected log shows.
        BluetoothDevice peer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        service.peerConnected(peer);
        service.peerRequestsAccess(peer, 2048, "ecg.dat", (byte) 2, "/ecg");
        // The log is checked right after the service calls, without idling, so both callbacks were
        // delivered during those calls.
        assertEquals("[opened 00:11:22:33:44:55, access ecg.dat 2048 2 /ecg]", events.toString());

        assertEquals(BluetoothProfile.STATE_CONNECTED, ftp.getConnectionState(peer));
        // The response reaches the service's fields unchanged: byte 1 becomes accessType 1, true
        // becomes accessReadOnly, and the path is stored as given.
        assertTrue(ftp.ftpServerAccessRsp((byte) 1, true, "/sdcard/ecg"));
        assertEquals(1, service.accessType);
        assertTrue(service.accessReadOnly);
        assertEquals("/sdcard/ecg", service.accessPath);

        ftp.close();
        // The disconnect comes after close, so the callback log stays at two entries. The shadow
        // application records exactly one unbound connection.
        service.peerDisconnected(peer);
        assertEquals(2, events.size());
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
