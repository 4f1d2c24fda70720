package com.privitra.modules.bulletin.models;

import java.io.Serializable;

/**
 * A bulletin: the message to show and an optional link to open.
 */
public class BulletinModel implements Serializable {
    private final String message;
    private final String url;

    public BulletinModel(String message, String url) {
        this.message = message;
        this.url = url;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }
}
