package com.dalvanex;

/**
 * Parent of the SDK's settings classes: they keep their values in SettingsStore, never in fields.
 */
public abstract class SettingsBase {
}
