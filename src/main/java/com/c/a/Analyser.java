/*
 * Parses the byte stream that ConnectionReader's read thread appends to the shared static queue
 * ConnectionReader.originalData, and reports each decoded value through a DeviceCallback. The run
 * loop polls the queue. analyse asks PacketChecker how many complete packets sit at the front,
 * then consumes exactly that many. Each packet is two skipped lead bytes, a token, a length, a
 * command byte, a token-specific payload and one trailing byte. Packets also update static
 * DeviceState fields, and one query reply makes CommandSender send the date and time. SYSRank,
 * DIARank and getGrade turn a systolic and diastolic pair into a blood pressure grade.
 */
package com.c.a;

import com.c.b.Analysable;
import com.c.b.ByteUtils;
import com.c.b.CommandProtocol;
import com.c.b.PausableThread;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 分析数据
 * 
 */
public class Analyser extends PausableThread implements Analysable {

    /**
     * Receives every decoded value; it is always called on this analyser thread, inside the
     * synchronized block of run.
     */
    private DeviceCallback callback;
    // 命令头
    private static final byte TOKEN_QUERY = (byte) 0xFF;// 查询
    /**
     * Tokens '0' to '3' must stay consecutive, because updateEcgState treats TOKEN_ECG_MEASURE to
     * TOKEN_ECG_OVER as ECG traffic.
     */
    private static final byte TOKEN_ECG_MEASURE = (byte) '0';// 心电测量
    private static final byte TOKEN_ECG_QUERY = (byte) '1';// 查询
    private static final byte TOKEN_ECG_DATA = (byte) '2';// 波形
    private static final byte TOKEN_ECG_OVER = (byte) '3';// 测量完成
    private static final byte TOKEN_PB_MEASURE = (byte) '@';// NIBP
    private static final byte TOKEN_PB_MEASURE_VALUE = (byte) 'B';// NIBP实时测量值

    private static final byte TOKEN_PB_VALUE = (byte) 'C';// NIBP 测量值
    private static final byte TOKEN_SPO2_PARA = (byte) 'S';// SPO2
    private static final byte TOKEN_SPO2_WAVE = (byte) 'R';// SPO2 波形

    private static final byte TOKEN_TEMP_START = (byte) 'p';// TEMP状态
    /**
     * 体温测完
     */
    private static final byte TOKEN_TEMP_OVER = (byte) 'r';// 体温测完
    /**
     * Token values above 0x7F are declared as byte casts because the token read from the queue is
     * a sign-extended byte, so 0xD0 arrives as -48 and 0xFF as -1.
     */
    private static final byte TOKEN_SHUTDOWN 	= (byte) 0xD0;// 关机
    private static final byte TOKEN_GLU = (byte) 's';// 血糖
    
    /**
     * Starts at construction, so the 1.5 second ECG timeout in updateEcgState counts from then
     * until the first ECG packet arrives.
     */
    private long lastEcgTime = System.currentTimeMillis();
    
    public Analyser(DeviceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
		super.run();
		try {
			while (!stopped) {
				// The monitor is held for the whole poll step, which wait() requires; the 50 ms
				// sleep below also happens while it is held.
				synchronized (this) {
					if (paused) {
						try {
							wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} // end if
		
					// A non-empty queue may hold only part of a packet; analyse copes by
					// processing only the complete packets that PacketChecker counts.
					if (ConnectionReader.originalData.size() > 0) {
						analyse();
					} else {
						// With nothing queued the thread checks again after 50 ms rather than
						// being signalled by the reader.
						Thread.sleep(50);
					}// end if
				}
			} // end while
		} catch (Exception e) {
			// An exception reaching here, such as an interrupt during the sleep, ends the loop and
			// so ends the thread; an interrupt during wait() is caught above and the loop goes on.
			e.printStackTrace();
		}
    }

    /**
     * 更新心电状态
     * 
     * @param token
     */
    private void updateEcgState(int token) {
        // 收到心电相关命令时记录时间
        if (token >= TOKEN_ECG_MEASURE && token <= TOKEN_ECG_OVER) {
            lastEcgTime = System.currentTimeMillis();
        } else {
            // 1.5秒内未收到心电数据则将心电状态置为离线
            if (System.currentTimeMillis() - lastEcgTime > 1500) {
                // Any non-ECG packet arriving more than 1500 ms after the last ECG token sets
                // status 2. For example, with the last ECG packet at t=0, an NIBP packet at t=1600
                // sets it and one at t=1400 does not.
                DeviceState.ECG_DEVICE_STATUS = 2;
            }
        }
    }

    /**
     * 分析原始数据
     */
    @Override
    public void analyse() throws Exception {
        // 检查数据，根据不同的设备数据头，检查出刚好的数据包个数
    	int size = PacketChecker.checkIntactCnt(ConnectionReader.originalData);
        // The loop stops after exactly size packets, so the bytes of a trailing incomplete packet
        // stay queued for the next call.
        int receiveCount = 0;
        try{
            while (receiveCount < size) {
                int token = 0;
                int len = 0;
                int cmd = 0;
                int temp = 0;
                // 跳过前两个字节
                ConnectionReader.originalData.remove(0);
                ConnectionReader.originalData.remove(0);
                token = ConnectionReader.originalData.remove(0);
                // len and cmd are sign-extended the same way. The default branch discards len - 2
                // bytes after cmd, which is also the payload size the variable-length branches
                // below assume.
                len = ConnectionReader.originalData.remove(0);
                cmd = ConnectionReader.originalData.remove(0);
                // 更新心电状态
                updateEcgState(token);
                switch (token) {
                    case TOKEN_SHUTDOWN:
                        callback.OnGetPowerOff();
                        break;
                    // The status replies (this one, 0x41, 0x54 and 0x71) share one five-byte
                    // layout: two ignored bytes, a status byte, and two bytes whose hex digits are
                    // each read as one decimal digit.
                    case (byte) 0xE1:// 血糖状态
                    	{
                    		temp = ConnectionReader.originalData.remove(0);
                        	temp = ConnectionReader.originalData.remove(0);
                    		int status = ConnectionReader.originalData.remove(0);//项目字符号
                    		status = status&0x000000FF;
                    		int xe = ConnectionReader.originalData.remove(0);
                    		xe = xe&0x000000FF;
                    		int xe1 = ConnectionReader.originalData.remove(0);
                    		xe1 = xe1&0x000000FF;
                    		// Masking to 0..255 makes each string exactly two hex digits, which
                    		// are split in half. For example, xe1 = 0x37 gives "37", so 3 and 7
                    		// are passed, with the second byte's digits first. A digit from a to f
                    		// makes Integer.valueOf throw NumberFormatException, which the catch
                    		// at the end of analyse takes, abandoning the rest of the batch.
                    		String value1 =String.format("%02x", xe);
                    		String value2 = String.format("%02x", xe1) ;
                    		callback.OnGetGluStatus(status,Integer.valueOf(value2.substring(0,value2.length()/2)),Integer.valueOf(value2.substring(value2.length()/2,value2.length())),
                    				Integer.valueOf(value1.substring(0,value1.length()/2)),Integer.valueOf(value1.substring(value1.length()/2,value1.length())));
                    	}
                        break;
                    // Matches a token byte of 0xFF; cmd then selects the kind of reply.
                    case TOKEN_QUERY://
                    	switch(cmd)
        				{
        				case 1:
        					{
                    			// The device ID is the whole payload of len - 2 bytes, decoded
                    			// with the platform default charset. len 2 gives an empty string,
                    			// and len below 2 makes the array size negative, which throws.
                    			byte[] deviceIDBytes = new byte[len - 2];
                                for (int i = 0; i < len - 2; i++) {
                                    deviceIDBytes[i] = ConnectionReader.originalData.remove(0);
                                }
                                callback.OnGetDeviceID(new String(deviceIDBytes));
        					}
        					break;
        				case 2:
        					{
        						// Results from the first byte go to the third and fourth callback
        						// arguments and those from the second byte to the first two. The
        						// third byte is passed whole as an unsigned value with mode 0.
        						temp = ConnectionReader.originalData.remove(0);
                                int divide = ByteUtils.getH4((byte) temp);
                                int devide2 = ByteUtils.getL4((byte) temp);
                                temp = ConnectionReader.originalData.remove(0);
                                int major = ByteUtils.getH4((byte) temp);
                                int minor = ByteUtils.getL4((byte) temp);
                                temp = ConnectionReader.originalData.remove(0);
                                int devVersion = temp & 0xFF;
                                callback.OnGetDeviceVer(major, minor, divide, devide2, devVersion, 0);
                                break;
                            }
                            case 3: {
                                // cmd 3 consumes no payload; it only makes CommandSender send the
                                // date and time, from this analyser thread.
                                CommandSender.SendDateAndTime();
                                break;
                            }
                            default:
                                break;
                        }
                        break;
                    case TOKEN_ECG_MEASURE:// ECG测量
                        // cmd 1 clears stored wave data before setting the start state and
                        // reporting a start; cmd 2 reports the end. Other cmd values change
                        // nothing.
                        if (cmd == 0x01) {
                        	DeviceState.cleanECGWAVE();
                            DeviceState.ECG_MEAUSESTATE = 0x2001;
                            callback.OnGetECGAction(true);
                        } else if (cmd == 0x02) {
                            DeviceState.ECG_MEAUSESTATE = 0x2006;
                            callback.OnGetECGAction(false);
                        }
                        break;
                    case TOKEN_ECG_QUERY:// 查询
                    	if(cmd == 0x01)
                    	{
                            temp = ConnectionReader.originalData.remove(0);
                            int divide = ByteUtils.getH4((byte) temp);
                            int devide2 = ByteUtils.getL4((byte) temp);
                            temp = ConnectionReader.originalData.remove(0);
                            int major = ByteUtils.getH4((byte) temp);
                            int minor = ByteUtils.getL4((byte) temp);
                            callback.OnGetECGVer(major, minor, divide, devide2);
                    	}
                    	else if(cmd == 0x02)
                    	{
                            // A single status byte: bit 7 is the connect flag and bit 6 the lead
                            // flag. For example, 0xC0 starts a new measurement and sets
                            // ECG_DEVICE_STATUS to 1, while 0x00 sets the end state and status 2.
                            temp = ConnectionReader.originalData.remove(0) & 0xFF;
                            int connect = (temp & 0x80) >>> 7;
                            if (connect == 0) {
                                DeviceState.ECG_MEAUSESTATE = 0x2006;
                            } else if (connect == 1) {
                            	DeviceState.cleanECGWAVE();
                                DeviceState.ECG_MEAUSESTATE = 0x2001;
                                callback.OnGetECGAction(true);
                            }
                            int isLeadOFF = (temp & 0x40) >>> 6;
                            if (isLeadOFF == 0) {
                                DeviceState.ECG_DEVICE_STATUS = 2;
                            } else if (isLeadOFF == 1) {
                                DeviceState.ECG_DEVICE_STATUS = 1;
                            }
                    	}
                        break;
                    case TOKEN_ECG_DATA:// ECG 波形
                    	{
                        // A frame is a frame-number byte, (len - 5) / 2 two-byte points, a pulse
                        // byte and a lead byte. For example, len 25 gives 10 points and 1 + 20 + 2
                        // = 23 = len - 2 payload bytes.
                        DeviceState.ECG_MEAUSESTATE = 0x2002;
                        CommandProtocol.WaveFrame waveFrame = new CommandProtocol.WaveFrame();
                        temp = ConnectionReader.originalData.remove(0);
                        waveFrame.frameNum = temp & 0x000000FF;
                        // Ends up as the mask of the last point in the frame, and stays 0 when the
                        // frame has no points.
                        int compressFlag = 0;
                        for (int i = 0; i < (len - 5) / 2; i++) {
                            CommandProtocol.WavePoint point = new CommandProtocol.WavePoint();
                            int hByte = ConnectionReader.originalData.remove(0) & 0xFF;
                            int lByte = ConnectionReader.originalData.remove(0) & 0xFF;
                            // Bit 7 of the high byte selects the point width. Clear means an 8-bit
                            // value in the low byte. Set means a 12-bit value from the high byte's
                            // low nibble and the low byte, so 0x83, 0x10 gives 0x310 = 784. Bit 6
                            // is the point flag in both cases.
                            if ((hByte & 0x80) == 0) {
                                point.flag = ((hByte & 0x40) >>> 6);
                                point.data = lByte;
                                compressFlag = 0x00FF;
                            } else if ((hByte & 0x80) == 0x80) {
                                point.flag = ((hByte & 0x40) >>> 6);
                                point.data = ((hByte & 0x0F) << 8) + lByte;
                                compressFlag = 0x0FFF;
                            }
                            waveFrame.data.add(point);
                        }
                        int PR = ConnectionReader.originalData.remove(0) & 0xFF;
                        temp = ConnectionReader.originalData.remove(0);
                        // True when bit 7 of the final byte is clear.
                        boolean leadFlag = ((temp & 0x80) >>> 7) == 0;
                        callback.OnGetECGRealTime(waveFrame, PR, leadFlag, compressFlag, 0);
                    	}
                        break;
                    case TOKEN_ECG_OVER:// ECG测量完成
                    	{
                        DeviceState.ECG_MEAUSESTATE = 0x2006;
                        // Payload is the point count as an unsigned byte, one ignored byte, then
                        // the grade.
                        temp = ConnectionReader.originalData.remove(0);
                        int ecgPointNum = temp;
                        ecgPointNum = 0x000000FF & ecgPointNum;
                        temp = ConnectionReader.originalData.remove(0);
                        int ecgGrade = ConnectionReader.originalData.remove(0) & 0xFF;
                        callback.OnGetECGResult(ecgPointNum, ecgGrade);
                    	}
                        break;
                    case TOKEN_PB_MEASURE:
                    	// len 2 has no payload and passes cmd on as the action. len 3 carries one
                    	// mode byte, passed unsigned. Any other len consumes nothing here.
                    	if(len == 2)
                    		callback.OnGetNIBPAction(cmd);
                    	else if(len == 3)
                    	{
                    		temp = ConnectionReader.originalData.remove(0);
                    		int mode = temp;
                        	callback.OnGetNIBPMode(mode&0x000000FF);
                    	} 
                        break;
                    // NIBP status reply, decoded with the same layout as the other status replies.
                    case 0x41:
                    	{
                    		temp = ConnectionReader.originalData.remove(0);
                        	temp = ConnectionReader.originalData.remove(0);
                    		int status = ConnectionReader.originalData.remove(0);//项目字符号
                    		status = status&0x000000FF;
                    		int sdValue = ConnectionReader.originalData.remove(0);
                    		sdValue = sdValue&0x000000FF;
                    		int wdValue = ConnectionReader.originalData.remove(0);
                    		wdValue = wdValue&0x000000FF;
                    		String value1 =String.format("%02x", sdValue);
                    		String value2 = String.format("%02x", wdValue) ;
                    		callback.OnGetNIBPStatus(status,Integer.valueOf(value2.substring(0,value2.length()/2)),Integer.valueOf(value2.substring(value2.length()/2,value2.length())),
                    				Integer.valueOf(value1.substring(0,value1.length()/2)),Integer.valueOf(value1.substring(value1.length()/2,value1.length())));
                    	}
                        break;
                    case TOKEN_PB_MEASURE_VALUE: // 实时测量值
                    	{
                        // Bit 4 of the first byte is the stop flag and its low nibble the top four
                        // bits of a 12-bit pressure. For example, 0x11, 0x2C gives isStop true and
                        // pressure 256 + 44 = 300.
                        temp = ConnectionReader.originalData.remove(0);
                        boolean isStop = ((temp >>> 4) & 0x0001)==1;
                        int pressure = temp & 0x0f;
                        temp = ConnectionReader.originalData.remove(0);
                        pressure = (pressure << 8) + (temp & 0x00ff);
                        callback.OnGetNIBPRealTime(isStop, pressure); // 画图
                    	}
                        break;
                    case TOKEN_PB_VALUE: // 测量完成
                        if(len==7)
                        {
                    		// len 7 is a full result. Bit 7 of the first byte flags an error, and
                    		// its low seven bits plus the next byte form the systolic value, so
                    		// 0x00, 0x78 gives 120. Mean, diastolic and pulse follow as single
                    		// bytes, and the grade comes from getGrade.
                    		temp = ConnectionReader.originalData.remove(0);//state + hdHigh
                            int state = temp & 0xFF;
                            boolean isErr = (((state>>>7)&0x01)==1);
                            int hdHigh = state & 0x7F;
                            int hdLow = ConnectionReader.originalData.remove(0) & 0xFF;
                            int hd = (hdHigh << 8) + hdLow;// 收缩压
                            int md = ConnectionReader.originalData.remove(0) & 0xFF;// 平均压
                            int ld = ConnectionReader.originalData.remove(0) & 0xFF;// 舒张压
                            int pr = ConnectionReader.originalData.remove(0) & 0xFF;// 脉率
                            callback.OnGetNIBPResult(isErr, pr, md, hd, ld,
                                    Analyser.getGrade(hd, ld), 10);
                        }
                        else if(len ==3)
                        {
                            int len0 = 0;
                            int id = 0;
                            // len 3 is an error report: bit 7 chooses NIBP_ERROR_0 or NIBP_ERROR_1
                            // and the low seven bits index into it, so an index past the table's
                            // end throws and ends the batch.
                            temp = ConnectionReader.originalData.remove(0);
                            len0 = temp & 0xFF;
                            id = len0 & 0x7f;
                            if (((len0 >>> 7)&0xFF)==0) {
                                callback.OnGetNIBPResult(true, 0, 0, 0, 0, 0,
                                		DeviceState.NIBP_ERROR_0[id]);
                            } else {
                                callback.OnGetNIBPResult(true, 0, 0, 0, 0, 0,
                                		DeviceState.NIBP_ERROR_1[id]);
                            }
                        }
                        break;
                    case 0x50:
                        // len 2 reports all-zero SpO2 parameters with the probe flag false; len 3
                        // discards its one payload byte.
                        if(len==2)
                        {
                            callback.OnGetSpO2Param(0, 0, 0, false, 0);
                        }
                        else if(len==3)
                        {
                            temp = ConnectionReader.originalData.remove(0);
                        }
                        break;
                    case 'Q':
                    	{
                    	// Sets the shared CommandProtocol flag before decoding. The third byte's
                    	// low nibble is the build version and its high nibble the NIBP version, so
                    	// 0x32 gives 2 and 3.
                    	CommandProtocol.isReadVer = true;
                        temp = ConnectionReader.originalData.remove(0);
                        int divide = ByteUtils.getH4((byte) temp);
                        int devide2 = ByteUtils.getL4((byte) temp);
                        temp = ConnectionReader.originalData.remove(0);
                        int major = ByteUtils.getH4((byte) temp);
                        int minor = ByteUtils.getL4((byte) temp);
                        temp = ConnectionReader.originalData.remove(0);
                        int buildVer = temp & 0x0F;
                        int nibp_version = (temp & 0xF0) >>> 4;
                        callback.OnGetDeviceVer(major, minor, divide, devide2, buildVer,
                                nibp_version);
                    	}
                        break;
                    case TOKEN_SPO2_WAVE: // SPO2波形
                        // Only len 4, two one-byte points, is decoded. The low seven bits are the
                        // value and bit 7 sets flag 1, so 0x85 gives data 5 and flag 1; otherwise
                        // flag keeps its value from construction.
                        if(len==4)
                        {
                            List<CommandProtocol.WavePoint> wavePointList = new ArrayList<CommandProtocol.WavePoint>();
                            for (int i = 0; i < 2; i++) {
                                CommandProtocol.WavePoint point = new CommandProtocol.WavePoint();
                                temp = ConnectionReader.originalData.remove(0);
                                temp  = temp&0x000000FF;
                                point.data = temp & 0x0000007F;
                                if (temp > 127)
                                    point.flag = 1;
                                wavePointList.add(point);
                            }
                            callback.OnGetSpO2Wave(wavePointList);
                        }
                        
                        break;
                    case TOKEN_SPO2_PARA: // SPO2参数
                    	{
                    	// Five bytes: SpO2, two bytes added together as the pulse value, perfusion
                    	// in tenths (25 gives 2.5), and a status byte. In the status byte, bit 1
                    	// clear means the probe is present and the top two bits become pb.
                    	int spo2 = ConnectionReader.originalData.remove(0) & 0xFF;
                    	int up = ConnectionReader.originalData.remove(0);
                		int low = ConnectionReader.originalData.remove(0);
                			up = up&0x000000FF;low = low&0x000000FF;
                		int	value =  (up & 0x00FF) + (low & 0x00FF);
                		int shifu = ConnectionReader.originalData.remove(0);//灌注指数
                		shifu = shifu&0x000000FF;
                		float perfusion  = shifu / 10f;
                		int zhuangtai = ConnectionReader.originalData.remove(0);
                		zhuangtai = zhuangtai&0x000000FF;
                		boolean isProbe = ((zhuangtai & 0x02) >>> 1 )==0;
                		int pb = (zhuangtai & 0xC0) >>> 6;
                        callback.OnGetSpO2Param(spo2, value, perfusion, isProbe, pb);
                    	}
                        break;
                    // SpO2 status reply, decoded like the other status replies.
                    case 0x54:
                    	{
                    		temp = ConnectionReader.originalData.remove(0);
                        	temp = ConnectionReader.originalData.remove(0);
                    		int status = ConnectionReader.originalData.remove(0);//项目字符号
                    		status = status&0x000000FF;
                    		int spo2_zh = ConnectionReader.originalData.remove(0);
                    		spo2_zh = spo2_zh & 0x000000FF;
                    		int spo2_sd = ConnectionReader.originalData.remove(0);
                    		spo2_sd = spo2_sd & 0x000000FF;
                    		String value1 =String.format("%02x", spo2_zh);
                    		String value2 = String.format("%02x", spo2_sd) ;
                    		callback.OnGetSpO2Status(status,Integer.valueOf(value2.substring(0,value2.length()/2)),Integer.valueOf(value2.substring(value2.length()/2,value2.length())),
                    				Integer.valueOf(value1.substring(0,value1.length()/2)),Integer.valueOf(value1.substring(value1.length()/2,value1.length())));
                    	}
                    	break;
                    case TOKEN_TEMP_START:// TEMP状态
                    	{
                        int temp_temp = ConnectionReader.originalData.remove(0);
                        temp_temp = ((temp_temp & 0x00FF) >>> 6) & 0x01;
                    	}
                        break;
                    case 0x71:// 体温状态
                    	{
                    	temp = ConnectionReader.originalData.remove(0);
                        temp = ConnectionReader.originalData.remove(0);
                		int status = ConnectionReader.originalData.remove(0);//项目字符号 
                		status = status&0x000000FF;
                		int ss = ConnectionReader.originalData.remove(0);
                		ss = ss & 0x000000FF;
                		int le = ConnectionReader.originalData.remove(0);
                		le = le&0x000000FF;
                		String value1 =String.format("%02x", ss);
                		String value2 = String.format("%02x", le) ;
                		callback.OnGetTmpStatus(status,Integer.valueOf(value2.substring(0,value2.length()/2)),Integer.valueOf(value2.substring(value2.length()/2,value2.length())),
                				Integer.valueOf(value1.substring(0,value1.length()/2)),Integer.valueOf(value1.substring(value1.length()/2,value1.length())));
                    	}
                        break;
                    case TOKEN_TEMP_OVER:
                    	{
                        // Bit 7 is the connect flag, bits 6-5 the channel, and bit 4 is both the
                        // hiLow value and, when clear, the sign that two reading bytes follow;
                        // with bit 4 set nothing more is read.
                        temp = ConnectionReader.originalData.remove(0) & 0xFF;
                        int flag = ((temp & 0x00FF) >>> 7) & 0x01;
                        int channel = ((temp & 0x0060) >>> 5);
                        int hiLow = (temp >>> 4) & 0x01;
                        boolean exist =((temp >>> 4) & 0x01)==0;
                        if (exist) {
                            temp = ConnectionReader.originalData.remove(0) & 0xFF;
                            int temp1 = ConnectionReader.originalData.remove(0) & 0xFF;
                            // The reading is big-endian, in hundredths above 30. A high byte over
                            // 200 gives no callback; below 200 reports code 1 and 1300 or more
                            // reports code 2, so valid values run from 32.00 to 42.99.
                            if (temp <= 200) {
                                int i = temp1 + (temp << 8);
                                // 检测是否失败
                                if (i < 200) {
                                    callback.OnGetTmp(flag == 0, hiLow == 0,
                                            0, channel, 1);
                                    // break leaves the switch, so the trailing byte is still
                                    // removed below.
                                    break;
                                }
                                if (i >= 1300) {
                                    callback.OnGetTmp(flag == 0, hiLow == 0,
                                            0, channel, 2);
                                    break;
                                }
                                // A multiple of 10 gains one hundredth, so 0x02, 0xD0 gives 720,
                                // which becomes 721; real is then 37.21 and the FLOOR formatting
                                // below yields 37.2.
                                if(i%10 == 0)
                                {
                                		i+=1;
                            	}
                                float real = 30f + i / 100f;
                                DecimalFormat fnum = new DecimalFormat();
                                // One decimal, rounded toward negative infinity, with no grouping
                                // separators and a dot, as Float.valueOf reads it in any locale.
                                fnum.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
                                fnum.setMaximumFractionDigits(1);
                                fnum.setGroupingSize(0);
                                fnum.setRoundingMode(RoundingMode.FLOOR);

                                callback.OnGetTmp(flag == 0, hiLow == 0,
                                        Float.valueOf(fnum.format(real)), channel, 0);
                            }
                        }
                    	}
                        break;
                    case TOKEN_GLU:
                    	{
                        // Bits 5-4 of the first byte select the result kind. 0 carries a reading.
                        // 1 and 2 discard two bytes and report that kind with value 0. 3 reads
                        // nothing more.
                        int le2 = (ConnectionReader.originalData.remove(0) & 0x000000FF) >>> 4&0x03;
                        if(le2 == 0)
                        {
                            int	iHallo = ConnectionReader.originalData.remove(0);
                            iHallo   = iHallo&0x000000FF;
                            
                    		int	iturn = ConnectionReader.originalData.remove(0);
                    		iturn  = iturn&0x000000FF;
                    		// Each byte is printed as hex and then parsed as decimal, so both must
                    		// hold decimal digits. For example, 0x01, 0x23 gives "1" and "23", and
                    		// (23 + 100) / 10 = 12.3. A hex digit a to f throws and ends the
                    		// batch.
                    		String sVale = Integer.toHexString(iHallo);
                    		String s = Integer.toHexString(iturn);
                    		float gul = ( Integer.valueOf(s)+Integer.valueOf(sVale)*100)/10f;
                    		 
                    		callback.OnGetGlu(gul, 0);
                        }
                        else if(le2 == 1)
                        {
                        	 byte[]temp101 = new byte[2];
                        	 temp101[0] = ConnectionReader.originalData.remove(0);
                        	 temp101[1] = ConnectionReader.originalData.remove(0);
                        	 callback.OnGetGlu(0, 1);
                        }
                        else if(le2 == 2)
                        {
                        	 byte[]temp101 = new byte[2];
                        	 temp101[0] = ConnectionReader.originalData.remove(0);
                        	 temp101[1] = ConnectionReader.originalData.remove(0);
                        	 callback.OnGetGlu(0, 2);
                        }
                    	}
                        break;
                    default:
                        // Unknown tokens are skipped by discarding len - 2 payload bytes, which
                        // keeps the queue aligned on the next packet.
                        for (int i = 0; i < len - 2; i++) {
                            temp = ConnectionReader.originalData.remove(0);
                        }
                        break;
                }// end switch

                // Every packet ends with one trailing byte, removed here whichever branch ran.
                temp = ConnectionReader.originalData.remove(0);// end
                receiveCount++;
            }// end while 
        }catch(Exception e) {
        	// Any exception, such as the queue running short or a malformed digit, abandons the
        	// rest of this batch; bytes already removed are not put back.
        	e.printStackTrace();
        }
        
        
    }

    /**
     * 收缩压分级: &lt;120, 120–129, 130–139, 140–159, 160–179, ≥180 mmHg
     **/
    public static int SYSRank(int sys) {
        // Every int falls in exactly one band, so the result is always 0 to 5 and a valid
        // RankTable row; for example, 135 gives 2 and 180 gives 5.
        int s = 0;
        if (sys < 120) {
            s = 0;
        } else if (sys >= 120 && (sys < 130)) {
            s = 1;
        } else if (sys >= 130 && (sys <= 139)) {
            s = 2;
        } else if (sys >= 140 && (sys <= 159)) {
            s = 3;
        } else if (sys >= 160 && (sys <= 179)) {
            s = 4;
        } else if (sys >= 180) {
            s = 5;
        }
        return s;
    }

    /**
     * 舒张压分级: &lt;80, 80~84, 85~89, 90~99, 100~109, ≥110 mmHg
     **/
    public static int DIARank(int dia) {
        // Also always 0 to 5 and a valid RankTable column; for example, 85 gives 2 and 79 gives 0.
        int d = 0;
        if (dia < 80) {
            d = 0;
        } else if (dia >= 80 && (dia <= 84)) {
            d = 1;
        } else if (dia >= 85 && (dia <= 89)) {
            d = 2;
        } else if (dia >= 90 && (dia <= 99)) {
            d = 3;
        } else if (dia >= 100 && (dia <= 109)) {
            d = 4;
        } else if (dia >= 110) {
            d = 5;
        }
        return d;
    }

    /**
     * Each RankTable entry equals the larger rank plus one, so the worse of the two readings sets
     * a grade from 1 to 6. For example, systolic 150 (rank 3) and diastolic 85 (rank 2) give 4.
     */
    public static int getGrade(int sys, int dia) {
        int x = SYSRank(sys);
        int y = DIARank(dia);
        return RankTable[x][y];
    }

    // 行: 收缩压等级, 列: 舒张压等级
    private static int[][] RankTable = { { 1, 2, 3, 4, 5, 6 },
            { 2, 2, 3, 4, 5, 6 },
            { 3, 3, 3, 4, 5, 6 },
            { 4, 4, 4, 4, 5, 6 },
            { 5, 5, 5, 5, 5, 6 },
            { 6, 6, 6, 6, 6, 6 }
    };
}
