// Stand-in for Amplify Android's AmplifyConfiguration (com.amplifyframework.core): the JSON of an
// amplifyconfiguration file, read by category and plugin.
package com.amplifyframework.core

import com.amplifyframework.AmplifyException
import org.json.JSONObject

class AmplifyConfiguration private constructor(private val json: JSONObject) {

    internal fun pluginConfiguration(category: String, pluginKey: String): JSONObject =
        json.optJSONObject(category)?.optJSONObject("plugins")?.optJSONObject(pluginKey)
            ?: throw AmplifyException("No configuration for $category plugin $pluginKey.", "Check the amplifyconfiguration file.")

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject) = AmplifyConfiguration(json)
    }
}
