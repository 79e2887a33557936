package rs.plugins.gpu;

import rs.ui.PluginPanel;

/** The GPU plugin's side panel; its settings are the plugin's config options, so the panel holds nothing more. */
public class GpuPanel extends PluginPanel {
}
