// Stand-in for the Bukkit API (not served here): only what the plug-in calls.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
    private final int x, y, z;
    private Material type = Material.AIR;
    private byte lightLevel = 0;

    public Block(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public byte getLightLevel() {
        return lightLevel;
    }

    /** Set by the host: the stand-in computes no light. */
    public void setLightLevel(int lightLevel) {
        this.lightLevel = (byte) lightLevel;
    }
}
