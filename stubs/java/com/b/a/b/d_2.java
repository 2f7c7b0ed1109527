package com.b.a.b;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Universal-image-loader's ImageLoader under its shrunk name com.b.a.b.d_2, handing on to the
 * served library: a() is the shared loader, a(configuration) initialises it.
 */
public class d_2 {

    private static final d_2 instance = new d_2();

    public static d_2 a() {
        return instance;
    }

    public void a(e_2 configuration) {
        ImageLoader.getInstance().init(configuration.configuration);
    }
}
