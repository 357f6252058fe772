// Stand-in for CrystalRangeSeekbar (not served here): told the selected range (as Longs) when it changes.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
