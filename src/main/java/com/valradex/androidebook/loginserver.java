/*
 * Posts a device serial as a one-field form to a given link in the background and spreads the
 * server's whole reply across the static res fields of a wide range of screen classes. This
 * includes screens in two other imported packages. The constructor stores the link and the serial,
 * and doInBackground does the exchange when the task is executed. The task's own result is always
 * empty, so the reply is shared only through those fields. Any exception ends the work with none
 * of them changed.
 */
package com.valradex.androidebook;

import android.os.AsyncTask;

import com.liberary.Activity.SCDetail;
import com.lorderel.lecturioo.step1.allinonevideo.Activity_GetNumber;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class loginserver extends AsyncTask<Object, Object, String> {
    private String Link = "";
    private String Serial = "";

    public loginserver(String link, String serial) {
        this.Link = link;
        this.Serial = serial;
    }

    @Override
    protected String doInBackground(Object... arg0) {
        try {
            // URL-encodes the serial so separators cannot break the form: "x=1&y" is sent as
            // serial=x%3D1%26y.
            String str = URLEncoder.encode("serial", "UTF8") + "=" + URLEncoder.encode(this.Serial, "UTF8");
            // The empty suffix leaves the body as the single serial pair.
            String data = str + "";
            URL url = new URL(this.Link);
            URLConnection conn = url.openConnection();
            // For an http or https link, allowing output switches the request from GET to POST.
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(data);
            // Flushing is needed so the encoded body leaves the writer's buffer before the
            // connection is asked for a reply.
            wr.flush();
            // Reading the input stream completes the request; an HTTP error status or a network
            // fault throws here, so the reply loop and every assignment are skipped.
            BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String line = rd.readLine();
                if (line == null) {
                    break;
                }
                // Line endings are dropped, so a two-line reply "yes" and "42" becomes "yes42" for
                // every reader below.
                sb.append(line);
            }
            // Hand the server reply to every screen that reads it.
            BuyNejm.res = sb.toString();
            BuyNejmOk_online.res = sb.toString();
            BuyApp.res = sb.toString();
            BuyApp2.res = sb.toString();
            BuyApp3.res = sb.toString();
            BuyApp4.res = sb.toString();
            BuyApp5.res = sb.toString();
            BuyApp6.res = sb.toString();
            BuyApp7.res = sb.toString();
            BuyApp8.res = sb.toString();
            BuyApp10.res = sb.toString();
            BuyApp11.res = sb.toString();
            BuyApp12.res = sb.toString();
            BuyApp14.res = sb.toString();
            BuyApp16.res = sb.toString();
            BuyApp17.res = sb.toString();
            BuyApp18.res = sb.toString();
            BuyApp19.res = sb.toString();
            BuyApp33.res = sb.toString();
            BuyAccess.res = sb.toString();
            BuyAccessPed.res = sb.toString();
            BuyAccessNeuro.res = sb.toString();
            BuyAccessPharm.res = sb.toString();
            BuyAccessCardio.res = sb.toString();
            BuyAccessGyn.res = sb.toString();
            BuyAccessOk_online.res = sb.toString();
            BuyAccessPedOk_online.res = sb.toString();
            BuyAccessNeuroOk_online.res = sb.toString();
            BuyAccessPharmOk_online.res = sb.toString();
            BuyAccessCardioOk_online.res = sb.toString();
            BuyAccessGynOk_online.res = sb.toString();
            BuyAppAll.res = sb.toString();
            BuyDics.res = sb.toString();
            BuyDx.res = sb.toString();
            BuyAppAbg.res = sb.toString();
            BuyUp.res = sb.toString();
            BuyUp_online.res = sb.toString();
            BuyLexi.res = sb.toString();
            BuyBmj.res = sb.toString();
            BuyUpddxchecker.res = sb.toString();
            BuySan.res = sb.toString();
            Payment.res = sb.toString();
            BuyAppOk.res = sb.toString();
            BuyUpOk.res = sb.toString();
            BuyUpOk_online.res = sb.toString();
            BuylexiOk_online.res = sb.toString();
            BuybmjOk_online.res = sb.toString();
            BuyAppOk2.res = sb.toString();
            BuyAppOk3.res = sb.toString();
            BuyAppOk4.res = sb.toString();
            BuyAppOk5.res = sb.toString();
            BuyAppOk6.res = sb.toString();
            BuyAppOk7.res = sb.toString();
            BuyAppOk8.res = sb.toString();
            BuyAppOk9.res = sb.toString();
            BuyAppOk10.res = sb.toString();
            BuyAppOk11.res = sb.toString();
            BuyAppOk12.res = sb.toString();
            BuyAppOk14.res = sb.toString();
            BuyAppOk16.res = sb.toString();
            BuyAppOk17.res = sb.toString();
            BuyAppOk18.res = sb.toString();
            BuyAppOk19.res = sb.toString();
            BuyAppOk33.res = sb.toString();
            BuyAppAllOk.res = sb.toString();
            BuyDicsOk.res = sb.toString();
            BuyDxOk.res = sb.toString();
            BuyAppAbgOk.res = sb.toString();
            BuyUpddxcheckerOk.res = sb.toString();
            BuySanOk.res = sb.toString();
            SCDetail.res = sb.toString();
            Change.res = sb.toString();
            ChangeBook.res = sb.toString();
            MainMenuNew.res = sb.toString();
            // Activity_GetNumber and SCDetail come from other packages through the imports above
            // and receive the same reply text as the screens in this package.
            Activity_GetNumber.res = sb.toString();
        } catch (Exception e) {
        }
        // Callers of the task get an empty string whether the exchange succeeded or failed;
        // success shows only through the updated res fields.
        return "";
    }
}
