/*
 * Updates core's login flag and login info before calling the wrapped callback, so that callback
 * already sees the new state.
 */
package com.calnenex.osdk;

import com.calnenex.osdk.EcgOpenApiCallback.LOGIN_FAIL_MSG;
import com.calnenex.osdk.EcgOpenApiCallback.LoginCallback;

/**
 * Keeps core's login state in step with each login outcome before passing it on: a login the server (or the
 * saved login) accepted sets loggedIn and hands the login to the uploader, a failed one clears loggedIn.
 */
final class LoginCallbackWrapper implements LoginCallback {
    private final EcgOpenApiCore core;
    private final LoginCallback callback;

    LoginCallbackWrapper(EcgOpenApiCore core, LoginCallback callback) {
        this.core = core;
        this.callback = callback;
    }

    @Override
    public void loginOk() {
        EcgOpenApiCore.getLoggedInFlag(core).set(true);
        // Reads the login back from settings, so the login must be saved there before loginOk
        // runs.
        EcgOpenApiCore.setLoginInfo(core, EcgOpenApiCore.getSettings(core).getLoginInfo());
        callback.loginOk();
    }

    @Override
    public void loginFailed(LOGIN_FAIL_MSG msgId) {
        // A failure clears only the flag; the login info that core holds is left as it was.
        EcgOpenApiCore.getLoggedInFlag(core).set(false);
        callback.loginFailed(msgId);
    }
}
