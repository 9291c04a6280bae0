package mobile.auth;

/**
 * The signed-in session CognitoSetup may hold; it carries nothing the app reads.
 */
public interface CredentialSession {
}
