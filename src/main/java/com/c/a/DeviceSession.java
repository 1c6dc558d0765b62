/*
 * Runs one device connection by wiring a DataSource, an OutputChannel and a DeviceCallback into
 * three workers: a ConnectionReader that fills the shared byte queue, a CommandSender thread for
 * output, and an Analyser thread that decodes the queue. Start builds the workers, Pause and
 * Continue act on the reader and analyser only, and Stop tears all three down. Each command method
 * calls a static CommandSender method and does nothing unless a sender exists, that is after Start
 * and before Stop.
 */
package com.c.a;

import com.c.b.DataSource;
import com.c.b.OutputChannel;

/**
 * 设备会话
 * 
 */
public class DeviceSession {
	private DataSource input;
	private OutputChannel output;
	private DeviceCallback callback;

	private ConnectionReader reader;
	private CommandSender sender;
	private Analyser analyser;

	private boolean started;

	public DeviceSession(DataSource input, OutputChannel output,
			DeviceCallback callback) {
		this.input = input;
		this.output = output;
		this.callback = callback;
	}

	/**
	 * Each call stops and replaces the sender and analyser, while the reader is rebuilt only when
	 * started is false.
	 */
	public void Start() {
		if (!started) {
			if (reader != null) {
				reader.Stop();
				reader = null;
			}
			reader = new ConnectionReader(input, callback);
			reader.Start();
		}// end if

		if (sender != null) {
			sender.Stop();
			sender = null;
		}
		sender = new CommandSender(output);
		sender.setName("sendcmd thread");
		sender.start();

		if (analyser != null) {
			analyser.Stop();
			analyser = null;
		}
		analyser = new Analyser(callback);
		analyser.setName("analyse thread");
		analyser.start();
	}

	public void Stop() {
		if (reader != null) {
			reader.Stop();
			reader = null;
		}

		if (analyser != null) {
			analyser.Stop();
			analyser = null;
		}

		if (sender != null) {
			sender.Stop();
			sender = null;
		}
	}

	public void Pause() {
		if (reader != null) {
			reader.Pause();
		}

		if (analyser != null) {
			analyser.Pause();
		}
	}

	public void Continue() {
		// Stored ECG wave data is cleared before the reader resumes, and ConnectionReader.Continue
		// also empties the byte queue, so bytes left from before the pause are not analysed.
		DeviceState.cleanECGWAVE();
		if (reader != null) {
			reader.Continue();
		}

		if (analyser != null) {
			analyser.Continue();
		}
	}

	public void SetNIBPAction(boolean isStart) {
		if (sender != null) {
			if (isStart) {
				CommandSender.SendStartMeasure();
			} else {
				CommandSender.SendStopMeasure();
			}
		}
	}

	public void SetECGAction(boolean isStart) {
		if (sender != null) {
			if (isStart) {
				CommandSender.SendStartECG();
			} else {
				CommandSender.SendStopECG();
			}
		}
	}

	public void QueryDeviceVer() {
		if (sender != null) {
			// The version query runs on its own VersionQueryThread, which is given this session.
			VersionQueryThread thread = new VersionQueryThread(this);
			thread.start();
		}
	}

	public void QueryNIBPStatus() {
		if (sender != null) {
			CommandSender.QueryBPStatus();
		}
	}

	public void QuerySpO2Status() {
		if (sender != null) {
			CommandSender.QuerySPO2Status();
		}
	}

	public void QueryGluStatus() {
		if (sender != null) {
			CommandSender.QueryGULStatus();
		}
	}

	public void QueryTmpStatus() {
		if (sender != null) {
			CommandSender.QueryTEMPStatus();
		}
	}

	public void QueryECGVer() {
		if (sender != null) {
			CommandSender.QueryECGVersion();
		}
	}

	protected void reissueEcgPack() {
		if (sender != null) {
			CommandSender.SendReissueECGPack();
		}
	}

	public void SetNIBPMode(int mode) {
		if (sender != null) {
			CommandSender.SetNIBPMode(mode);
		}
	}
}
