/*
 * Creates ReviewSelector objects from a view name given at call time and a map of IReview values
 * keyed by string, which comes from the injected provider. get calls reviewsProvider.get() on
 * every invocation, so each selector receives whatever map the provider yields at that moment.
 * newInstance bypasses the provider for direct construction.
 */
package com.vallezo.galaxy.booxreader.common.review;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Map;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReviewSelector_Factory {
  public final Provider<Map<String, IReview>> reviewsProvider;

  public ReviewSelector_Factory(Provider<Map<String, IReview>> reviewsProvider) {
    this.reviewsProvider = reviewsProvider;
  }

  public static ReviewSelector_Factory create(Provider<Map<String, IReview>> reviewsProvider) {
    return new ReviewSelector_Factory(reviewsProvider);
  }

  public static ReviewSelector newInstance(Map<String, IReview> reviews, String viewName) {
    return new ReviewSelector(reviews, viewName);
  }

  public ReviewSelector get(String viewName) {
    return newInstance(reviewsProvider.get(), viewName);
  }
}
