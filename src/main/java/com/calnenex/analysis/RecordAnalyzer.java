/*
 * Reads a record file laid out as header length, header, sample rate and 16-bit samples. It finds
 * beats as peaks above 60% of the maximum that lie at least a quarter second apart, and writes the
 * results into the entry. Nothing in the entry changes unless the whole file was read.
 */
package com.calnenex.analysis;

import com.calnenex.data.RecordEntry;
import com.ecg.common.RecordFile;
import com.ecgsdk.data.error.FileFormatException;
import com.ecgsdk.data.error.FileParseException;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Analyses a finished record file (<dir>/<id>.ecg): fills in its duration (s), size (bytes), mean heart rate
 * (beats/min) and abnormal rate (% of RR intervals more than 20% off the median).
 */
public class RecordAnalyzer {

    public static void analyze(RecordEntry entry, String dir) throws FileFormatException, FileParseException, IOException {
        File file = RecordFile.path(dir, entry.id);
        DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
        int rate;
        short[] samples;
        try {
            int headerLength = in.readInt();
            // A header length beyond the file size cannot be right, so it is refused before any
            // bytes are skipped.
            if (headerLength < 0 || headerLength > file.length()) {
                throw new FileFormatException("bad header length " + headerLength);
            }
            in.skipBytes(headerLength);
            rate = in.readInt();
            if (rate <= 0) {
                throw new FileFormatException("bad sample rate " + rate);
            }
            // The 8 bytes are the two ints, and an odd trailing byte is ignored. Example: a
            // 1008-byte file with an empty header holds 500 samples.
            samples = new short[(int) ((file.length() - 8 - headerLength) / 2)];
            for (int i = 0; i < samples.length; i++) samples[i] = in.readShort();
        } catch (EOFException e) {
            throw new FileFormatException("truncated record");
        } finally {
            in.close();
        }
        if (samples.length == 0) {
            throw new FileParseException("no samples");
        }
        // Starting at 0 means a record with no positive sample finds no beats.
        int max = 0;
        for (short s : samples) max = Math.max(max, s);
        List<Integer> rr = new ArrayList<Integer>();
        int last = -1;
        for (int i = 0; i < samples.length; i++) {
            // Example at 250 Hz: peaks at samples 0, 200 and 400 each clear the 62-sample gap,
            // giving two RR intervals of 800 ms.
            if (max > 0 && samples[i] > max * 6 / 10 && (last < 0 || i - last > rate / 4)) {
                if (last >= 0) rr.add((i - last) * 1000 / rate);
                last = i;
            }
        }
        int heartRate = 0, abnormal = 0;
        if (!rr.isEmpty()) {
            long sum = 0;
            for (int r : rr) sum += r;
            // Mean rate from mean RR: with two 800 ms intervals, 60000 * 2 / 1600 = 75.
            heartRate = (int) (60000L * rr.size() / sum);
            List<Integer> sorted = new ArrayList<Integer>(rr);
            Collections.sort(sorted);
            int median = sorted.get(sorted.size() / 2), off = 0;
            // Counts intervals off by more than a fifth: with a median of 800, 1000 counts (200 *
            // 5 > 800) but 950 does not.
            for (int r : rr) if (Math.abs(r - median) * 5 > median) off++;
            abnormal = off * 100 / rr.size();
        }
        entry.duration = String.valueOf(samples.length / rate);
        entry.size = String.valueOf(file.length());
        entry.heartRate = String.valueOf(heartRate);
        entry.abnormalRate = String.valueOf(abnormal);
    }
}
