/*
 * Posts a form-encoded serial to a given link on a background thread and copies the whole reply
 * text into the static res field of the BuyApp, BuyAppOk and related classes and SCDetail. The
 * constructor captures its arguments, and doInBackground sends the serial, joins the reply lines
 * and assigns the same string to each listed field. The BuyNejm and BuyAccess fields are not
 * assigned here. Callers must wait for the task to finish before reading those fields.
 */
package com.valradex.androidebook;

import android.os.AsyncTask;

import com.liberary.Activity.SCDetail;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class iserver2 extends AsyncTask {

   private String Link = "";
   private String Serial = "";
    private String Code = "";

   public iserver2(String strLink, String strSerial, String strCode){
	super();
        this.Link = strLink;
   	this.Serial = strSerial;
    this.Code = strCode;
   }


   @Override
   protected String doInBackground(Object... arg0) {

      String data = "";

      try {

         // The body is only serial=<value>, URL-encoded the same way as in iserver.
         data = URLEncoder.encode("serial", "UTF8") + "=" +
                         URLEncoder.encode(this.Serial, "UTF8");

         URL url = new URL(this.Link);

         URLConnection conn = url.openConnection();
         // Enabling output on an HTTP connection turns the request into a POST.
         conn.setDoOutput(true);
         OutputStreamWriter wr =
                    new OutputStreamWriter(conn.getOutputStream());
         wr.write(data);
         wr.flush();

         BufferedReader rd = new BufferedReader(new
                        InputStreamReader(conn.getInputStream()));
         StringBuilder sb = new StringBuilder();

         String line = "";
         // Line endings are dropped, so the lines of the reply are joined with no separator.
         while ((line = rd.readLine()) != null){
            sb.append(line);
         }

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
    BuyAppAll.res = sb.toString();
    BuyDics.res = sb.toString();
    BuyDx.res = sb.toString();
    BuyAppAbg.res = sb.toString();
    BuyUp.res = sb.toString();
    BuyUpddxchecker.res = sb.toString();
    BuySan.res = sb.toString();
    Payment.res = sb.toString();

    BuyAppOk.res = sb.toString();
    BuyUpOk.res = sb.toString();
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

      } catch (Exception e) {}

      // Failures are swallowed without any log, and the task result is always empty.
      return "";   }

 }
