// Stand-in for the server API: attributes with their default base values.
package org.bukkit.attribute;

public enum Attribute {
    GENERIC_ATTACK_SPEED(4), GENERIC_MAX_HEALTH(20);

    final double defaultValue;

    Attribute(double defaultValue) { this.defaultValue = defaultValue; }
}
