package com.evtezo.maropastudies.callbacksController;

/*
 * Interfaces delegate, necesarios para que funcione el ASync
 **/
public interface DownloaderCallback {
    /**
     *
     * Callback que devuelve lo que necesites
     * @param obj Objeto devuelto en ejecución
     *
     */
    void processControlPanelFinish(Object obj);
    /**
     *
     * Callback que devuelve lo que necesites
     * @param obj Objeto devuelto en ejecución
     *
     */
    void processUrlSoundCloudFinish(Object obj);

    /**
     *
     * Callback que devuelve lo que necesites
     * @param obj Objeto devuelto en ejecución
     *
     */
    void processCoverFinish(Object obj);

    /**
     *
     * Callback que devuelve lo que necesites
     * @param obj Objeto devuelto en ejecución
     *
     */
    void processUrlCoverFinish(Object obj);
}
