/*
 * Stand-in for uCrop (com.yalantis.ucrop), an image crop library that no registry here serves:
 * a small working replacement with the members this app calls. See README, "Stand-ins".
 */
package com.yalantis.ucrop.model;

import java.io.Serializable;

/** A crop ratio x:y with the title its button shows. */
public class AspectRatio implements Serializable {
    private final String title;
    private final float x;
    private final float y;

    public AspectRatio(String title, float x, float y) {
        this.title = title;
        this.x = x;
        this.y = y;
    }

    public String getAspectRatioTitle() {
        return title;
    }

    public float getAspectRatioX() {
        return x;
    }

    public float getAspectRatioY() {
        return y;
    }
}
