package com.vivo.unionsdk.client;

/**
 * Carries the login worker, and so its activity, to the task on the main thread.
 */
public class LoginActivityRef {
    public final LoginWorker worker;

    public LoginActivityRef(LoginWorker worker) {
        this.worker = worker;
    }
}
