/*
 * Entry point interface through which Hilt injects a HomeActivity instance.
 */
package br.com.cyroto.radioliberal995.activities;

public interface HomeActivity_GeneratedInjector {
  void injectHomeActivity(HomeActivity homeActivity);
}
