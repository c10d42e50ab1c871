package com.renvofen;

import org.junit.rules.ExternalResource;

import backend.BackendServer;

/**
 * Runs the backend stand-in on the port that app.properties names, for the length of each test.
 */
public class BackendRule extends ExternalResource {

    private BackendServer mServer;

    @Override
    protected void before() throws Exception {
        mServer = new BackendServer();
        mServer.start(BackendServer.DEFAULT_PORT);
    }

    @Override
    protected void after() {
        mServer.stop();
    }

    public BackendServer server() {
        return mServer;
    }
}
