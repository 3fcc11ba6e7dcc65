/*
 * Wraps a packed long unit code: 0 prints as Unspecified, 0x100000000 as Sp, 0x200000000 as Em,
 * and any other value, such as 0x100000005, as Invalid.
 */
package unnamed;

public final class UnitValue {
  public final long packedValue;

  public UnitValue(long packedValue) {
    this.packedValue = packedValue;
  }

  public static final boolean isSame(long first, long second) {
    return first == second;
  }

  public static String unitName(long unit) {
    if(UnitValue.isSame(unit, 0L)) {
      return "Unspecified";
    }
    if(UnitValue.isSame(unit, 0x100000000L)) {
      return "Sp";
    }
    return UnitValue.isSame(unit, 0x200000000L) ? "Em" : "Invalid";
  }

  @Override
  public final boolean equals(Object other) {
    if(other instanceof UnitValue && this.packedValue == ((UnitValue)other).packedValue) {
      return true;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    long value = this.packedValue;
    // Folds the high 32 bits into the low ones, matching Long.hashCode, so equal packed values
    // hash equally.
    return (int)(value ^ value >>> 0x20);
  }

  @Override
  public final String toString() {
    return UnitValue.unitName(this.packedValue);
  }
}
