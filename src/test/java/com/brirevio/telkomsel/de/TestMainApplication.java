package com.brirevio.telkomsel.de;

import java.io.IOException;

import backend.StubBackend;

/**
 * Robolectric uses this in place of MainApplication under test: it starts the backend replacement
 * on a free loopback port once per JVM and points the app at it before any app code runs.
 */
public class TestMainApplication extends MainApplication {

    private static StubBackend backend;

    public static StubBackend backend() {
        return backend;
    }

    @Override
    public void onCreate() {
        if (backend == null) {
            try {
                backend = StubBackend.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("api.base.url", backend.baseUrl());
        }
        super.onCreate();
    }
}
