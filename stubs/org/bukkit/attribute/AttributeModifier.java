// Stand-in for the Bukkit API (not served here): only what the plug-in calls.
package org.bukkit.attribute;

public class AttributeModifier {
    public enum Operation { ADD_NUMBER }

    private final double amount;
    private final Operation operation;

    public AttributeModifier(String name, double amount, Operation operation) {
        this.amount = amount;
        this.operation = operation;
    }

    public double getAmount() {
        return amount;
    }

    public Operation getOperation() {
        return operation;
    }
}
