/*
 * This is a Dagger factory with no dependencies. create returns the one holder instance, and get
 * calls the static getDomesticReview. That method asks ReviewModule.INSTANCE for the review and
 * fails through Preconditions.checkNotNullFromProvides if the module returns null. Nothing is
 * cached in this class, so every get() calls the module again.
 */
package com.vallezo.galaxy.booxreader.review;

import com.vallezo.galaxy.booxreader.common.review.IReview;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Factory for ReviewModule.getDomesticReview, the IReview bound under "domestic". Unscoped: every
 * get() asks the module for a new DomesticReview.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReviewModule_GetDomesticReviewFactory implements Factory<IReview> {
  @Override
  public IReview get() {
    return getDomesticReview();
  }

  public static ReviewModule_GetDomesticReviewFactory create() {
    return InstanceHolder.getInstance();
  }

  public static IReview getDomesticReview() {
    return Preconditions.checkNotNullFromProvides(ReviewModule.INSTANCE.getDomesticReview());
  }

  /**
   * The holder class is initialised on first use, so the single factory is built only when create
   * is first called.
   */
  public static final class InstanceHolder {
    public static final ReviewModule_GetDomesticReviewFactory INSTANCE = new ReviewModule_GetDomesticReviewFactory();

    public static ReviewModule_GetDomesticReviewFactory getInstance() {
      return INSTANCE;
    }
  }
}
