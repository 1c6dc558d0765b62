/*
 * Waits one second on its own thread, then has the weight activity's Bluetooth thread write alert
 * level 3 with the given bytes. If the wait is interrupted, the write still happens.
 */
package com.quatelix.ihealth.health;

class AlertLevelWriter extends Thread {
    final  Weight2RsActivity activity;
    private final byte[] alertData;

    AlertLevelWriter(Weight2RsActivity activity, byte[] alertData) {
        super();
        this.activity = activity;
        this.alertData = alertData;
    }

    @Override
    public void run() {
        try {
            sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        activity.bthThread.writeLlsAlertLevel(3, alertData);
    }
}
