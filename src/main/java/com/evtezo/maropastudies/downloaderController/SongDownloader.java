package com.evtezo.maropastudies.downloaderController;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.evtezo.maropastudies.R;
import com.evtezo.maropastudies.activityPackage.InitActivity;
import com.evtezo.maropastudies.callbacksController.DownloaderCallback;
import com.evtezo.maropastudies.entityController.SongEnt;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.Random;

/**
 * Downloads the first URL argument as an mp3 to external storage. A notification shows progress
 * and, at the end, opens the file.
 */
public class SongDownloader extends AsyncTask<String, String, String> {
    public DownloaderCallback delegate = null;
    private SongEnt songEnt;
    private Context context;
    private String songLocalPath;

    private int idNotificacion;
    private NotificationManager notificationManager;
    private Notification notification;


    /**
     * @param contDescarga Activiti en el que se visualiza la descarga
     * @param entidadMusica Estructura con los datos de la canción
     */
    public SongDownloader(Context contDescarga, SongEnt entidadMusica) {
        context = contDescarga;
        songEnt = entidadMusica;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        //id de notificación aleatorio
        Random r = new Random();
        // nextInt(1000000) plus 12345 gives an id from 12345 to 1012344. The same id is the
        // notification id and the PendingIntent request code, so every later notify call replaces
        // this notification.
        int valorDado = r.nextInt(1000000);
        idNotificacion = valorDado + 12345;

        Intent i = new Intent(context, InitActivity.class);
        PendingIntent pendingIntentNotificacion = PendingIntent.getActivity(context,
                idNotificacion, i, Intent.FLAG_ACTIVITY_NEW_TASK);

        // Muestra la notificación
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        CharSequence ticker = context.getString(R.string.txt_downloading);
        CharSequence contentTitle = context.getString(R.string.app_name);
        CharSequence contentText = songEnt.getSongTitle();
        notification = new NotificationCompat.Builder(context)
                .setContentIntent(pendingIntentNotificacion)
                .setTicker(ticker)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setSmallIcon(R.drawable.icon_launcher)
                .setVibrate(null)
                .setSound(null)
                .setDefaults(0)
                .build();
        notificationManager.notify(idNotificacion, notification);
    }

    @Override
    protected void onProgressUpdate(String... progress) {
        Log.d("ANDRO_ASYNC", progress[0]);
    }

    @Override
    protected String doInBackground(String... aurl) {
        InputStream input = null;
        OutputStream output = null;
        try {

            File rootCarpetaRoot = Environment.getExternalStorageDirectory();
            File carpetaMp3 = new File(rootCarpetaRoot.getAbsolutePath() + "/Music");
            if (!carpetaMp3.exists())
                carpetaMp3.mkdirs();
            //// INICIA LA DESCARGA
            URL url = new URL(aurl[0]); //ruta de descarga
            URLConnection conexion = url.openConnection(); //abre conexion con la url
            conexion.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10.4; en-US; rv:1.9.2.2) Gecko/20100316 Firefox/3.6.2");
            conexion.connect();
            // This value is the divisor for every percentage below.
            // It is -1 when the server gives no length; then no percentage is shown.
            int lenghtOfFile = conexion.getContentLength();// // obtiene el tamaño del archivo para calcular el porcentaje
            // input lee el fichero mp3
            input = new BufferedInputStream(url.openStream());
            Date date = new Date();
            // The name is the sanitised title plus "_", epoch milliseconds and ".mp3". For
            // example, "AC/DC" at 1500000000000 becomes "AC_DC_1500000000000.mp3". Repeat
            // downloads of a title therefore get different names unless started in the same
            // millisecond.
            String targetFileName = toFileNamePart(songEnt.getSongTitle()) + "_" + date.getTime() + ".mp3";
            // Assigned before any data is written, and set back to null if the download then fails.
            // onPostExecute depends on it.
            songLocalPath = carpetaMp3.getAbsolutePath() + "/" + targetFileName;
            // output construye el fichero anterior con los datos del input
            output = new FileOutputStream(songLocalPath);

            //lee los datos del input y escribe en el output
            byte data[] = new byte[1024];
            long total = 0;

            Intent i = new Intent(context, InitActivity.class);
            // Same request code with FLAG_UPDATE_CURRENT, so the existing PendingIntent is updated
            // rather than duplicated.
            PendingIntent pendingIntentNotificacion = PendingIntent.getActivity(context,
                    idNotificacion, i, PendingIntent.FLAG_UPDATE_CURRENT);

            int count;
            while ((count = input.read(data)) != -1) {
                total += count;
                //// ACTUALIZA NOTIFICACIÓN
                int porcentaje = (int) ((total * 100) / lenghtOfFile);
                if (lenghtOfFile > 0 && porcentaje % 10 == 0) { //Actualiza cada 10%

                    CharSequence contentTitle = context.getString(R.string.app_name);
                    CharSequence contentText = context.getString(R.string.txt_downloading) + " " + (100 * total / lenghtOfFile) + "% " + songEnt.getSongTitle();
                    Notification noti = new NotificationCompat.Builder(context)
                            .setContentIntent(pendingIntentNotificacion)
                            .setTicker(null)
                            .setContentTitle(contentTitle)
                            .setContentText(contentText)
                            .setSmallIcon(R.drawable.icon_launcher)
                            .build();
                    notificationManager.notify(idNotificacion, noti);
                }
                // Actualiza la tarea
                publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                output.write(data, 0, count); //Write data to file
            }
            output.flush();  //Flush output
            //Close streams
            output.close();
            input.close();
            // Success and failure both return null. onPostExecute tells them apart only through
            // songLocalPath.
            return null;

        } catch (Exception e) {
            // The failed file is not reported as downloaded, and the streams are closed.
            songLocalPath = null;
            try {
                if (output != null) output.close();
                if (input != null) input.close();
            } catch (Exception closeError) {
            }
        }
        return null;
    }

    /**
     * A null title becomes "null". Only '/', '\\' and NUL are replaced; all other characters are
     * kept.
     */
    private static String toFileNamePart(String title) {
        if (title == null) {
            return "null";
        }
        return title.replace('/', '_').replace('\\', '_').replace('\0', '_');
    }

    /**
     * If the download failed, songLocalPath is null and new File(null) throws
     * NullPointerException. The catch then shows the offline toast and removes the notification.
     * Otherwise the progress notification is replaced by one that opens the file.
     */
    protected void onPostExecute(String unused) {
        super.onPostExecute(unused);
        try {
            //Intent que lanza el sistema de musica (si se entra en la notificación)
            Intent i = new Intent();
            i.setAction(android.content.Intent.ACTION_VIEW);
            File file = new File(songLocalPath);
            i.setDataAndType(Uri.fromFile(file), "audio/*");
            PendingIntent pendingIntentNotificacion = PendingIntent.getActivity(context,
                    idNotificacion, i, Intent.FLAG_ACTIVITY_NEW_TASK);

            // Muestra la notificación
            CharSequence ticker = context.getString(R.string.txt_finished);
            CharSequence contentTitle = context.getString(R.string.app_name);
            CharSequence contentText = context.getString(R.string.txt_downloaded) + " " + songEnt.getSongTitle();
            notification = new NotificationCompat.Builder(context)
                    .setContentIntent(pendingIntentNotificacion)
                    .setTicker(ticker)
                    .setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setSmallIcon(R.drawable.icon_launcher)
                    .setVibrate(null)
                    .setSound(null)
                    .setDefaults(0)
                    .build();

            // Reuses idNotificacion, so this replaces the progress notification.
            notificationManager.notify(idNotificacion, notification);
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.offline), Toast.LENGTH_SHORT).show();
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(idNotificacion);
        }

    }

}
