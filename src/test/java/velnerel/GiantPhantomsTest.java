/*
 * Tests giant phantoms. A tier file is written to the plug-in folder before start with
 * giant_phantoms on, then a natural phantom is spawned for a player and its stats are read from
 * the entities listing. Going by the scores used, tier keys count ticks above max_obj_value, which
 * is 72000 by default: 72999 is 999 above and 72500 is 500 above.
 */
package velnerel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GiantPhantomsTest {
    @TempDir
    Path dir;

    /**
     * A valid tier at key 0, put first so that a score just past the threshold still finds a tier.
     */
    private static final String tier0 = "'0': {size: 1, health: 21.0, speed: 0.8, follow_distance: 17.0, attack_damage: 7.0}\n";

    private Server startWithTiers(String tiers) throws Exception {
        // Written before start, so the plug-in reads this file instead of writing the five default
        // tiers checked below.
        Files.createDirectories(dir.resolve("plugins/VelneRel"));
        Files.writeString(dir.resolve("plugins/VelneRel/giantPhantomsConfiguration.yml"), tiers);
        return TestServer.start(dir, "giant_phantoms", true);
    }

    @Test
    void phantomGetsStatsOfTierBelowScore() throws Exception {
        Server server = startWithTiers(tier0 + "'1': {size: 9, health: 50.0, speed: 4.0, follow_distance: 28.0, attack_damage: 30.0}\n");
        // 72000 + 1999928000: tier 0 gets a share of 1 in about 2e9
        TestServer.run(server, "join Steve", "score Steve 2000000000", "phantom Steve");
        assertTrue(TestServer.run(server, "entities").contains(
                ": size 9, max health 50.0, health 50.0, speed 4.0, follow range 28.0, attack damage 30.0, target Steve"));
    }

    @Test
    void missingTierFileIsWrittenWithDefaults() throws Exception {
        TestServer.start(dir, "giant_phantoms", true);
        YamlConfiguration tiers = YamlConfiguration.loadConfiguration(dir.resolve("plugins/VelneRel/giantPhantomsConfiguration.yml").toFile());
        // getKeys keeps the file's order, so this also checks that the default tiers come out in
        // rising order.
        assertEquals(List.of("0", "24000", "48000", "72000", "208000"), List.copyOf(tiers.getKeys(false)));
    }

    @Test
    void badSectionsAreWarnedAboutAndSkipped() throws Exception {
        // abc is not an integer key, and tier 1 gives health as 50, which YAML loads as an integer
        // rather than a double, so both sections are skipped with warnings.
        Server server = startWithTiers("abc: {size: 2}\n" + tier0
                + "'1': {size: 9, health: 50, speed: 4.0, follow_distance: 28.0, attack_damage: 30.0}\n"
                + "'1000': {size: 4, health: 30.0, speed: 1.0, follow_distance: 20.0, attack_damage: 11.0}\n");
        // With no lines, run returns what was printed during start, which is when the tier file is
        // read.
        String warnings = TestServer.run(server);
        assertTrue(warnings.contains("Please check abc in the config!") && warnings.contains("Section names must be an integer!"));
        assertTrue(warnings.contains("Please check 1.health in the config!") && warnings.contains("Skipped section."));
        // score 999 above max_obj_value: below tier 1000, and tier 1 was skipped
        TestServer.run(server, "join Steve", "score Steve 72999", "phantom Steve");
        String entities = TestServer.run(server, "entities");
        assertTrue(entities.contains("size 1, max health 21.0") && !entities.contains("size 9"));
        // 2000000000 is far more than 1000 above the threshold, and the listing shows the stats of
        // tier 1000.
        TestServer.run(server, "score Steve 2000000000", "phantom Steve");
        assertTrue(TestServer.run(server, "entities").contains("size 4, max health 30.0"));
    }

    @Test
    void scoreBelowLowestTierGivesDefaultPhantom() throws Exception {
        Server server = startWithTiers("'1000': {size: 4, health: 30.0, speed: 1.0, follow_distance: 20.0, attack_damage: 11.0}\n");
        TestServer.run(server, "join Steve", "score Steve 72500");
        assertTrue(TestServer.run(server, "phantom Steve").contains("stays"));
        String entities = TestServer.run(server, "entities");
        // Size 0 and health 20.0 show that no tier was applied, yet the phantom still stays.
        assertTrue(entities.contains(": size 0, max health 20.0, health 20.0, speed 0.7, follow range 16.0, attack damage 6.0, target Steve"));
        assertFalse(entities.contains("size 4"));
    }
}
