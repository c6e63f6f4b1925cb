/*
 * Immutable holder for one AdSettingsEntry.
 */
package config;

import adsettings.AdSettings.AdSettingsEntry;

public final class ConfigHolder {
  public final AdSettingsEntry config;

  public ConfigHolder(AdSettingsEntry config) {
    this.config = config;
  }
}
