/*
 * Rescans the owner's cache directory, adding each file's size as measured by the owner and
 * recording its last-modified time, then writes the total and the count into the owner's counters.
 */
package com.quatelix.ihealth.utils;

import java.io.File;

/** Recalculates the cache size. */
class CacheSizeTask implements Runnable {
  final DiskCache.Stats owner;

  CacheSizeTask(DiskCache.Stats owner) {
    this.owner = owner;
  }

  @Override public void run() {
    int totalSize = 0;
    int fileCount = 0;
    
    File[] fileList = owner.dir.listFiles();
    // When listFiles returns null, for example because the directory is missing or unreadable,
    // both counters keep their previous values.
    if (fileList != null) {
        for (File file : fileList) {
            totalSize += owner.getSize(file);
            fileCount++;
            owner.fileTimes.put(file, file.lastModified());
        }
        owner.totalSize.set(totalSize);
        owner.fileCount.set(fileCount);
    } 
  }
}
