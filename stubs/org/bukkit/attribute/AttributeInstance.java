// Stand-in for the Bukkit API (not served here): only what the plug-in calls.
package org.bukkit.attribute;

import java.util.ArrayList;
import java.util.List;

public class AttributeInstance {
    private double baseValue;
    private final List<AttributeModifier> modifiers = new ArrayList<>();

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    public double getBaseValue() {
        return baseValue;
    }

    public void addModifier(AttributeModifier modifier) {
        modifiers.add(modifier);
    }

    /** The base value plus every ADD_NUMBER modifier. */
    public double getValue() {
        double value = baseValue;
        for (AttributeModifier m : modifiers)
            if (m.getOperation() == AttributeModifier.Operation.ADD_NUMBER)
                value += m.getAmount();
        return value;
    }
}
