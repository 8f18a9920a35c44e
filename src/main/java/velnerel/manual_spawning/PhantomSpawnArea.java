package velnerel.manual_spawning;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Location;

public class PhantomSpawnArea {
    private int[] yHeight = new int[2];
    private int halfDiameter;

    /**
     * @param minY     min height "over" the player
     * @param maxY     max height "over" the player
     * @param diameter diameter of the spawn plane on the x/z axes
     */
    public PhantomSpawnArea(int minY, int maxY, int diameter) {
        yHeight[0] = minY;
        yHeight[1] = maxY;
        // Integer division drops the remainder, e.g. a diameter of 9 gives 4.
        halfDiameter = diameter / 2;
    }

    public int getHalfDiameter() {
        return halfDiameter;
    }

    public int getBlockHeightForSpawnPlane(Location pLoc) {
        // get height
        int addHeight = ThreadLocalRandom.current().nextInt(yHeight[0], yHeight[1] + 1);
        return pLoc.getBlockY() + addHeight;
    }
}
