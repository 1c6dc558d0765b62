/*
 * Stores each value as a file named by its key's hashCode and tracks sizes and use times in Stats.
 * Writes remove the old entry's size, write the file and count it again. Reads refresh the use
 * time. Every public operation is synchronized on the cache, and the size totals are atomic
 * because the background counting thread updates them too.
 */
package com.quatelix.ihealth.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The disk side of CacheManager: a directory holding one UTF-8 file per key. Stats keeps the
 * totals and each file's last use, and removes the least recently used files while the total is
 * over the limit.
 */
class DiskCache {
    final Stats stats;

    DiskCache(File dir, long maxSize) {
        dir.mkdirs();
        stats = new Stats(dir, maxSize);
    }

    /**
     * The file name is the decimal hashCode of the key.
     */
    private File file(String key) {
        return new File(stats.dir, String.valueOf(key.hashCode()));
    }

    synchronized void put(String key, String value) throws IOException {
        File file = file(key);
        // Runs before the overwrite, while the old file still exists, so the old size is
        // subtracted; add then counts the new size.
        stats.forget(file);
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(value.getBytes("UTF-8"));
        } finally {
            out.close();
        }
        // Counting the file may evict older files at once to get back under the limit.
        stats.add(file);
    }

    synchronized String get(String key) throws IOException {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until read returns -1; the bytes are decoded only once the whole file is read,
            // so a multi-byte UTF-8 character split across buffers stays intact.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            // A successful read marks the entry as recently used, which protects it from the next
            // eviction.
            stats.touch(file);
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    synchronized boolean remove(String key) {
        File file = file(key);
        // Must run before the delete, because forget only subtracts sizes of files that still
        // exist.
        stats.forget(file);
        return file.delete();
    }

    static class Stats {
        final File dir;
        final long maxSize;
        /**
         * A synchronized map; iterating it still requires holding its lock, which is why add locks
         * it while scanning.
         */
        final Map<File, Long> fileTimes = Collections.synchronizedMap(new HashMap<File, Long>());
        final AtomicLong totalSize = new AtomicLong();
        final AtomicInteger fileCount = new AtomicInteger();

        /** The totals of the files already there are counted in the background. */
        Stats(File dir, long maxSize) {
            this.dir = dir;
            this.maxSize = maxSize;
            new Thread(new CacheSizeTask(this)).start();
        }

        long getSize(File file) {
            return file.length();
        }

        /**
         * Example with a 50 MB limit: the total is 49 MB and a 2 MB file is added, giving 51 MB;
         * the entry with the oldest use time, say 1.5 MB, is removed, leaving 49.5 MB, and the
         * loop ends.
         */
        void add(File file) {
            fileCount.incrementAndGet();
            totalSize.addAndGet(getSize(file));
            touch(file);
            // At least one file is always kept, so a single value larger than the limit stays
            // stored.
            while (totalSize.get() > maxSize && fileCount.get() > 1) {
                File oldest = null;
                synchronized (fileTimes) {
                    for (Map.Entry<File, Long> e : fileTimes.entrySet()) {
                        if (oldest == null || e.getValue() < fileTimes.get(oldest)) {
                            oldest = e.getKey();
                        }
                    }
                }
                // The loop stops when no older entry is left to remove, so the newly written file
                // is never evicted by its own add.
                if (oldest == null || oldest.equals(file)) {
                    break;
                }
                forget(oldest);
                oldest.delete();
            }
        }

        void touch(File file) {
            long now = System.currentTimeMillis();
            // The use time is stored both as the file's modification time on disk and in the
            // in-memory map used for eviction.
            file.setLastModified(now);
            fileTimes.put(file, now);
        }

        void forget(File file) {
            fileTimes.remove(file);
            // For a missing file only the map entry is dropped; the totals are left alone, so they
            // are never reduced twice for one file.
            if (file.exists()) {
                fileCount.decrementAndGet();
                totalSize.addAndGet(-getSize(file));
            }
        }
    }
}
