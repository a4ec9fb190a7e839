package com.garbetix.lovelocket.AdsWithAdmobOnly;

/**
 * The look a TemplateView gives a native ad. The app only uses the default one.
 */
public class NativeTemplateStyle {

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
