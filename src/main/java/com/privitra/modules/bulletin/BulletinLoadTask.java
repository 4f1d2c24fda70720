/*
 * Fetches a bulletin over HTTP on a background thread and turns the outcome into listener calls on
 * the main thread. onPreExecute and onPostExecute bracket the load with onLoading(true) and
 * onLoading(false), and doInBackground hands over the body or null. onPostExecute then takes one
 * path: onError for no body, onBulletinError for a body that is not a JSON object, or onLoaded
 * followed by the redirect pair when a link is present, else onComplete and onFinish. The listener
 * must be set before execute, since both main-thread steps call it without a null check.
 */
package com.privitra.modules.bulletin;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.privitra.modules.bulletin.models.BulletinModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Loads a bulletin, a JSON object with optional "message" and "url" members, and reports each step
 * to the listener on the main thread.
 */
public class BulletinLoadTask extends AsyncTask<Map, Void, String> {
    public interface LoadListener {
        void onLoading(boolean isLoading);

        void onLoaded(BulletinModel model);

        void onRedirect(String redirectUrl);

        void onOpenUrl(String link);

        void onComplete();

        void onFinish();

        void onError();

        void onBulletinError();
    }

    private final String url;
    private LoadListener listener;

    public BulletinLoadTask(Context context, String url) {
        this.url = url;
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onLoading(true);
    }

    /**
     * Returns the body, or null when the request fails.
     */
    @Override
    protected String doInBackground(Map... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Any status other than 200 yields null, which onPostExecute reports as onError.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                in.close();
                return out.toString("UTF-8");
            } finally {
                // Runs on every exit from the inner block, the early null return included.
                connection.disconnect();
            }
        } catch (IOException e) {
            // A malformed URL, a refused connection or a read failure all end here as null.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String body) {
        listener.onLoading(false);
        if (body == null) {
            listener.onError();
            return;
        }
        BulletinModel model;
        try {
            JSONObject json = new JSONObject(body);
            // optString gives an empty string for a missing member, so a body of {} yields an
            // empty message and url and takes the onComplete path.
            model = new BulletinModel(json.optString("message"), json.optString("url"));
        } catch (JSONException e) {
            listener.onBulletinError();
            return;
        }
        listener.onLoaded(model);
        if (!TextUtils.isEmpty(model.getUrl())) {
            // the link is what the user must follow, so the screen stays
            listener.onRedirect(model.getUrl());
            listener.onOpenUrl(model.getUrl());
        } else {
            listener.onComplete();
            listener.onFinish();
        }
    }
}
