package com.chuanglan.shanyan_sdk.login;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.d.h;

/**
 * Stand-in for the one-key login SDK's look of its authorisation page (shrunk name) and its
 * builder a_3. The stand-in shows no page, so the builder takes the app's settings (texts, sizes,
 * pictures, an extra view, protocol links) and keeps none of them.
 */
public class a_2 {

    public static class a_3 {
        public a_3 a(String navText) {
            return this;
        }

        public a_3 a(Drawable navReturn) {
            return this;
        }

        public a_3 e(int size) {
            return this;
        }

        public a_3 g(int size) {
            return this;
        }

        public a_3 f(int size) {
            return this;
        }

        public a_3 c(Drawable logo) {
            return this;
        }

        public a_3 n(int offset) {
            return this;
        }

        public a_3 r(int offset) {
            return this;
        }

        public a_3 w(int offset) {
            return this;
        }

        public a_3 d(Drawable loginButton) {
            return this;
        }

        public a_3 a(View view, boolean inNavBar, boolean closesPage, h listener) {
            return this;
        }

        public a_3 G(int offset) {
            return this;
        }

        public a_3 a(String name, String url) {
            return this;
        }

        public a_3 b(String name, String url) {
            return this;
        }

        public a_2 a() {
            return new a_2();
        }
    }
}
