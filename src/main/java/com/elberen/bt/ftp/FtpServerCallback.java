package com.elberen.bt.ftp;

/**
 * Receives FTP server events: session open and close, access requests, transfer progress, and put,
 * get and delete results.
 */
public interface FtpServerCallback {

    void onFtpServerOpened(String remoteAddress);

    void onFtpServerClosed();

    void onFtpServerAccessRequested(String remoteAddress, int fileSize, String fileName, byte operation,
            String remotePath);

	void onFtpServerFileTransferInProgress(int current, int total);

    void onFtpServerPutCompleted(String fileName, byte status);

    void onFtpServerGetCompleted(String fileName, byte status);

    void onFtpServerDelCompleted(String fileName, byte status);
}
