/*
 * Checked exception with no message, cause or extra state.
 */
package app.easypay.cache;

public class ConfigException extends Exception {

  public ConfigException() {
    super();
  }
}
