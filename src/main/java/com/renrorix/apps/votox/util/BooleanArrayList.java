/*
 * A fixed-length list of Boolean slots that grows only when setValue writes past the end. Unset
 * slots read as null, and removal clears a slot instead of shifting later ones, so size never
 * shrinks.
 */
package com.renrorix.apps.votox.util;

import java.util.AbstractList;

public class BooleanArrayList extends AbstractList {

  private Boolean[] values;

  public BooleanArrayList(int capacity) {
    if (capacity <= 0) {
      throw new IllegalArgumentException("capacity <= 0: " + capacity);
    }

    this.values = new Boolean[capacity];
  }

  @Override
  public Object get(int index) {
    return valueAt(index);
  }

  public Boolean valueAt(int index) {
    if (index >= values.length) {
      throw indexError(index, values.length);
    }
    return values[index];
  }

  @Override
  public int size() {
    return values.length;
  }

  public void setValue(int key, boolean value) {
    if (key < 0) {
      throw indexError(key, values.length);
    }

    if (key >= values.length) {
      // The new length is the larger of the grown capacity and key + 1. From length 4,
      // setValue(20) gives max(4 + 12, 21) = 21; from length 10, setValue(11) gives max(10 + 5,
      // 12) = 15.
      final Boolean[] newValues = new Boolean[Math.max(growCapacity(values.length), key + 1)];
      System.arraycopy(values, 0, newValues, 0, values.length);
      values = newValues;
    }

    values[key] = value;
  }

  @Override
  public Object remove(int index) {
    return removeAt(index);
  }

  public Boolean removeAt(int index) {
    if (index >= values.length) {
      throw indexError(index, values.length);
    }

    Boolean result = values[index];
    // Clears the slot without shifting, so size stays the same. modCount is bumped for
    // AbstractList's iterators.
    values[index] = null;
    modCount++;

    return result;
  }

  static IndexOutOfBoundsException indexError(int index, int size) {
    throw new IndexOutOfBoundsException("Invalid index " + index + ", size is " + size);
  }

  private static int growCapacity(int currentCapacity) {
    return currentCapacity + (currentCapacity < 6 ? 12 : currentCapacity >> 1);
  }
}
