/*
 * Supplies UMengStatistics objects to Dagger through one shared factory reached by create(). Each
 * get() call builds a fresh UMengStatistics, so the factory keeps no instance between calls.
 */
package com.vallezo.android.sdk.statistics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UMengStatistics_Factory implements Factory<UMengStatistics> {
    @Override // javax.inject.Provider
    public UMengStatistics get() {
        return newInstance();
    }

    public static UMengStatistics_Factory create() {
        return InstanceHolder.getInstance();
    }

    public static UMengStatistics newInstance() {
        return new UMengStatistics();
    }

    /**
     * Holding INSTANCE in its own nested class means it is built only when create() first touches
     * the holder, through the JVM's class initialization.
     */
    public static final class InstanceHolder {
        public static final UMengStatistics_Factory INSTANCE = new UMengStatistics_Factory();

        public static UMengStatistics_Factory getInstance() {
            return INSTANCE;
        }
    }
}
