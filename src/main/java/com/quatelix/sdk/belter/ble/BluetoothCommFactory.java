/*
 * Picks the BluetoothComm implementation for a connection: a handy value of 4 builds a
 * TiWenBluetoothComm, and every other value builds a GeneralBluetoothComm.
 */
package com.quatelix.sdk.belter.ble;

import android.content.Context;

public class BluetoothCommFactory {

	static public BluetoothComm getClassForBluetoothComm(Context context,
			int handy, int depart){
		
		BluetoothComm dev = null;
		switch (handy) {
		case 4:
			dev = new TiWenBluetoothComm(context,handy,depart);
			break;
		default:
			dev = new GeneralBluetoothComm(context,handy,depart);
			break;
		}

		return dev;
	}
}
