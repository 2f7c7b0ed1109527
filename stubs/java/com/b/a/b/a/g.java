package com.b.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * Universal-image-loader's QueueProcessingType under its shrunk name com.b.a.b.a.g: the order in
 * which queued image loads run, handed on as the served library's type.
 */
public enum g {
    LIFO(QueueProcessingType.LIFO);

    public final QueueProcessingType type;

    g(QueueProcessingType type) {
        this.type = type;
    }
}
