/*
 * Keeps a reference to core and defines nothing else, so it acts on no frame.
 */
package com.calnenex.osdk;

import com.ecg.usb.record.EcgListeners;

/**
 * The record session's frame listener; frames carry nothing the callbacks report.
 */
final class EcgFrameHandler implements EcgListeners.FrameListener {
    private final EcgOpenApiCore core;

    EcgFrameHandler(EcgOpenApiCore core) {
        this.core = core;
    }
}
