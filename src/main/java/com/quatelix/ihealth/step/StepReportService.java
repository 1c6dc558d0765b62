/*
 * Every start sends one step-report request with a SportReportCallback bound to this service, then
 * asks to stop; it offers no binding.
 */
package com.quatelix.ihealth.step;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.quatelix.ihealth.api.ApiRequests;

/**
 * Uploads the step rows not reported yet (started by RsMainService's alarm and after a sync);
 * SportReportCallback broadcasts the server's answer. The request is sent from the main thread,
 * then the service stops.
 */
public class StepReportService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ApiRequests.reportStepInfo(new SportReportCallback(this));
        // stopSelf(startId) stops the service only if this is the latest start, so an overlapping
        // start keeps it alive for its own request.
        stopSelf(startId);
        // If the process is killed, the system does not recreate the service to retry.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
