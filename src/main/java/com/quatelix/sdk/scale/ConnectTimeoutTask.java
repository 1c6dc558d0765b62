/*
 * Posted by ScaleManager.connectBluetooth; it reads the connected flag when the delay ends, so a
 * connection made in time makes it do nothing.
 */
package com.quatelix.sdk.scale;

/**
 * 扫描超时后若仍未连接，停止扫描并通知未发现设备
 */
class ConnectTimeoutTask implements Runnable{

	final ScaleManager scaleManager;
	
	ConnectTimeoutTask(ScaleManager scaleManager){
		this.scaleManager = scaleManager;
	}

	@Override
	public void run() {
		if(!scaleManager.isConnect()){
			scaleManager.bleManager.cancelDiscoveryBluetooth();
			scaleManager.listener.noDevicesFound();	
		}
		
	}
}
