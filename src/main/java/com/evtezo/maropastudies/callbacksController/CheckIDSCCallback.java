package com.evtezo.maropastudies.callbacksController;

/*
 * Interfaces delegate, necesarios para que funcione el ASync
 **/
public interface CheckIDSCCallback {
    /**
     *
     * Callback que devuelve lo que necesites
     * @param obj Objeto devuelto en ejecución
     *
     */
    void takeAnotherID(Object obj);
    /**
     *
     * Callback que devuelve lo que necesites
     * @param obj Objeto devuelto en ejecución
     *
     */
    void correctID(Object obj);
}
