/*
 * Head entity: a BaseEntity built with a caller-chosen shape type, such as CIRCLE, plus an image
 * path and size, and no behaviour of its own.
 */
package com.brisato.motorcycle.entities.man;

import com.brisato.motorcycle.WorldContext;
import com.brisato.motorcycle.entities.BaseEntity;
import com.brisato.motorcycle.entities.ShType;

public class Head extends BaseEntity {
    public Head(WorldContext context, ShType type, String _filePath, float width, float height) {
        super(context, type, _filePath, width, height, null, null);
    }
}
