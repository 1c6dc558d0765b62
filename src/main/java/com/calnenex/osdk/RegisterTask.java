/*
 * Runs core.register with the given user info and callback; EcgOpenApiHelper.registerUser starts
 * it on a thread named register after its own checks pass.
 */
package com.calnenex.osdk;

import com.calnenex.osdk.EcgOpenApiCallback.RegisterCallback;

final class RegisterTask implements Runnable {

    final EcgOpenApiCore core;
    private final UserInfo info;
    private final RegisterCallback callback;

    RegisterTask(EcgOpenApiCore core,
    		UserInfo info,
                 RegisterCallback callback) {
        this.core = core;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public final void run() {
        core.register(info, callback);
    }
}
