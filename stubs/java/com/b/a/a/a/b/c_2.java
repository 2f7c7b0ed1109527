package com.b.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

/**
 * Universal-image-loader's Md5FileNameGenerator under its shrunk name com.b.a.a.a.b.c_2: names
 * disk cache files by the MD5 of the image URI (the served library's generator).
 */
public class c_2 extends Md5FileNameGenerator {
}
