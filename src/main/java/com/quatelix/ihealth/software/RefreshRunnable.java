/*
 * Runnable that redraws one AppDownloadButtonView by calling its refreshView when run.
 */
package com.quatelix.ihealth.software;

/**
 * 刷新按钮的runnable
 */
class RefreshRunnable implements Runnable {
	final AppDownloadButtonView owner;

	RefreshRunnable(AppDownloadButtonView app) {
		this.owner = app;
	}

	@Override
	public void run() {
		owner.refreshView();
	}

}
