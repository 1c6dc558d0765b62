/*
 * Tests GattServerProxy against the real GattServerService under Robolectric: setup binds the
 * proxy to the service's binder, and each test checks one way the link ends, a local close or a
 * lost service, by what the listener heard.
 */
package com.bluetooth.gatt.proxy;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Intent;

import com.bluetooth.gatt.service.GattServerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class GattServerProxyTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ComponentName cn = new ComponentName(GattServerProxy.SERVICE_PACKAGE,
            GattServerService.class.getName());
    private GattServerService service;
    /**
     * Slot 0 gets the connected profile, 1 the proxy and 2 the disconnected profile; null means
     * that callback never ran.
     */
    private final Object[] heard = new Object[3];
    private GattServerProxy proxy;

    @Before
    public void bind() {
        service = Robolectric.buildService(GattServerService.class).create().get();
        // One service is added, so an empty list after close proves the clear went through the
        // binder.
        service.services.add(new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY));
        Intent intent = new Intent(GattServerProxy.ACTION).setPackage(GattServerProxy.SERVICE_PACKAGE);
        // Robolectric answers a bind for this intent with the service's own binder, in the same
        // process.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, cn, service.onBind(intent));
        proxy = new GattServerProxy(app, new GattServerProxy.ServiceListener() {
            public void onServiceConnected(int profile, GattServerProxy p) {
                heard[0] = profile;
                heard[1] = p;
            }

            public void onServiceDisconnected(int profile) {
                heard[2] = profile;
            }
        });
        // The connection is delivered on the main looper, which must be idled before the listener
        // has heard anything.
        shadowOf(getMainLooper()).idle();
        assertEquals(8, heard[0]);
        assertSame(proxy, heard[1]);
    }

    @Test
    public void closeClearsServicesThroughBinderAndUnbinds() {
        proxy.close();
        assertTrue(service.services.isEmpty());
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        // A local close unbinds but does not tell the listener the service was lost.
        assertNull(heard[2]);
    }

    @Test
    public void lostServiceReachesListenerWithStubCleared() {
        // Plays the system dropping the service on the one bound connection.
        shadowOf(app).getBoundServiceConnections().get(0).onServiceDisconnected(cn);
        assertEquals(8, heard[2]);
        assertNull(proxy.stub);
    }
}
