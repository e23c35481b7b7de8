// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served by any reachable
// registry): only the members this app calls.
// A small pool that hands out recycled objects and makes new ones from a model when empty.
package com.github.mikephil.charting.utils;

import java.util.ArrayList;
import java.util.List;

public class ObjectPool<T extends ObjectPool.Poolable> {
  public abstract static class Poolable {
    protected abstract Poolable instantiate();
  }

  private final int capacity;
  private final T modelObject;
  private final List<T> objects = new ArrayList<>();

  private ObjectPool(int capacity, T modelObject) {
    this.capacity = capacity;
    this.modelObject = modelObject;
  }

  public static synchronized <T extends Poolable> ObjectPool<T> create(int withCapacity, T object) {
    return new ObjectPool<>(withCapacity, object);
  }

  @SuppressWarnings("unchecked")
  public synchronized T get() {
    if (objects.isEmpty()) {
      return (T) modelObject.instantiate();
    }
    return objects.remove(objects.size() - 1);
  }

  public synchronized void recycle(T object) {
    if (objects.size() < capacity) {
      objects.add(object);
    }
  }
}
