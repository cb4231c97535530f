/*
 * Builds an equipment item from an ItemStats template and copies at most one special bonus from
 * it: power strike, drain, poison, freeze or burn, checked in that order. It then composes a
 * Vietnamese description from the template's stat bonuses and that bonus. describe() wraps the
 * template name in a color tag chosen by bonusType. save and load write and read the same fixed
 * sequence of fields. load first builds from the template and then overwrites the bonus fields and
 * description with the stored values, so the two methods must keep the same field order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class Equip {

    public ItemStats template;
    /**
     * Code for the single bonus held: 0 none, 1 burn, 2 freeze, 3 poison, 4 power strike, 5 drain.
     * The constructor, describe, save and load all use these values.
     */
    public byte bonusType;
    public byte burnChance;
    public short burnSeconds;
    public short burnPoints;
    public byte freezeChance;
    public short freezeSeconds;
    public byte poisonChance;
    public short poisonSeconds;
    public short poisonPoints;
    public byte powerStrikeChance;
    public byte drainPercent;
    public String description;
    public boolean hasExtra;

    /**
     * A template with both a poison and a burn chance yields bonusType 3 and leaves the burn
     * fields zero, since poison is checked first.
     */
    public Equip(ItemStats template) {
        this.template = template;
        // Only the first special bonus found on the template is applied
        if (template.powerStrikeChance > 0) {
            bonusType = 4;
            powerStrikeChance = template.powerStrikeChance;
        } else if (template.drainPercent > 0) {
            bonusType = 5;
            drainPercent = template.drainPercent;
        } else if (template.poisonChance > 0) {
            bonusType = 3;
            poisonChance = template.poisonChance;
            poisonSeconds = template.poisonSeconds;
            poisonPoints = template.poisonPoints;
        } else if (template.freezeChance > 0) {
            bonusType = 2;
            freezeChance = template.freezeChance;
            freezeSeconds = template.freezeSeconds;
        } else if (template.burnChance > 0) {
            bonusType = 1;
            burnChance = template.burnChance;
            burnSeconds = template.burnSeconds;
            burnPoints = template.burnPoints;
        } else {
            bonusType = 0;
        }
        // Must run after the bonus fields are set, because the description reads this object's
        // copied bonus values rather than the template's.
        buildDescription();
    }

    /**
     * The s-number in the color tag matches bonusType, and any value outside 1 to 5 falls through
     * to s0. For bonusType 3 and a template named X the result is {fc=s3,bc=0}X{default}.
     */
    public final String describe() {
        if (bonusType == 4) {
            return new StringBuffer().append("{fc=s4,bc=0}").append(template.name).append("{default}").toString();
        }
        if (bonusType == 5) {
            return new StringBuffer().append("{fc=s5,bc=0}").append(template.name).append("{default}").toString();
        }
        if (bonusType == 3) {
            return new StringBuffer().append("{fc=s3,bc=0}").append(template.name).append("{default}").toString();
        }
        if (bonusType == 2) {
            return new StringBuffer().append("{fc=s2,bc=0}").append(template.name).append("{default}").toString();
        }
        if (bonusType == 1) {
            return new StringBuffer().append("{fc=s1,bc=0}").append(template.name).append("{default}").toString();
        }
        return new StringBuffer().append("{fc=s0,bc=0}").append(template.name).append("{default}").toString();
    }

    /**
     * Starts from the template's description and appends each stat bonus that is above zero. It
     * then adds the sentence for the first nonzero bonus field, in the same order the constructor
     * checks, so at most one bonus sentence is added.
     */
    public final void buildDescription() {
        StringBuffer sb = new StringBuffer(template.description);
        if (template.strengthBonus > 0) {
            sb.append(", sức mạnh +" + template.strengthBonus);
        }
        if (template.constitutionBonus > 0) {
            sb.append(", căn cốt +" + template.constitutionBonus);
        }
        if (template.staminaBonus > 0) {
            sb.append(", thể lực +" + template.staminaBonus);
        }
        if (template.spiritBonus > 0) {
            sb.append(", linh lực +" + template.spiritBonus);
        }
        if (template.agilityBonus > 0) {
            sb.append(", nhanh nhẹn +" + template.agilityBonus);
        }
        if (powerStrikeChance > 0) {
            sb.append("," + powerStrikeChance + "% cơ hội tung đòn mạnh gấp 1.5 lần.");
        } else if (drainPercent > 0) {
            sb.append(", mỗi lần đánh hút" + drainPercent + "% thể lực.");
        } else if (poisonChance > 0) {
            sb.append("," + poisonChance + "% cơ hội trong" + poisonSeconds + " giây gây độc lên địch, mỗi giây mất" + poisonPoints + " điểm thể lực.");
        } else if (freezeChance > 0) {
            sb.append("," + freezeChance + "% cơ hội đóng băng kẻ địch" + freezeSeconds + " giây.");
        } else if (burnChance > 0) {
            sb.append("," + burnChance + "% cơ hội trong" + burnSeconds + " giây đốt địch, mỗi giây mất" + burnPoints + " điểm thể lực.");
        }
        description = sb.toString();
    }

    /**
     * Writes fields in the order load reads them back, one for one. template.id is written as a
     * single byte, so only ids in byte range survive a round trip. Errors are printed and not
     * rethrown, so the caller cannot tell whether the write finished.
     */
    public final void save(DataOutputStream dos) {
        try {
            dos.writeByte(template.id);
            dos.writeByte(bonusType);
            dos.writeByte(burnChance);
            dos.writeShort(burnSeconds);
            dos.writeShort(burnPoints);
            dos.writeByte(freezeChance);
            dos.writeShort(freezeSeconds);
            dos.writeByte(poisonChance);
            dos.writeShort(poisonSeconds);
            dos.writeShort(poisonPoints);
            dos.writeByte(powerStrikeChance);
            dos.writeByte(drainPercent);
            // Stores the description as built, so a reload restores this exact text rather than
            // rebuilding it from the template.
            dos.writeUTF(description);
            dos.writeBoolean(hasExtra);
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("save Equip Error");
        }
    }

    /**
     * The constructor derives bonus fields and a description from the template, but every one is
     * then overwritten by the stored values. An error returns null.
     */
    public static Equip load(DataInputStream dis) {
        Equip equip = null;
        try {
            byte templateId = dis.readByte();
            // The id byte indexes the template table. A negative or out-of-range id throws, and
            // the catch turns that into a null result.
            equip = new Equip(ItemTemplates.items[templateId]);
            equip.bonusType = dis.readByte();
            equip.burnChance = dis.readByte();
            equip.burnSeconds = dis.readShort();
            equip.burnPoints = dis.readShort();
            equip.freezeChance = dis.readByte();
            equip.freezeSeconds = dis.readShort();
            equip.poisonChance = dis.readByte();
            equip.poisonSeconds = dis.readShort();
            equip.poisonPoints = dis.readShort();
            equip.powerStrikeChance = dis.readByte();
            equip.drainPercent = dis.readByte();
            equip.description = dis.readUTF();
            equip.hasExtra = dis.readBoolean();
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("read Equip Error");
            // Discards a partly read object, so the caller never receives one with only some
            // stored fields applied.
            equip = null;
        }
        return equip;
    }
}
