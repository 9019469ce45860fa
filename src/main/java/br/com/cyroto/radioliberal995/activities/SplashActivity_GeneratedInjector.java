/*
 * Entry point Hilt uses to inject SplashActivity's fields.
 */
package br.com.cyroto.radioliberal995.activities;

import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = SplashActivity.class
)

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
