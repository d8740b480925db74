/*
 * Serves as the base for ad-showing screens: subclasses call onCreate with their layout, which
 * loads the stored panel, the font and the ad container. addBanner and addInterstitial choose an
 * ad chooser from the partner name in the panel and set this activity as its delegate, so load
 * failures come back to onFailedLoadBanner and onFailedLoadInterstitial. Each of those retries at
 * most once with the panel's fallback partner and ID.
 */
package com.evtezo.maropastudies.activityPackage;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;

import com.evtezo.maropastudies.R;
import com.evtezo.maropastudies.adsController.AdAppnextChooser;
import com.evtezo.maropastudies.adsController.AdChooser;
import com.evtezo.maropastudies.adsController.AdFacebookChooser;
import com.evtezo.maropastudies.adsController.AdStartappChooser;
import com.evtezo.maropastudies.callbacksController.AdsFailedCallBack;
import com.evtezo.maropastudies.entityController.PanelBlogJson;
import com.evtezo.maropastudies.tools.PanelManager;

/*Clase base de los activities que muestran anuncios*/
public class MasterActivity extends AppCompatActivity implements AdsFailedCallBack {

    public static final int NOTIFICATION_ID = 151202151;
    protected PanelBlogJson panelBlogJson;
    protected RelativeLayout adLayout;
    protected Typeface myFont;
    protected AdChooser adChooser;
    /**
     * Cleared after the first failure of each kind, so fallback ads are requested only once per
     * activity instance.
     */
    private boolean showInterstitial=true;
    private boolean showBanner=true;

    /**
     * An overload, not an override, so subclasses must call it explicitly; initViews comes after
     * setContentView because it looks up adLayout in that layout.
     */
    protected void onCreate(Bundle savedInstanceState,int layoutMaster) {
        super.onCreate(savedInstanceState);
        setContentView(layoutMaster);
        initViews();
    }

    public void initViews(){
        // May be null; callers check it before reading ad settings.
        panelBlogJson = PanelManager.getControlPanel(getApplicationContext());
        myFont = Typeface.createFromAsset(getAssets(), "Sansation.ttf");
        adLayout = (RelativeLayout) findViewById(R.id.adLayout);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /*Activa MultiDex*/
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here so secondary dex classes can load before any other code of the activity
        // runs.
        MultiDex.install(this);
    }

    protected void addBanner(String bannerPartner,String bannerId){
        // A null partner name throws NullPointerException in the string switch; unknown names add
        // no banner.
        switch (bannerPartner) {
            case "APPNEXT":
                break;
            case "FACEBOOK":
                adChooser = new AdFacebookChooser();
                adChooser.delegate = this;
                adLayout.addView(adChooser.genBanner(MasterActivity.this, bannerId));
                break;
            case "STARTAPP":
                adChooser = new AdStartappChooser();
                adChooser.delegate = this;
                adLayout.addView(adChooser.genBanner(MasterActivity.this, bannerId));
                break;
            default:
                break;
        }
    }

    protected void addInterstitial(String interstitialPartner,String interstitialId){
        // Each call replaces adChooser, so only the latest chooser stays referenced.
        switch (interstitialPartner) {
            case "APPNEXT":
                adChooser = new AdAppnextChooser();
                adChooser.delegate = this;
                adChooser.genInterstitial(MasterActivity.this, interstitialId);
                break;
            case "FACEBOOK":
                adChooser = new AdFacebookChooser();
                adChooser.delegate = this;
                adChooser.genInterstitial(MasterActivity.this, interstitialId);
                break;
            case "STARTAPP":
                adChooser = new AdStartappChooser();
                adChooser.delegate = this;
                adChooser.genInterstitial(MasterActivity.this, interstitialId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailedLoadBanner() {
        /*Solo añade una vez*/
        if(showBanner){
            // The flag is cleared even after the fallback is requested, so a failure of the
            // fallback itself triggers nothing.
            addBanner(panelBlogJson.getOnFailedBannerPartner(),panelBlogJson.getOnFailedBannerId());
        }
        showBanner = false;
    }

    @Override
    public void onFailedLoadInterstitial() {
        /*Solo añade una vez*/
        if(showInterstitial){
            addInterstitial(panelBlogJson.getOnFailedInterstitialPartner(),panelBlogJson.getOnFailedInterstitialId());
        }
        showInterstitial = false;
    }
}
