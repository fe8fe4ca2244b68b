package com.common.hatom.core;

/**
 * Told when the container's first page reports it has finished loading (PageLifecyclePlugin).
 */
public interface PageFinishedListener {

    void onFirstPageFinished();
}
