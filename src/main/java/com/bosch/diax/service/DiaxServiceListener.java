package com.bosch.diax.service;

/**
 * Receives progress updates of a DIAX service.
 */
public interface DiaxServiceListener {

    /**
     * On progress.
     *
     * @param progress
     *            the progress
     */
    void onProgress(DiaxServiceProgress progress);

}
