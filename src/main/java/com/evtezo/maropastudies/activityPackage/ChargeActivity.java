package com.evtezo.maropastudies.activityPackage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.evtezo.maropastudies.R;
import com.evtezo.maropastudies.callbacksController.CheckIDSCCallback;
import com.evtezo.maropastudies.callbacksController.DownloaderCallback;
import com.evtezo.maropastudies.downloaderController.CheckSCId;
import com.evtezo.maropastudies.downloaderController.ControlPanelDownloader;
import com.evtezo.maropastudies.entityController.PanelBlogJson;
import com.evtezo.maropastudies.tools.PanelManager;
import com.evtezo.maropastudies.tools.Tools;
import com.google.gson.Gson;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Splash screen. It refreshes the control panel when needed, checks each candidate ID from the
 * panel in order, then opens InitActivity.
 */
public class ChargeActivity extends Activity implements DownloaderCallback, CheckIDSCCallback{
	
	protected Typeface myFont;
	private TextView chargeTitle;
	private PanelBlogJson panelJson;
	/**
	 * Milliseconds to wait before leaving the splash when no panel download runs: 3000 ms is 3 s.
	 */
	private static final long DELAY = 3000;
	private CheckSCId checkSCId;
	/**
	 * Position in idsSC of the ID being checked. Only takeAnotherID advances it.
	 */
	private int indexSC=0;
	private String[] idsSC;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after the content
		// is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_charge);
		initViews();
		getURLPanel();
	}
	
	public void initViews(){
		myFont = Typeface.createFromAsset(getAssets(), "Sansation.ttf");
		chargeTitle = (TextView) findViewById(R.id.chargeTitle);
		chargeTitle.setTypeface(myFont);
	}
	
	public void getURLPanel(){
		// Downloads only when both an update is due and a connection exists; otherwise the stored
		// panel is kept.
		if(PanelManager.needUpdate(getApplicationContext()) && Tools.checkConnection(getApplicationContext())){ // necesita actualizarse y tiene internet
			ControlPanelDownloader panelDown = new ControlPanelDownloader(getApplicationContext());
			panelDown.delegate = this;
			try {
				panelDown.execute(getString(R.string.urlPanel));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			/*Si el panel no necesita actualizarse o no hay internet, se pasa al InitActivity
			 */
			if(!Intent.ACTION_VIEW.equals(getIntent().getAction())){
				// Reached only when the launching intent's action is not ACTION_VIEW; such
				// launches stay on this screen.
				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						Intent mainIntent = new Intent().setClass(ChargeActivity.this, InitActivity.class);
						startActivity(mainIntent); //otro caso que se pasa al main activity
						ChargeActivity.this.finish();
					}
				};
				/*Timer para que a los 3 segundos se cargue el InitActivity
				 *si no se ha obtenido una URL deeplink.
				 */
				Timer timer = new Timer();
				// The task runs on the Timer's own thread after DELAY, not on the main thread.
				timer.schedule(task, DELAY);
			}
		}
	}

	@Override
	public void processUrlCoverFinish(Object output) {
	}

	@Override
	public void processCoverFinish(Object output) {
	}

	@Override
	public void processUrlSoundCloudFinish(Object output) {
	}

	@Override
	public void processControlPanelFinish(Object output) {
		// The panel arrives as a JSON string. A null or empty string makes fromJson return null
		// and leads to the else branch.
		String jsonValue = (String) output;
		Gson gson = new Gson();
		panelJson = gson.fromJson(jsonValue, PanelBlogJson.class);
		
		if(panelJson!=null){
			/*Comprobamos la URL de SoundCloud antes de hacer nada*/
			idsSC = panelJson.getSCId().split(",");
			checkSCId = new CheckSCId(getApplicationContext());
			checkSCId.delegate = this;
			try {
				// The check URL is the test URL with the current ID appended. The result comes
				// back through correctID or takeAnotherID.
				checkSCId.execute(panelJson.getUrlSoundCloudTest()+idsSC[indexSC]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{ //entra al InitActivity si no ha funcionado el descargar panel blog json
			PanelManager.updateControlPanel(getApplicationContext(), panelJson);
			Intent mainIntent = new Intent().setClass(ChargeActivity.this, InitActivity.class);
			startActivity(mainIntent); //otro caso que se pasa al main activity
			ChargeActivity.this.finish();
		}
	}

	@Override
	public void correctID(Object output) {
		//SOLO llega aqui si la url para acceder a las canciones es correcta
		/*Aquí sigue lo normal*/
		panelJson.setSCId(idsSC[indexSC]);
		PanelManager.updateControlPanel(getApplicationContext(), panelJson);
		if(!Intent.ACTION_VIEW.equals(getIntent().getAction())){
			Intent mainIntent = new Intent().setClass(ChargeActivity.this, InitActivity.class);
			startActivity(mainIntent); //otro caso que se pasa al main activity
			ChargeActivity.this.finish();
		}
	}

	@Override
	public void takeAnotherID(Object output) {
		//Llamado cuando el ID actual no es válido
		indexSC++;
		// With three IDs, indexSC is 3 after the third failure and no further check starts.
		if(indexSC>=idsSC.length){ //no quedan IDs por probar
			Toast.makeText(getApplicationContext(), getString(R.string.limitRequest), Toast.LENGTH_LONG).show();
			// When no ID passes, the first one is saved so the panel still holds a single ID.
			panelJson.setSCId(idsSC[0]);
			PanelManager.updateControlPanel(getApplicationContext(), panelJson);
			if(!Intent.ACTION_VIEW.equals(getIntent().getAction())){
				Intent mainIntent = new Intent().setClass(ChargeActivity.this, InitActivity.class);
				startActivity(mainIntent); //otro caso que se pasa al main activity
				ChargeActivity.this.finish();
			}
		}else{
			try{ //volvemos a intentar con el siguiente
				// A new task is needed each time, because an AsyncTask instance can execute only
				// once.
				checkSCId = new CheckSCId(getApplicationContext());
				checkSCId.delegate = this;
				checkSCId.execute(panelJson.getUrlSoundCloudTest()+idsSC[indexSC]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
}
