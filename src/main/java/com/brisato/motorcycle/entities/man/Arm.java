/*
 * Arm limb entity: a BaseEntity built from the given image path and size, with no behaviour of its
 * own.
 */
package com.brisato.motorcycle.entities.man;

import com.brisato.motorcycle.WorldContext;
import com.brisato.motorcycle.entities.BaseEntity;

public class Arm extends BaseEntity
{
    public Arm(WorldContext context, String _filePath, float width, float height)
    {
        super(context,  _filePath, width, height, null, null);
    }
}
