// Stand-in for Amplify Android's entry point (com.amplifyframework.core.Amplify): plugins are added,
// then configure() hands each its part of the configuration, once per process. Only the Auth
// category is stood in for (see auth/cognito/AWSCognitoAuthPlugin).
package com.amplifyframework.core

import android.content.Context
import com.amplifyframework.AmplifyException
import com.amplifyframework.auth.AuthCategory
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin

object Amplify {

    @JvmField
    val Auth = AuthCategory()

    private var configured = false

    @JvmStatic
    @Synchronized
    fun addPlugin(plugin: AWSCognitoAuthPlugin) {
        if (configured) throw AmplifyException(
            "Tried to add a plugin after calling Amplify.configure().",
            "Add every plugin before calling Amplify.configure()."
        )
        Auth.plugin = plugin
    }

    @JvmStatic
    @Synchronized
    fun configure(configuration: AmplifyConfiguration, context: Context) {
        if (configured) throw AmplifyException(
            "The client issued a subsequent call to Amplify.configure after the first had already succeeded.",
            "Be sure to only call Amplify.configure once."
        )
        val plugin = Auth.plugin ?: throw AmplifyException("No Auth plugin was added.", "Call Amplify.addPlugin first.")
        plugin.configure(configuration.pluginConfiguration("auth", plugin.pluginKey), context)
        Auth.configured = true
        configured = true
    }
}
