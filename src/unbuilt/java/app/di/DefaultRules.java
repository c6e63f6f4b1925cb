/*
 * Builds the fixed list of module definitions once, when the class loads. The list holds two fresh
 * definitions, each first passed to its own block's invoke, followed by the shared COMMON and
 * PLATFORM presets, in that order.
 */
package app.di;

import collections.ListUtils;

import java.util.List;

import modules.ModuleDefinition;

import presets.SharedModules;

/**
 * Default list of module definitions.
 */
public final class DefaultRules {
    public static final List<ModuleDefinition> RULES;
    static {

     AppModuleBlock appModuleBlock = new AppModuleBlock(0);
     ModuleDefinition appModuleRule = new ModuleDefinition(0);
     // Each definition goes through its block's invoke before it is placed in the array, so the
     // list only ever holds definitions that have already been passed through their blocks.
     appModuleBlock.invoke(appModuleRule);

     SettingsModuleBlock settingsModuleBlock = new SettingsModuleBlock(0);
     ModuleDefinition settingsModuleBlockRule = new ModuleDefinition(0);
     settingsModuleBlock.invoke(settingsModuleBlockRule);
     ModuleDefinition[] rules = {appModuleRule, settingsModuleBlockRule, SharedModules.COMMON, SharedModules.PLATFORM};

        RULES = ListUtils.listOf(rules);
    }

}
