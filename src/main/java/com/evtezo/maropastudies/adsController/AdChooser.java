package com.evtezo.maropastudies.adsController;

import android.app.Activity;
import android.view.View;

import com.evtezo.maropastudies.callbacksController.AdsFailedCallBack;

/**
 * Clase abstracta que sirve para cargar un anuncio dependiente de la marca
 */

public abstract class AdChooser {
    /**
     * This must be set before genBanner or genInterstitial is called. Most failure callbacks in
     * the subclasses use it without a null check.
     */
    public AdsFailedCallBack delegate = null;

    /**
     * Genera un banner, es obligatorio implementarlo especializado.
     * @param context Actividad contenedora
     * @param bannerIDGoogle ID del banner
     * @return Banner creado, view con el anuncio
     */
    public abstract View genBanner(final Activity context, String bannerIDGoogle);

    /**
     * Forza una llamada a la función que muestra un anuncio instersticial
     * @param context Actividad contenedora
     * @param interstitialIDGoogleDFP ID del intersticial
     */
    public abstract void genInterstitial(final Activity context, final String interstitialIDGoogleDFP);


}
