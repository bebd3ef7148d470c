package com.vivo.mobilead.net;

/**
 * Runs one request and gives back what its answer was parsed into.
 */
public abstract class BaseHttpExecutor {
    public abstract Object execute() throws AdException;
}
