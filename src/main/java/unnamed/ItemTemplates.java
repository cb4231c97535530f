/*
 * Holds the seven equipment templates. item() sets each one's id, texts and base stat bonuses, and
 * the static block then adds the effect fields afterwards. Each id equals the template's array
 * index, because Equip.load finds a template by id and the canvas uses the id as the icon index.
 */
package unnamed;

/**
 * The equipment table. Equip.load looks a template up here by its id.
 */
public final class ItemTemplates {

    public static ItemStats[] items = {
        item(0, "Kiếm Gỗ", "Thanh kiếm gỗ luyện tập", 2, 0, 0, 0, 0),
        item(1, "Kiếm Lửa", "Lưỡi kiếm rực lửa", 4, 0, 0, 0, 1),
        item(2, "Giáp Băng", "Bộ giáp lạnh như băng", 0, 5, 2, 0, 0),
        item(3, "Dao Độc", "Con dao tẩm độc", 1, 0, 0, 0, 3),
        item(4, "Búa Sấm", "Cây búa nặng tiếng sấm", 6, 0, 2, 0, 0),
        item(5, "Nhẫn Huyết", "Chiếc nhẫn màu máu", 0, 0, 0, 4, 0),
        item(6, "Thương Rồng", "Cây thương khắc hình rồng", 5, 0, 0, 0, 2)
    };

    static {
        // Effect fields not set here keep their default of 0. Item 0 therefore has no effect,
        // which EquipTest expects as bonus type 0.
        items[1].burnChance = 10;
        items[1].burnSeconds = 3;
        items[1].burnPoints = 5;
        items[2].freezeChance = 8;
        items[2].freezeSeconds = 2;
        items[3].poisonChance = 12;
        items[3].poisonSeconds = 4;
        items[3].poisonPoints = 3;
        items[4].powerStrikeChance = 15;
        items[5].drainPercent = 5;
        // Two effects: Equip keeps only the power strike.
        items[6].burnChance = 20;
        items[6].burnSeconds = 2;
        items[6].burnPoints = 4;
        items[6].powerStrikeChance = 10;
    }

    /**
     * The arguments are narrowed to byte and short by casts, so they have to stay in those ranges;
     * the values in this table are all small.
     */
    private static ItemStats item(int id, String name, String description, int strength, int constitution,
            int stamina, int spirit, int agility) {
        ItemStats stats = new ItemStats();
        stats.id = (byte) id;
        stats.name = name;
        stats.description = description;
        stats.strengthBonus = (short) strength;
        stats.constitutionBonus = (short) constitution;
        stats.staminaBonus = (short) stamina;
        stats.spiritBonus = (short) spirit;
        stats.agilityBonus = (short) agility;
        return stats;
    }
}
