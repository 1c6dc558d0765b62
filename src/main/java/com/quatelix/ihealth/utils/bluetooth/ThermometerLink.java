/*
 * Runs on its own thread, started by connectDevice. It posts START, cancels discovery and opens an
 * RFCOMM socket on the serial port UUID. A failed connect closes the socket and posts FAILED. A
 * successful one publishes the socket and connected to the connector, posts SUCCESS, and reads
 * frames until the stream ends, the read fails or connected turns false. Frame parsing stays on
 * this thread, and each valid frame goes to the main thread as READING.
 */
package com.quatelix.ihealth.utils.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.quatelix.ihealth.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * Connects to the thermometer's serial port and reads its frames until the link closes.
 */
class ThermometerLink implements Runnable {
    final BluetoothConnector connector;
    final BluetoothDevice device;

    ThermometerLink(BluetoothConnector connector, BluetoothDevice device) {
        this.connector = connector;
        this.device = device;
    }

    @Override
    public void run() {
        connector.handler.sendEmptyMessage(ConnectStateHandler.START);
        BluetoothSocket socket = null;
        try {
            // Discovery is cancelled before connecting, because a running discovery slows the
            // connect.
            BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
            socket = device.createRfcommSocketToServiceRecord(BluetoothConnector.SPP_UUID);
            socket.connect();
        } catch (IOException e) {
            LogUtil.e("dt_8861 connect: " + e);
            close(socket);
            connector.handler.sendEmptyMessage(ConnectStateHandler.FAILED);
            return;
        }
        connector.socket = socket;
        connector.connected = true;
        connector.handler.sendEmptyMessage(ConnectStateHandler.SUCCESS);
        try {
            read(socket.getInputStream());
        } catch (IOException e) {
            LogUtil.d("dt_8861 link closed: " + e);
        } finally {
            // Only the socket this thread opened is torn down; if disConnectDevice has already
            // cleared it, nothing more is done.
            if (connector.socket == socket) {
                connector.disConnectDevice();
            }
        }
    }

    private void read(InputStream in) throws IOException {
        int[] frame = new int[5];
        int n = 0;
        int b;
        while (connector.connected && (b = in.read()) >= 0) {
            // Bytes before a 0xAA head are skipped so the reader can find the next frame.
            if (n == 0 && b != BluetoothConnector.FRAME_HEAD) {
                continue;
            }
            frame[n++] = b;
            if (n < frame.length) {
                continue;
            }
            // n returns to 0 after every full frame, valid or not, so a dropped frame's bytes are
            // never reused.
            n = 0;
            // For example, AA 01 01 6E gives 170 + 1 + 1 + 110 = 282, whose low byte is 26, so the
            // fifth byte must be 0x1A.
            int sum = (frame[0] + frame[1] + frame[2] + frame[3]) & 0xFF;
            if (sum != frame[4] || (frame[1] != BluetoothConnector.KIND_TEMP && frame[1] != BluetoothConnector.KIND_ERROR)) {
                LogUtil.d("dt_8861 frame dropped");
                continue;
            }
            // frame[2] is the high byte and frame[3] the low byte of the value sent in arg2; the
            // kind goes in arg1.
            connector.handler.obtainMessage(ConnectStateHandler.READING, frame[1], (frame[2] << 8) | frame[3]).sendToTarget();
        }
    }

    private static void close(BluetoothSocket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                LogUtil.e("close: " + e);
            }
        }
    }
}
