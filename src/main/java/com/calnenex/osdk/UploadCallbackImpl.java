/*
 * After an upload only the file is deleted; the row, now at state 13, stays in the list.
 */
package com.calnenex.osdk;

import com.calnenex.data.RecordEntry;

import java.io.File;

/**
 * A record the server took is kept in the list but its file is removed from the cache.
 */
final class UploadCallbackImpl implements RecordUploader.Callback {
    private final EcgOpenApiCore core;

    UploadCallbackImpl(EcgOpenApiCore core) {
        this.core = core;
    }

    @Override
    public void uploaded(RecordEntry entry, File file) {
        file.delete();
    }
}
