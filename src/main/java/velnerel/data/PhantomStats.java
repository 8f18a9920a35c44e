package velnerel.data;

import java.io.File;
import java.io.IOException;
import java.util.TreeMap;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Phantom;
import org.bukkit.plugin.java.JavaPlugin;

import velnerel.exceptions.ConsoleErrorMessage;
import velnerel.exceptions.ConsoleWarningMessage;
import velnerel.exceptions.DebugMessage;

/**
 * Static registry of stat tiers keyed by score. initiate must run first; until then every lookup
 * logs an error and yields the vanilla phantom.
 */
public class PhantomStats {
	
	public static final String fileName = "giantPhantomsConfiguration.yml";
	
	//size of stats depend on int 'restingTicks' and each phantom gets assigned all following stats
	private static final String sizeName = "size";
	private static final String healthName = "health";
	private static final String speedName = "speed";
	private static final String followDistanceName = "follow_distance";
	private static final String attackDmgName = "attack_damage";
	//attention: if more stats are added here, several methods in this class have to be adapted as well!
	
	private static boolean initialised = false;
	/**
	 * A TreeMap keeps keys ascending, so getPhantomStats can walk the tiers in order and use
	 * higherKey to find the next threshold.
	 */
	private static TreeMap<Integer,PhantomStats> allStats = null;
	
	private int size;
	private double health;
	private double speed;
	private double followDistance;
	private double attackDmg;
	
	private PhantomStats(int size,double health,double speed,double followDistance,double attackDmg) {
		this.size=size;
		this.health=health;
		this.speed=speed;
		this.followDistance=followDistance;
		this.attackDmg=attackDmg;
	}
	
	public String toString() {
		StringBuilder stringB = new StringBuilder("PhantomStats:");
		stringB.append(" size = "+getSize());
		stringB.append(", health = "+getHealth());
		stringB.append(", speed = "+getSpeed());
		stringB.append(", range = "+getRange());
		stringB.append(", attDmg = "+getDamage());
		stringB.append("\n");
		return stringB.toString();
	}
	
	private int getSize() {
		return size;
	}
	
	private double getHealth() {
		return health;
	}
	
	private double getSpeed() {
		return speed;
	}

	private double getRange() {
		return followDistance;
	}

	private double getDamage() {
		return attackDmg;
	}
	
	//baseValue is the vanilla value of a normal phantom
	private AttributeModifier getAttributeModifier(double baseValue, double goalValue) {
		// The modifier is an offset from the base value, so the final value equals goalValue only
		// while no other modifier sits on the attribute. For example, base health 20 and goal 35
		// give +15.
		double modifyValue = goalValue - baseValue;
		return new AttributeModifier("PSC_Plugin",modifyValue,AttributeModifier.Operation.ADD_NUMBER);
	}
	
	//the vanilla PhantomStats
	private static PhantomStats getDefaultPhantom() {
		// Same values as section "0" in createFile, so a missing config and the lowest tier behave
		// alike.
		return new PhantomStats(0,20,0.7,16,6);
	}
	
	/**
	 * Assign CHANCES for given restTicks integer based on prior defined PhantomStats (allStats).
	 * CHANCES for different state of each setting correspond to the distance between the
	 * associated fixed int values that the given score has passed.
	 * @param restingTicks
	 * @return PhantomStats tuple based on given phantom-score (restingTicks)
	 */
	private static PhantomStats getPhantomStats(int restingTicks) {
		
		if (allStats==null || !initialised) {
			new ConsoleErrorMessage("giant_phantoms", "-", "PhantomStats was not initiated correctly. Please contact developer!");
			return getDefaultPhantom();
		}
		
		// Maps a running total to a tier, so the ceilingKey of a random number picks each tier
		// with a chance proportional to its share.
		TreeMap<Integer,PhantomStats> chances = new TreeMap<Integer,PhantomStats>();
		
		for (int key : allStats.keySet()) {
			int diff = restingTicks-key+1;
			
			// Tiers whose key lies above the score get no share.
			if (diff<=0)
				continue;
			
			int scoreDiff; //e.g. if score is 42k and allStats has 20k and 40k defined, the 20k entry gets a share of 20k and the 40k entry a share of 2k
			if (allStats.higherKey(key) != null && restingTicks>=allStats.higherKey(key))
				scoreDiff = allStats.higherKey(key)-key;
			else
				scoreDiff = restingTicks-key;
			
			// Shares are stacked into running totals. Score 30000 with keys 0, 24000 and 48000
			// gives {24000: tier 0, 30000: tier 24000}: randomInt 0..24000 picks tier 0, and
			// 24001..30000 picks tier 24000.
			if (!chances.isEmpty())
				scoreDiff+=chances.lastKey();
			
			// A tier with a share of 0 (key equal to the score) keeps the lower tier's running total.
			chances.putIfAbsent(scoreDiff,allStats.get(key));
		}
		
		// The bound is score+1, so a negative score makes nextInt throw IllegalArgumentException.
		// With a key of 0, the last running total equals the score, so every randomInt has a
		// ceiling key; without it, a randomInt above the last total has none.
		int randomInt = ThreadLocalRandom.current().nextInt(0, restingTicks+1);
		new DebugMessage("PhantomStats#getPhantomStats values:");
		new DebugMessage("randomInt = "+randomInt+" (between 0 and "+restingTicks+")");
		new DebugMessage("chances-keys: "+chances.keySet().toString());
		new DebugMessage("Chosen ceilingkey = "+chances.ceilingKey(randomInt) + "\n");
		Integer ceilingKey = chances.ceilingKey(randomInt);
		PhantomStats result = ceilingKey == null ? null : chances.get(ceilingKey);
		
		if (result==null) {
			new DebugMessage("PhantomStats null for "+restingTicks+", using defaultPhantom");
			result =  getDefaultPhantom();
		}
		
		return result;
	}

	/**
	 * Set PhantomStats for a given phantom-score (relative fixed int).
	 * allStats must be initiated before using this method! (using #initiate)
	 * @param relPhantomScore phantom score
	 * @param phantom phantom-entity
	 * @param maxObjValue value subtracted from the phantom score
	 */
	public static void applyPhantomStats(int relPhantomScore, Phantom phantom, int maxObjValue) {
		// For example, score 50000 with maxObjValue 2000 is looked up as 48000.
		relPhantomScore = relPhantomScore - maxObjValue;
		applyPhantomStats(relPhantomScore, phantom);
	}
	
	/**
	 * Set PhantomStats for a given phantom-score.
	 * allStats must be initiated before using this method! (using #initiate)
	 * @param relPhantomScore phantom score
	 * @param phantom phantom-entity
	 */
	public static void applyPhantomStats(int relPhantomScore, Phantom phantom) {

		PhantomStats phantomStats = getPhantomStats(relPhantomScore);
		// Offsets are taken from base values, which modifiers leave unchanged, so each call adds a
		// further set of modifiers on top of earlier ones.
		double baseHealth = phantom.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue();
		double baseSpeed = phantom.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).getBaseValue();
		double baseRange = phantom.getAttribute(Attribute.GENERIC_FOLLOW_RANGE).getBaseValue();
		double baseDamage = phantom.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).getBaseValue();
		
		//set all stat entries
		phantom.getAttribute(Attribute.GENERIC_MAX_HEALTH).addModifier(phantomStats.getAttributeModifier(baseHealth,phantomStats.getHealth()));
		phantom.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).addModifier(phantomStats.getAttributeModifier(baseSpeed,phantomStats.getSpeed()));
		phantom.getAttribute(Attribute.GENERIC_FOLLOW_RANGE).addModifier(phantomStats.getAttributeModifier(baseRange,phantomStats.getRange()));
		phantom.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).addModifier(phantomStats.getAttributeModifier(baseDamage,phantomStats.getDamage()));
		phantom.setHealth(phantom.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue());
	
		phantom.setSize(phantomStats.getSize());

		new DebugMessage("Applied PhantomStats for phantom (" +phantom.getUniqueId() + ") (Score = " + relPhantomScore + ", " + phantomStats.toString()+")");
		//additional check message
		new DebugMessage("New Stats of Phantom:");
		new DebugMessage("Size = " + phantom.getSize());
		new DebugMessage("Health = " + phantom.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue() );
		new DebugMessage("Speed = " + phantom.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).getValue());
		new DebugMessage("Range = " + phantom.getAttribute(Attribute.GENERIC_FOLLOW_RANGE).getValue());
		new DebugMessage("Damage = " + phantom.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).getValue());
		new DebugMessage("Phantom#getHealth = "+ phantom.getHealth());
	
	}

	public static boolean isInitiated() {
		return initialised;
	}
	
	public static void initiate(JavaPlugin plugin) {
		// Cleared first, so a reload that fails part way leaves lookups on the default phantom
		// instead of stale tiers.
		initialised = false;
		allStats = new TreeMap<Integer,PhantomStats>();
		File file = new File(plugin.getDataFolder(),PhantomStats.fileName);
		YamlConfiguration ymlFile =  YamlConfiguration.loadConfiguration(file);
		
		// Only a file without any top-level key is replaced by the defaults; a file whose sections
		// are all invalid is kept as it is.
		if (ymlFile.getKeys(false).isEmpty()) {
			ymlFile = createFile(file);
			if (ymlFile == null) {
				new DebugMessage("Problems with PhantomStats#createFile");
				return;
			}
		}
		
		for (String name : ymlFile.getKeys(false)) {
			int key;
			try {
				// Section names that are not integers are skipped with a warning.
				key = Integer.parseInt(name);
			}
			catch (NumberFormatException e) {
				new ConsoleWarningMessage("giant_phantoms", name, "Section names must be an integer!");
				continue;
			}
			ConfigurationSection section = ymlFile.getConfigurationSection(name);
			// A section with any missing or mistyped value is dropped as a whole.
			if (checkSection(section)) {
				int size = section.getInt(sizeName);
				double health = section.getDouble(healthName);
				double speed = section.getDouble(speedName);
				double followDistance = section.getDouble(followDistanceName);
				double attDamage = section.getDouble(attackDmgName);
				PhantomStats pStats = new PhantomStats(size,health,speed,followDistance,attDamage);
				allStats.put(key, pStats);
			}
		}
		new DebugMessage("PhantomStats initiated with allStats: \n, "+allStats.toString());
		initialised = true;
	}
	
	/**
	 * Writes the default config. Each entry follows this sub-structure:
	 * key: the integer score from which the stats apply
	 * value/Section Object has sub-keys
	 * @param file
	 * @return null if a problem occurs, otherwise YamlConfiguration
	 */
	private static YamlConfiguration createFile(File file) {
		YamlConfiguration ymlFile =  YamlConfiguration.loadConfiguration(file);
		
		// Tier 0 repeats getDefaultPhantom and starts the thresholds at 0, which getPhantomStats
		// needs to cover its whole random range. Doubles carry a decimal point so checkPathDouble
		// accepts them.
		ConfigurationSection section0 = ymlFile.createSection(String.valueOf(0));
		section0.set(sizeName, 0);
		section0.set(healthName, 20.0);
		section0.set(speedName, 0.7);
		section0.set(followDistanceName, 16.0);
		section0.set(attackDmgName, 6.0);
		
		ConfigurationSection section24000 = ymlFile.createSection(String.valueOf(24_000));
		section24000.set(sizeName, 3);
		section24000.set(healthName, 25.0);
		section24000.set(speedName, 1.0);
		section24000.set(followDistanceName, 20.0);
		section24000.set(attackDmgName, 11.0);
		
		ConfigurationSection section48000 = ymlFile.createSection(String.valueOf(48_000));
		section48000.set(sizeName, 5);
		section48000.set(healthName, 30.0);
		section48000.set(speedName, 1.3);
		section48000.set(followDistanceName, 24.0);
		section48000.set(attackDmgName, 13.0);
		
		ConfigurationSection section72000 = ymlFile.createSection(String.valueOf(72_000));
		section72000.set(sizeName, 7);
		section72000.set(healthName, 35.0);
		section72000.set(speedName, 2.0);
		section72000.set(followDistanceName, 28.0);
		section72000.set(attackDmgName, 18.0);
		
		ConfigurationSection section208000 = ymlFile.createSection(String.valueOf(208_000));
		section208000.set(sizeName, 9);
		section208000.set(healthName, 50.0);
		section208000.set(speedName, 4.0);
		section208000.set(followDistanceName, 28.0);
		section208000.set(attackDmgName, 30.0);

		try {
			ymlFile.save(file);
		} catch (IOException e) {
			e.printStackTrace();
			// initiate then returns with initialised still false.
			return null;
		}
	
		return ymlFile;
	}
	
	private static boolean checkSection(ConfigurationSection section) {
		String warnMsg = "not available or no double.";
		// && stops at the first bad value, so only that setting is warned about before the section
		// summary.
		if ( checkPathInteger(section,sizeName,"not available or no integer.")
			&& checkPathDouble(section,healthName,warnMsg)
			&& checkPathDouble(section,speedName,warnMsg)
			&& checkPathDouble(section,followDistanceName,warnMsg)
			&& checkPathDouble(section,attackDmgName,warnMsg))
			return true;
		
		new ConsoleWarningMessage("giant_phantoms", section.getName(), "corrupt data for at least one setting. Skipped section." );
		return false;
	}
	
	private static boolean checkPathInteger(ConfigurationSection section,String subPath,String warnMsg) {
		if (section.contains(subPath) && section.isInt(subPath)) {
			return true;
		}
		else {
			new ConsoleWarningMessage("giant_phantoms", section, subPath, warnMsg);
			return false;
		}
	}
	
	private static boolean checkPathDouble(ConfigurationSection section,String subPath,String warnMsg) {
		// Bukkit's isDouble accepts only values stored as doubles, so a whole number such as 20
		// fails; isInt likewise rejects 3.0 for size.
		if (section.contains(subPath) && section.isDouble(subPath)) {
			return true;
		}
		else {
			new ConsoleWarningMessage("giant_phantoms", section, subPath, warnMsg);
			return false;
		}
	}
	
}
