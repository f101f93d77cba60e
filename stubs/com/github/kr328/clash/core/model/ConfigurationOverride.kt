/* Part of the proxy core's stand-in (see Clash.kt): what an override slot sets over the profile. */
package com.github.kr328.clash.core.model

/**
 * Holds only mode here, while the core's class carries many more settings.
 */
data class ConfigurationOverride(var mode: TunnelState.Mode? = null)
