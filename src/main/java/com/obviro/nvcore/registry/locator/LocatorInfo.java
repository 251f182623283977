/*
 * Wraps a locator and records once, at construction, which locator interfaces it implements, so
 * callers can test hasType before calling the matching typed getter.
 */
package com.obviro.nvcore.registry.locator;

import com.google.common.collect.Sets;

import java.util.Set;

/**
 * Helper to distinguish the types of locators
 * 
 */
public class LocatorInfo {

   public enum Type {
      DEFAULT, INPUT, MAP, ASSET,;
   }

   final Set<Type> type;
   Locator<?> locator;

   private LocatorInfo(final Locator<?> locator) {
      this.locator = locator;
      this.type = Sets.newHashSet();
      // The checks are independent: a MapInputLocator is also an InputLocator, so it gets both MAP
      // and INPUT. DEFAULT is added only when none match.
      if (locator instanceof MapInputLocator) {
         type.add(Type.MAP);
      }
      if (locator instanceof InputLocator) {
         type.add(Type.INPUT);
      }
      if (locator instanceof EntityAssetLocator) {
         type.add(Type.ASSET);
      }
      if (type.isEmpty()) {
         type.add(Type.DEFAULT);
      }

   }

   public static LocatorInfo create(final Locator<?> locator) {
      return new LocatorInfo(locator);
   }

   public Locator<?> getLocator() {
      return locator;
   }

   /**
    * A plain cast with no check; a locator of another kind throws ClassCastException, so test
    * hasType first.
    */
   public InputLocator<?> getInputLocator() {
      return (InputLocator<?>) locator;
   }

   public EntityAssetLocator<?> getAssetLocator() {
      return (EntityAssetLocator<?>) locator;
   }

   public MapInputLocator<?> getMapLocator() {
      return (MapInputLocator<?>) locator;
   }

   public boolean hasType(final Type t) {
      return type.contains(t);
   }
}
