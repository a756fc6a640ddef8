/*
 * Holds one intro slide: a drawable resource id for the image and its caption text. Adapter_intro
 * reads the public fields directly rather than the accessors.
 */
package com;

public class intro_model {
    public int introimage;
    public String introtitle;

    public intro_model(int introimage, String introtitle) {
        this.introimage = introimage;
        this.introtitle = introtitle;
    }

    public int getIntroimage() {
        return introimage;
    }

    public void setIntroimage(int introimage) {
        this.introimage = introimage;
    }

    public String getIntrotitle() {
        return introtitle;
    }

    public void setIntrotitle(String introtitle) {
        this.introtitle = introtitle;
    }
}
