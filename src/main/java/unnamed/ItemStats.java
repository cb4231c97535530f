package unnamed;

/**
 * An equipment template that Equip is built from. id is its index in ItemTemplates.items.
 */
public final class ItemStats {

    public byte id;
    public String name;
    public String description;
    public short strengthBonus;
    public short constitutionBonus;
    public short staminaBonus;
    public short spiritBonus;
    public short agilityBonus;
    public byte powerStrikeChance;
    public byte drainPercent;
    public byte poisonChance;
    public short poisonSeconds;
    public short poisonPoints;
    public byte freezeChance;
    public short freezeSeconds;
    public byte burnChance;
    public short burnSeconds;
    public short burnPoints;
}
