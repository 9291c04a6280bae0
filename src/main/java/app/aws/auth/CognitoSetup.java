/*
 * Builds a Cognito caching credentials provider for a fixed identity pool in the default region
 * and exposes it through an AWSCredentialsProvider wrapper. The constructor then starts a
 * CognitoInitTask thread that fetches the identity id in the background. That task reads
 * credentials.provider, so the provider must be assigned before the thread starts, as the
 * constructor does. Calls to the wrapper before the provider is set would fail on a null provider.
 */
package app.aws.auth;

import android.content.Context;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSBasicCognitoIdentityProvider;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;

import app.config.RegionConfig;
import mobile.auth.CredentialSession;

public class CognitoSetup {
    public CredentialSession session;

    public final CredentialsWrapper credentials;
    public final Context context;
    public final ClientConfiguration clientConfiguration;

    /**
     * Forwards getCredentials and refresh to the caching provider held in provider.
     */
    public class CredentialsWrapper implements AWSCredentialsProvider {

        public CognitoCachingCredentialsProvider provider;

        public CredentialsWrapper(CognitoInitTask cognitoInitTask) {
        }

        @Override
        public AWSCredentials getCredentials() {
            return this.provider.getCredentials();
        }

        @Override
        public void refresh() {
            this.provider.refresh();
        }
    }

    public class CognitoIdentityProvider extends AWSBasicCognitoIdentityProvider {
        public final String tag = CognitoIdentityProvider.class.getSimpleName();

        public CognitoIdentityProvider(String accountId, String identityPoolId, ClientConfiguration clientConfiguration, Regions regions) {
            super(accountId, identityPoolId, clientConfiguration);
            // Applies the requested region to the inherited cib object so identity calls go to
            // that region.
            cib.setRegion(Region.getRegion(regions));
        }

        @Override
        public String refresh() {
            return super.refresh();
        }
    }

    public CognitoSetup(Context context, ClientConfiguration clientConfiguration) {
        this.context = context;
        this.clientConfiguration = clientConfiguration;
        this.credentials = new CredentialsWrapper(null);
        // The identity provider and the caching provider both use RegionConfig.defaultRegion; the
        // account id is passed as null.
        CognitoIdentityProvider cognitoIdentityProvider = new CognitoIdentityProvider(null, "ap-northeast-1:IDENTITY_POOL_ID", this.clientConfiguration, RegionConfig.defaultRegion);
        this.credentials.provider = new CognitoCachingCredentialsProvider(this.context, cognitoIdentityProvider, RegionConfig.defaultRegion, this.clientConfiguration);
        new Thread(new CognitoInitTask(this)).start();
    }

    public static String getLogTag() {
        return "CognitoSetup";
    }
}
