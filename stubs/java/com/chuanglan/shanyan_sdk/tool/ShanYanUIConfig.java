package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

/**
 * Stand-in for the one-key login SDK's look of its authorisation page and its Builder. The
 * stand-in shows no page, so the builder takes the app's settings (texts, sizes, pictures, an
 * extra view, protocol links) and keeps none of them. The size and offset setters keep the short
 * names the app calls them by: which size or offset each one sets is not known here.
 */
public class ShanYanUIConfig {

    public static class Builder {
        public Builder setNavText(String navText) {
            return this;
        }

        public Builder setNavReturnImgPath(Drawable navReturn) {
            return this;
        }

        public Builder e(int size) {
            return this;
        }

        public Builder g(int size) {
            return this;
        }

        public Builder f(int size) {
            return this;
        }

        public Builder setLogoImgPath(Drawable logo) {
            return this;
        }

        public Builder n(int offset) {
            return this;
        }

        public Builder r(int offset) {
            return this;
        }

        public Builder w(int offset) {
            return this;
        }

        public Builder setLogBtnImgPath(Drawable loginButton) {
            return this;
        }

        public Builder addCustomView(View view, boolean inNavBar, boolean closesPage, ShanYanCustomInterface listener) {
            return this;
        }

        public Builder G(int offset) {
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig();
        }
    }
}
