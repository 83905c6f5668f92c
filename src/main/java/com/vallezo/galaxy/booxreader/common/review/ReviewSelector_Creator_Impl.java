/*
 * Adapts ReviewSelector_Factory to the ReviewSelector.Creator interface, so callers pass only a
 * view name and the factory supplies the review map. Both static methods wrap one new adapter in
 * an InstanceFactory provider and differ only in the provider type they return.
 */
package com.vallezo.galaxy.booxreader.common.review;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Implementation of Creator interface for ReviewSelector
 */
@DaggerGenerated
public final class ReviewSelector_Creator_Impl implements ReviewSelector.Creator {
  public final ReviewSelector_Factory factory;

  @Override
  public ReviewSelector create(String viewName) {
    // Delegates to the factory, which fetches the map from its provider again on each call.
    return factory.get(viewName);
  }

  public static Provider<ReviewSelector.Creator> create(ReviewSelector_Factory factory) {
    return InstanceFactory.create(new ReviewSelector_Creator_Impl(factory));
  }

  public ReviewSelector_Creator_Impl(ReviewSelector_Factory factory) {
    this.factory = factory;
  }

  public static dagger.internal.Provider<ReviewSelector.Creator> createFactoryProvider(ReviewSelector_Factory factory) {
    return InstanceFactory.create(new ReviewSelector_Creator_Impl(factory));
  }
}
