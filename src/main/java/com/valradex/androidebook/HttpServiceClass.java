package com.valradex.androidebook;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts to one URL and keeps the answer: Leaderboard calls ExecutePostRequest() on a background
 * thread, then reads getResponseCode(), and getResponse() or getErrorMessage().
 */
public class HttpServiceClass {

    private final String url;
    private int responseCode;
    private String message;
    private String response;

    public HttpServiceClass(String url) {
        this.url = url;
    }

    public void ExecutePostRequest() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.getOutputStream().close();
            responseCode = connection.getResponseCode();
            message = connection.getResponseMessage();
            if (responseCode == 200) {
                StringBuilder sb = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');
                }
                reader.close();
                response = sb.toString();
            }
        } finally {
            connection.disconnect();
        }
    }

    public String getResponse() {
        return response;
    }

    public String getErrorMessage() {
        return message;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
