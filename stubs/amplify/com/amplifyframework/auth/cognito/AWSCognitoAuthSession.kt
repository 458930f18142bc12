// Stand-in for Amplify Android's Cognito session types (com.amplifyframework.auth.cognito
// AWSCognitoAuthSession and AWSCognitoUserPoolTokens): the signed-in state and the user pool's
// tokens (JWTs).
package com.amplifyframework.auth.cognito

import com.amplifyframework.auth.AuthSession
import com.amplifyframework.auth.result.AuthSessionResult

class AWSCognitoUserPoolTokens(val accessToken: String, val idToken: String, val refreshToken: String)

/**
 * Amplify's session also carries identityId, awsCredentials and userSub, which this one lacks.
 */
class AWSCognitoAuthSession(
    isSignedIn: Boolean,
    val userPoolTokens: AuthSessionResult<AWSCognitoUserPoolTokens>
) : AuthSession(isSignedIn)
