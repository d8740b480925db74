package com.evtezo.maropastudies.adsController;

/**
 * Necesaria para mostrar un mensaje de error personalizado cuando el Ad falla
 */

public class AdOnLoadException extends Exception {
    /**
     * Constructor de este tipo de excepción
     * @param messsageError Mensaje de error
     */
    public AdOnLoadException(String messsageError) {
        // The message is passed unchanged, so getMessage returns it.
        super(messsageError);
    }
}
