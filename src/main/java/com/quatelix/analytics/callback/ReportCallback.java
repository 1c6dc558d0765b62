package com.quatelix.analytics.callback;

import com.quatelix.analytics.entity.DiagReport;

/**
 * Result of one upload: code is 200 on success, else the server's status or 905.
 */
public interface ReportCallback {
    void onCompleted(DiagReport report, int code);
}
