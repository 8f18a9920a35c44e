package velnerel.manual_spawning;

public class PhantomSpawnConditions {
    private boolean respectSeaLevel;
    private int maxLightLevel;
    private int maxGroupSize;
    private double spawnChanceMultiplier;

    public PhantomSpawnConditions(boolean seaLevel, int maxLightLevel, int maxGroupSize,
            double spawnChanceMultiplier) {
        this.respectSeaLevel = seaLevel;
        this.maxLightLevel = maxLightLevel;
        this.maxGroupSize = maxGroupSize;
        this.spawnChanceMultiplier = spawnChanceMultiplier;
    }

    public boolean getRespectSeaLevel() {
        return respectSeaLevel;
    }

    public int getMaxLightLevel() {
        return maxLightLevel;
    }

    public int getMaxGroupSize() {
        return maxGroupSize;
    }

    private double getSpawnChanceMultiplier() {
        return spawnChanceMultiplier;
    }
    

    /**
     * @param score The phantom score
     * @return The spawn probability for the player with the input score
     */
    public double getSpawnChance(int score) {
        // score converted to whole days (integer division)
        double x = score / 24000;
        x = (x - 3) / x;
        return x * getSpawnChanceMultiplier();
    }

}
