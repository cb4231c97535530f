/*
 * Checks Equip against the template table. Each template must give one bonus type by priority, and
 * describe must wrap the name in that type's colour tag. The stat and effect text must match
 * exactly, and save and load must round-trip through data streams. A short or empty stream must
 * give null rather than an exception.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class EquipTest {

    @Test
    public void keepsTheFirstEffectByPriorityAndDescribesIt() {
        // none, burn, freeze, poison, power strike, drain, power strike over burn
        int[] expected = {0, 1, 2, 3, 4, 5, 4};
        // expected follows the table's order, so index i is checked against items[i].
        for (int i = 0; i < expected.length; i++) {
            Equip equip = new Equip(ItemTemplates.items[i]);
            assertEquals(ItemTemplates.items[i].name, expected[i], equip.bonusType);
            // The sN tag makes TextTag pick ITEM_COLORS[N], and {default} ends that colour after
            // the name.
            assertEquals("{fc=s" + expected[i] + ",bc=0}" + equip.template.name + "{default}", equip.describe());
        }
        Equip burn = new Equip(ItemTemplates.items[1]);
        assertEquals(10, burn.burnChance);
        assertEquals(3, burn.burnSeconds);
        assertEquals(5, burn.burnPoints);
        // The expected text is exactly what Equip produces, including where no space follows a
        // comma or number.
        assertTrue(burn.description, burn.description.endsWith(",10% cơ hội trong3 giây đốt địch, mỗi giây mất5 điểm thể lực."));

        Equip twoEffects = new Equip(ItemTemplates.items[6]);
        // The template has a burn chance of 20, but only the power strike survives, so the burn
        // fields on the Equip stay 0.
        assertEquals(0, twoEffects.burnChance);
        assertEquals("Cây thương khắc hình rồng, sức mạnh +5, nhanh nhẹn +2,10% cơ hội tung đòn mạnh gấp 1.5 lần.",
                twoEffects.description);
    }

    @Test
    public void savesAndLoadsThroughDataStreams() throws Exception {
        Equip equip = new Equip(ItemTemplates.items[3]);
        // This is set by hand so the round trip can show the flag is stored too.
        equip.hasExtra = true;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        equip.save(new DataOutputStream(bytes));
        byte[] saved = bytes.toByteArray();

        Equip loaded = Equip.load(new DataInputStream(new ByteArrayInputStream(saved)));
        assertSame(ItemTemplates.items[3], loaded.template);
        assertEquals(3, loaded.bonusType);
        assertEquals(12, loaded.poisonChance);
        assertEquals(4, loaded.poisonSeconds);
        assertEquals(3, loaded.poisonPoints);
        assertEquals(equip.description, loaded.description);
        assertTrue(loaded.hasExtra);

        // The stored values win over the ones rebuilt from the template.
        saved[1] = 0;
        // Zeroing the second saved byte changes the loaded bonus type to 0, which shows that byte
        // holds the stored type.
        assertEquals(0, Equip.load(new DataInputStream(new ByteArrayInputStream(saved))).bonusType);
    }

    @Test
    public void aStreamCutShortGivesNull() {
        Equip equip = new Equip(ItemTemplates.items[2]);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        equip.save(new DataOutputStream(bytes));
        byte[] saved = bytes.toByteArray();

        assertNull(Equip.load(new DataInputStream(new ByteArrayInputStream(new byte[0]))));
        // A single byte is as short as an empty stream here, and load has to return null for both.
        assertNull(Equip.load(new DataInputStream(new ByteArrayInputStream(new byte[] {99}))));

        // Dropping only the last byte still gives null, so a stream cut anywhere short is
        // rejected.
        assertNull(Equip.load(new DataInputStream(new ByteArrayInputStream(saved, 0, saved.length - 1))));
    }
}
