package com.evtezo.maropastudies.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.evtezo.maropastudies.entityController.PanelBlogJson;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Funciones para gestionar el panel de control
 */
public class PanelManager {
    /**
     * The panel JSON and its update date are two keys in this one private preferences file. Each
     * is saved by its own apply call, so the two writes land independently.
     */
    private static final String CONTROL_PANEL_PREFERENCES = "filePreferences";
    private static final String CONTROL_PANEL_JSON  = "jsonPreferences";
    private static final String CONTROL_PANEL_UPDATED  = "controlPanelUpdated";
    /**
     * Only the day is stored, with no time or zone, so two saved dates can differ only in whole
     * calendar days in the device's default time zone.
     */
    private static final String DATE_FORMAT  = "dd/MM/yyyy";


    /**
     * Funcion para actualizar las preferencias del panel de control
     * @param context
     * @param panelBlogJson
     */
    public static void updateControlPanel(
            Context context,
            PanelBlogJson panelBlogJson) {

        // Escribir las nuevas preferencias
        writeControlPanelPreferences(context, panelBlogJson);
        // Escribir la actualizacion de estas preferencias
        writeControlPanelDateUpdated(context);
    }

    /**
     * Funcion para obtener el json de las preferencias
     * @param context
     * @return
     */
    public static PanelBlogJson getControlPanel(Context context) {
        // Null when nothing has been saved yet or the stored text cannot be read back.
        return readControlPanelPreferences(context);
    }


    /**
     * Funcion para escribir las preferencias
     * @param context
     * @param panelBlogJson
     */
    private static void writeControlPanelPreferences(
            Context context,
            PanelBlogJson panelBlogJson) {
        // Obtener las preferencias
        SharedPreferences filePreferences = context.getSharedPreferences(CONTROL_PANEL_PREFERENCES,
                Context.MODE_PRIVATE);
        // Obtener editor
        SharedPreferences.Editor editorPreferences = filePreferences.edit();
        // Objeto para convertir el json del panel activo a texto
        Gson gson = new Gson();
        // Pasar el panel activo a texto
        String jsonValue = gson.toJson(panelBlogJson);
        // Guardar el panel activo en texto
        editorPreferences.putString(CONTROL_PANEL_JSON, jsonValue);
        // Aplicar cambios
        editorPreferences.apply();
    }

    /**
     * Funcion para leer las preferencias
     * @param context
     * @return
     */
    private static PanelBlogJson readControlPanelPreferences(Context context) {
        // Devolver el json del panel de control
        PanelBlogJson panelBlogJson = null;
        try {
            // Obtener las preferencias
            SharedPreferences filePreferences = context.getSharedPreferences(CONTROL_PANEL_PREFERENCES,
                    Context.MODE_PRIVATE);
            // Objeto para leer el json guardado como texto
            String jsonValue = filePreferences.getString(CONTROL_PANEL_JSON, "");
            // Empty text is the default for a missing key, so nothing saved returns null instead
            // of passing empty input to Gson.
            if (jsonValue != null && jsonValue.equals("")) {
                panelBlogJson = null;
            }
            else {
                // Instancia con el parseador de texto a json
                Gson gson = new Gson();
                // Generar el json a partir del texto leido de las preferencias
                panelBlogJson = gson.fromJson(jsonValue, PanelBlogJson.class);
            }
        }
        catch (Exception e) {
            // Any failure, including text that Gson cannot map to PanelBlogJson, is only printed
            // and the result stays null.
            e.printStackTrace();
        }
        return panelBlogJson;
    }

    /**
     * Funcion para guardar la fecha de actualizacion
     * @param context
     */
    private static void writeControlPanelDateUpdated(Context context) {
        // Obtener las preferencias
        SharedPreferences filePreferences = context.getSharedPreferences(CONTROL_PANEL_PREFERENCES,
                Context.MODE_PRIVATE);
        // Obtener editor
        SharedPreferences.Editor editorPreferences = filePreferences.edit();
        // Formateador actual
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT);
        // Fecha actual (hoy)
        Date actualDate = new Date();
        // Guardar la fecha de actualizacion
        editorPreferences.putString(CONTROL_PANEL_UPDATED, simpleDateFormat.format(actualDate));
        // Aplicar cambios
        editorPreferences.apply();
    }

    /**
     * Leer la fecha de actualizacion
     * @param context
     * @return
     */
    private static String readControlPanelDateUpdated(Context context) {
        // Obtener las preferencias
        SharedPreferences filePreferences = context.getSharedPreferences(CONTROL_PANEL_PREFERENCES,
                Context.MODE_PRIVATE);
        // Returns empty text when no update was ever saved. Parsing that in needUpdate throws,
        // which counts as needing an update.
        return filePreferences.getString(CONTROL_PANEL_UPDATED, "");
    }

    /**
     * Funcion para saber si ha pasado mas de un dia entre dos fechas
     * @param actualDate
     * @param preferencesUpdateDate
     * @return
     */
    private static boolean differenceBetweenDatesIsBiggerThanOneDay(Date actualDate,
                                                                    Date preferencesUpdateDate) {
        return actualDate.getTime() - preferencesUpdateDate.getTime() > 24 * 60 * 60 * 1000;
    }

    /**
     * Funcion para saber si se necesita o no actualizar el panel de control
     * @param context
     * @return
     */
    public static boolean needUpdate(Context context) {
        // Por defecto si se necesita la actualizacion
        boolean result = true;
        // Fecha de hoy
        Date actualDate = new Date();
        // Formateador
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT);
        // Fecha de la ultima actualizacion
        Date updatePreferencesDate = null;
        try {
            // The saved text must match dd/MM/yyyy. Missing or unreadable text throws here, and
            // the catch below turns it into a required update.
            updatePreferencesDate = simpleDateFormat.parse(readControlPanelDateUpdated(context));
        }
        catch (Exception e) {
            Log.d("CONTROLPANELMANAGER", e.getMessage());
            updatePreferencesDate = null;
        }
        // Comprobar si se tiene o no necesidad de actualizar
        result = (updatePreferencesDate == null)  ||
                differenceBetweenDatesIsBiggerThanOneDay(actualDate, updatePreferencesDate);
        // Devolver la respuesta
        return result;
    }
}
