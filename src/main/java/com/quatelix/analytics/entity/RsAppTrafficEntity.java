/*
 * Holds one app's accumulated traffic, split into mobile and Wi-Fi send and receive byte counts,
 * plus the uid totals read last time, so the next reading only needs to add its difference from
 * them.
 */
package com.quatelix.analytics.entity;

/**
 * Traffic of one app since it was first counted: bytes by network type, and the uid totals seen
 * at the last update (the base of the next delta).
 */
public class RsAppTrafficEntity {
    /**
     * Stays -1 until setID assigns one, so -1 marks an entity that has no id yet.
     */
    private long id = -1;
    private String pkgName;
    public long gprsSend;
    public long gprsRecv;
    public long wifiSend;
    public long wifiRecv;
    public long lastTx;
    public long lastRx;

    public RsAppTrafficEntity(String pkgName) {
        this.pkgName = pkgName;
    }

    public long getID() {
        return id;
    }

    public void setID(long id) {
        this.id = id;
    }

    public String getPkgName() {
        return pkgName;
    }
}
