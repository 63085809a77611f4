/*
 * Empty contract the host activity must implement; onAttach casts the context to it.
 */
package com.lanvivo.wise.bee.e2pfamily.scenes.settings.fragment;

public interface SettingsFragmentInterface
{
}
