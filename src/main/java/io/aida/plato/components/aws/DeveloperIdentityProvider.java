/*
 * Gives the Cognito credentials provider its identity id and token by asking the app's API on each
 * refresh. refresh turns the callback-based Api into a blocking call: it starts the GET and waits
 * on a latch that the callback releases. It then records the identity id and token with update and
 * returns the token. The provider name must match the one configured for the identity pool.
 */
package io.aida.plato.components.aws;

import android.content.Context;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.AWSAbstractCognitoDeveloperIdentityProvider;
import com.amazonaws.regions.Regions;

import org.json.JSONObject;

import java.util.concurrent.CountDownLatch;

import io.aida.plato.PlatoAccount;
import io.aida.plato.activities.workforce.UserSession;
import io.aida.plato.data.Api;
import io.aida.plato.data.DataCallback;
import io.aida.plato.utils.JsonParser;

/**
 * Cognito developer-authenticated identities: the app's API hands out the signed-in user's
 * identity id and token (GET /users/{userId}/identity -> {"identity_id", "token"}).
 */
public class DeveloperIdentityProvider extends AWSAbstractCognitoDeveloperIdentityProvider {

    /**
     * The developer provider name the identity pool is set up with.
     */
    private static final String PROVIDER_NAME = "io.aida.plato";

    private final Context context;

    public DeveloperIdentityProvider(Context context, PlatoAccount level, String accountId, String identityPoolId, Regions region) {
        super(accountId, identityPoolId, region);
        this.context = context.getApplicationContext();
    }

    @Override
    public String getProviderName() {
        return PROVIDER_NAME;
    }

    /**
     * Fetches a new identity id and token from the API and waits for them; the SDK calls this off
     * the main thread, on which the API answers.
     */
    @Override
    public String refresh() {
        // The one-slot array and the latch let the callback, which runs on the main thread, hand
        // its result to this waiting thread; countDown happens-before await returns, so reply[0]
        // is visible here.
        final String[] reply = new String[1];
        final CountDownLatch answered = new CountDownLatch(1);
        new Api(context).get("/users/" + UserSession.getUser().getId() + "/identity", new DataCallback<String>() {
            @Override
            public void onResult(boolean success, String result) {
                reply[0] = result;
                answered.countDown();
            }
        });
        try {
            // This must not run on the main thread: the Api callback is posted there, so the latch
            // would never be released.
            answered.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new AmazonClientException("Interrupted while fetching the identity", e);
        }
        // Api answers null for any failure or non-2xx reply.
        if (reply[0] == null) {
            throw new AmazonClientException("The identity could not be fetched");
        }
        JSONObject identity = JsonParser.parse(reply[0]);
        update(identity.optString("identity_id"), identity.optString("token"));
        return identity.optString("token");
    }
}
