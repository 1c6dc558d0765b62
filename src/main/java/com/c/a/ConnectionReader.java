package com.c.a;

import com.c.b.DataSource;
import com.c.b.PausableThread;

import java.util.Vector;

/**
 *  数据读取
 * 
 */
public class ConnectionReader {

	private DataSource input;//连结
	private DeviceCallback callback;//回掉
	/**
	 * Static, so every reader and the Analyser share one queue. The reader appends at the end and
	 * Analyser removes from the front, each Vector call locking the vector on its own.
	 */
	public static Vector<Byte> originalData = new Vector<Byte>();// 原始数据队列

	private ReadThread readThread;
	public static boolean BLUETOOTH_STATE = true;// 蓝牙连接状态

	public ConnectionReader(DataSource input, DeviceCallback callback) {
		this.input = input;
		this.callback = callback;
	}

	public void Start() {
		if (readThread != null) {
			readThread.Stop();
			readThread = null;
		}

		readThread = new ReadThread();
		readThread.start();
	}

	public void Stop() {
		if (readThread != null) {
			readThread.Stop();
			readThread = null;
		}
	}

	public void Pause() {
		if (readThread != null) {
			readThread.Pause();
		}
	}

	public void Continue() {
		// The queue is cleared before resuming, so bytes from before the pause, partial packets
		// included, are never parsed.
		cleanData();
		if (readThread != null) {
			readThread.Continue();
		}
	}

	public void cleanData() {
		if (originalData != null) {
			originalData.clear();
		}
	}

	/**
	 * 读取线程
	 * 
	 * 
	 */
	 protected class ReadThread extends PausableThread {
		private byte[] buffer = new byte[64];

		@Override
		public void run() {
			super.run();
			setName(getClass().toString());
			BLUETOOTH_STATE = true;
			try {
				synchronized (this) {
					while (!stopped && input != null) {
						if (paused) {
							wait();
						}
						// Only the first num bytes of the buffer are copied; a negative count is the
						// end of the stream and is reported as a lost connection.
						int num = input.read(buffer);
						if (num < 0) {
							throw new java.io.EOFException("end of stream");
						}

						for(int i=0;i<num;i++)
						{
							originalData.add(buffer[i]);
						}
					}// end while
				}
			} catch (Exception e) {
				// Only an exception reports a lost connection; a normal stop does not.
				callback.OnConnectLose();
				e.printStackTrace();
			} finally {
				// Cleared on every exit of the thread, normal or not.
				BLUETOOTH_STATE = false;
			}
		}// end run
	}// end class
}
