/*
 * Runs core.login with the given openId and callback; EcgOpenApiHelper.login starts it on a thread
 * named login, so the login work stays off the caller's thread.
 */
package com.calnenex.osdk;

import com.calnenex.osdk.EcgOpenApiCallback.LoginCallback;

final class LoginTask implements Runnable {

    final EcgOpenApiCore core;
    private final String openId;
    private final LoginCallback callback;

    LoginTask(EcgOpenApiCore core,
              String openId,
              LoginCallback callback) {
        this.core = core;
        this.openId = openId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        core.login(openId, callback);
    }
}
