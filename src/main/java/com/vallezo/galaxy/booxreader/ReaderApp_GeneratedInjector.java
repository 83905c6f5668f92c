package com.vallezo.galaxy.booxreader;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * The members-injection entry point of ReaderApp: SingletonC implements it, and Hilt_ReaderApp
 * calls it from onCreate.
 */
@OriginatingElement(
    topLevelClass = ReaderApp.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface ReaderApp_GeneratedInjector {
  void injectReaderApp(ReaderApp readerApp);
}
