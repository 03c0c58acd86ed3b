/*
 * Bundles many unrelated helpers into one class: each constructor sets kind and fills the two
 * untyped slots primary and secondary, and each instance method casts those slots to the types its
 * own role needs. A method therefore works only on an instance built for that role; on another
 * kind its first cast fails. The roles shown include a JSON ObjectWriter over a vendored
 * JsonWriter, a Sentry logger gated by SentryOptions, key-event forwarding over a message channel,
 * auth credential and multi-factor error mapping onto a TaskCompletionSource, reCAPTCHA site-key
 * resolution, KEM id and size-based PRF selection, component registrar discovery, resource lookup,
 * bounded child view search and small toString builders. Shared entry points such as j, zza,
 * onComplete, getKemId and toString switch on kind to pick a branch.
 */
package app.bridge;

import app.codec.FactorLists;
import app.codec.Property;
import app.codec.PropertyValue;
import app.codec.RecaptchaClients;
import app.codec.StatusCodes;

import appcore.AppException;
import appcore.AppInstance;

import authmodel.Credential;
import authmodel.CredentialCollisionException;
import authmodel.EmailCredential;
import authmodel.FactorHints;
import authmodel.FactorInfo;
import authmodel.FactorRequiredException;
import authmodel.PhoneCredential;
import authmodel.PhoneFactorInfo;
import authmodel.TotpFactorInfo;
import authmodel.UserUpdateCallback;

import availability.AvailabilityChecker;

import callbacks.ResultCallback;

import channel.MessageChannel;

import checks.Checks;

import compat.ViewCompatHelper;

import components.DiscoveryOptions;

import config.ConfigSource;

import descriptors.Descriptor;

import extras.ExtraConfig;

import keyboard.CharacterCombiner;
import keyboard.KeyResponder;

import keychannel.KeyEventChannel;

import keyevents.KeyEventResult;

import layout.BoundFlags;
import layout.ChildHelper;

import prf.LargeInputPrf;

import registrars.RegistrarLoader;

import serialize.ValueSerializer;

import support.ImeState;
import support.ReplyForwarder;
import support.TextConcat;

import tabs.TabsFactory;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.Pair;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.E1_2;
import com.google.android.gms.internal.firebase_auth_api.F0_2;
import com.google.android.gms.internal.firebase_auth_api.F1_2;
import com.google.android.gms.internal.firebase_auth_api.F3_2;
import com.google.android.gms.internal.firebase_auth_api.H1_2;
import com.google.android.gms.internal.firebase_auth_api.I0;
import com.google.android.gms.internal.firebase_auth_api.J1_2;
import com.google.android.gms.internal.firebase_auth_api.J4;
import com.google.android.gms.internal.firebase_auth_api.J5;
import com.google.android.gms.internal.firebase_auth_api.N0_2;
import com.google.android.gms.internal.firebase_auth_api.P0_2;
import com.google.android.gms.internal.firebase_auth_api.P5;
import com.google.android.gms.internal.firebase_auth_api.R1_2;
import com.google.android.gms.internal.firebase_auth_api.R4;
import com.google.android.gms.internal.firebase_auth_api.R5;
import com.google.android.gms.internal.firebase_auth_api.T0_2;
import com.google.android.gms.internal.firebase_auth_api.U0_2;
import com.google.android.gms.internal.firebase_auth_api.V0_2;
import com.google.android.gms.internal.firebase_auth_api.W4;
import com.google.android.gms.internal.firebase_auth_api.X0_2;
import com.google.android.gms.internal.firebase_auth_api.Y2_2;
import com.google.android.gms.internal.firebase_auth_api.a0_2;
import com.google.android.gms.internal.firebase_auth_api.a3_2;
import com.google.android.gms.internal.firebase_auth_api.d0_2;
import com.google.android.gms.internal.firebase_auth_api.j0_2;
import com.google.android.gms.internal.firebase_auth_api.j1_2;
import com.google.android.gms.internal.firebase_auth_api.k6;
import com.google.android.gms.internal.firebase_auth_api.l6;
import com.google.android.gms.internal.firebase_auth_api.n1_2;
import com.google.android.gms.internal.firebase_auth_api.r0;
import com.google.android.gms.internal.firebase_auth_api.s1_2;
import com.google.android.gms.internal.firebase_auth_api.t1_2;
import com.google.android.gms.internal.firebase_auth_api.w0_2;
import com.google.android.gms.internal.firebase_auth_api.w1_2;
import com.google.android.gms.internal.firebase_auth_api.x0;
import com.google.android.gms.internal.firebase_auth_api.y0_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.Recaptcha;
import com.google.android.recaptcha.RecaptchaTasksClient;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.internal.GenericIdpActivity;
import com.google.firebase.auth.internal.RecaptchaActivity;

import io.flutter.view.FlutterCallbackInformation;
import io.sentry.ILogger;
import io.sentry.ObjectWriter;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;

import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URI;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

// Serves several unrelated roles; kind selects which one an instance plays.
public final class MultiHandler implements OnCompleteListener, Continuation, KeyResponder, k6, V0_2, ILogger, ObjectWriter {

    public static MultiHandler cachedInstance;
    /**
     * Fixed at construction and never changed. The dedicated constructors hard-code it, for
     * example 15 for a curve pair or 28 for the JSON writer. Methods shared between roles branch
     * on it, and any kind without its own case takes the default branch.
     */
    public final int kind;
    /**
     * Holds a different type for each kind, for example the JsonWriter for kind 28, the Resources
     * for kind 19 or the list of name=value strings for kind 18. Methods cast it without checking,
     * so it must match the role the instance was built for.
     */
    public Object primary;
    /**
     * Second slot paired with primary for each kind, for example the ValueSerializer for kind 28,
     * the package name for kind 19 or the delegate ILogger for the logger role. It is public and
     * can be reassigned.
     */
    public Object secondary;

    /**
     * Roles that no dedicated constructor fills are built here, such as the logger (SentryOptions
     * in primary, a delegate ILogger in secondary), onComplete (the activity and a package string)
     * or runOperation (an Executor in secondary). The caller must pass objects of the types that
     * role's methods cast to.
     */
    public MultiHandler(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Leaves both slots null and ignores marker. parseJwt uses this constructor with kind 13 and
     * then fills the slots itself.
     */
    public MultiHandler(int kind, boolean marker) {
        this.kind = kind;
    }

    /**
     * Kind 15 pairs a curve with the Y2_2 chosen for it by forCurve. getKemId later reads the
     * curve from primary to pick the id.
     */
    public MultiHandler(Y2_2 hmac, a0_2 curve) {
        this.kind = 15;
        this.secondary = hmac;
        this.primary = curve;
    }

    /**
     * Kind 2 backs then(). Primary is the RecaptchaClients cache the result is stored in, and
     * secondary is the tenant used as the cache key and in messages. Clients must be non-null;
     * tenant may be null.
     */
    public MultiHandler(RecaptchaClients clients, String tenant) {
        this.kind = 2;
        this.secondary = tenant;
        Objects.requireNonNull(clients);
        this.primary = clients;
    }

    /**
     * Kind 7: j and zza report to the F0_2 in primary, and j continues the flow through the
     * channel's delegate cast to d0_2.
     */
    public MultiHandler(MessageChannel channel, F0_2 callback) {
        this.kind = 7;
        this.primary = callback;
        Objects.requireNonNull(channel);
        this.secondary = channel;
    }

    /**
     * Kind 19 backs getString. The package name comes from a fixed resource id of the context's
     * own resources, so every later lookup searches that package. A null context fails the
     * checkNotNull.
     */
    public MultiHandler(Context context) {
        this.kind = 19;
        Checks.checkNotNull(context);
        Resources resources = context.getResources();
        this.primary = resources;
        this.secondary = resources.getResourcePackageName(2131623981);
    }

    /**
     * Kind 8: j uses the request's type to decide which callback method receives the enrollment
     * response. Service is only null-checked and is not stored.
     */
    public MultiHandler(d0_2 service, E1_2 request, F0_2 callback) {
        this.kind = 8;
        this.primary = request;
        this.secondary = callback;
        Objects.requireNonNull(service);
    }

    /**
     * Kind 10 uses the default branches: j calls zzd on the callback, and zza passes the raw error
     * to the j0_2 delegate in secondary. Owner is only null-checked.
     */
    public MultiHandler(j0_2 owner, F0_2 callback, j0_2 delegate) {
        this.kind = 10;
        this.primary = callback;
        this.secondary = delegate;
        Objects.requireNonNull(owner);
    }

    /**
     * Kind 16 backs d(): the Y2_2 in primary serves inputs of at most 64 bytes, and the object in
     * secondary serves longer ones. If d0_2.y() throws GeneralSecurityException, a J4 built with
     * 10 takes its place, so that exception never escapes construction.
     */
    public MultiHandler(Y2_2 hmac) {
        this.kind = 16;
        this.primary = hmac;
        Object largeInputPrf;
        try {
            largeInputPrf = d0_2.y();
        } catch (GeneralSecurityException e) {
            largeInputPrf = new J4(10);
        }
        this.secondary = largeInputPrf;
    }

    /**
     * Kind 9: j always builds a token from the response and continues through the d0_2 held in
     * pending.d. There is no emptiness check as in kind 7.
     */
    public MultiHandler(R4 pending, F0_2 callback) {
        this.kind = 9;
        this.primary = callback;
        Objects.requireNonNull(pending);
        this.secondary = pending;
    }

    /**
     * Kind 18 accumulates a toString. addField appends name=value strings to the new list, and
     * toString prefixes them with the owner's simple class name.
     */
    public MultiHandler(Object owner) {
        this.kind = 18;
        this.secondary = owner;
        this.primary = new ArrayList<>();
    }

    /**
     * Kind 5 keeps the name in secondary and the ConfigSource in primary.
     */
    public MultiHandler(String name, ConfigSource source, ExtraConfig extra) {
        this.kind = 5;
        this.secondary = name;
        this.primary = source;
    }

    /**
     * Kind 28 is the ObjectWriter role. Every write method drives the JsonWriter in primary, and q
     * hands arbitrary values to the ValueSerializer built here with the given depth.
     */
    public MultiHandler(Writer writer, int depth) {
        this.kind = 28;
        this.primary = new io.sentry.vendor.gson.stream.JsonWriter(writer);
        this.secondary = new ValueSerializer(depth, 6, false);
    }

    /**
     * Kind 29. URI.create throws IllegalArgumentException itself for a syntactically bad url. A
     * URI that cannot become a URL, for example one with no scheme, is rethrown as
     * IllegalArgumentException with the cause attached. Headers are stored as given.
     */
    public MultiHandler(String url, HashMap headers) {
        this.kind = 29;
        io.sentry.util.a_2.s(url, "url is required");
        try {
            this.primary = URI.create(url).toURL();
            this.secondary = headers;
        } catch (MalformedURLException malformedURLException) {
            throw new IllegalArgumentException("Failed to compose the Sentry's server URL.", malformedURLException);
        }
    }

    /**
     * Kind 3 backs handleEvent. Each instance gets its own CharacterCombiner, so any state the
     * combiner keeps between events is per handler.
     */
    public MultiHandler(KeyEventChannel channel) {
        this.kind = 3;
        this.secondary = new CharacterCombiner();
        this.primary = channel;
    }

    /**
     * Kind 25 registers itself as the owner of the given ImeState. On Android 13 and newer the
     * view is first passed to ViewCompatHelper.configure.
     */
    public MultiHandler(View view, InputMethodManager inputMethodManager, ImeState state) {
        this.kind = 25;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ViewCompatHelper.configure(view);
        }
        this.secondary = view;
        this.primary = inputMethodManager;
        state.owner = this;
    }

    /**
     * Kind 20 gets a SparseIntArray and the default AvailabilityChecker. Every other kind passed
     * here gets an empty LongSparseArray and an empty PriorityQueue.
     */
    public MultiHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 20:
                this.primary = new SparseIntArray();
                this.secondary = AvailabilityChecker.DEFAULT;
                break;
            default:
                this.primary = new LongSparseArray();
                this.secondary = new PriorityQueue();
                break;
        }
    }

    /**
     * Kind 23 is a Descriptor builder. Primary starts null, so build returns an empty map unless
     * putProperty was called at least once.
     */
    public MultiHandler(String name) {
        this.kind = 23;
        this.primary = null;
        this.secondary = name;
    }

    /**
     * Kind 24 backs findViewInBounds. The single BoundFlags is reused for every child and every
     * call instead of being allocated per test.
     */
    public MultiHandler(ChildHelper helper) {
        this.kind = 24;
        this.primary = helper;
        BoundFlags flags = new BoundFlags();
        flags.flags = 0;
        this.secondary = flags;
    }

    /**
     * Kind 22 only formats itself in toString.
     */
    public MultiHandler(AssetManager assetManager, String bundlePath, FlutterCallbackInformation callbackInformation) {
        this.kind = 22;
        this.secondary = bundlePath;
        this.primary = callbackInformation;
    }

    /**
     * Converts a backend user response into a SessionUser. The first ProviderInfo always comes
     * from the response itself, followed by one per entry of response.f.a. A null or empty list
     * therefore yields one provider, and a list of two entries yields three. A null linked-entry
     * list is replaced by an empty ArrayList, so the user never holds null there.
     */
    public static SessionUser buildSession(AppInstance app, n1_2 response) {
        Checks.checkNotNull(app);
        Checks.checkNotNull(response);
        ArrayList providers = new ArrayList();
        providers.add(new ProviderInfo(response));
        List providerEntries = response.f.a;
        if (providerEntries != null && !providerEntries.isEmpty()) {
            for (int i = 0; i < providerEntries.size(); i++) {
                providers.add(new ProviderInfo((w1_2) providerEntries.get(i)));
            }
        }
        SessionUser user = new SessionUser(app, providers);
        user.metadata = new UserMetadata(response.i, response.h);
        user.signInFlag = response.j;
        user.signInDetail = response.k;
        user.setFactors(FactorLists.toFactorList(response.l));
        List linkedEntries = response.m;
        if (linkedEntries == null) {
            linkedEntries = new ArrayList();
        }
        user.linkedEntries = linkedEntries;
        return user;
    }

    /**
     * Keeps only iat and exp, stored as Longs in primary and secondary of a kind 13 instance. A
     * missing field becomes 0 because optLong defaults to 0, so the payload {"iat":100} gives
     * primary 100 and secondary 0. A JSON syntax error is logged at debug level when that is
     * enabled, then rethrown as UnsupportedEncodingException with the same text.
     */
    public static MultiHandler parseJwt(String payload) throws UnsupportedEncodingException {
        try {
            MultiHandler token = new MultiHandler(13, false);
            JSONObject json = new JSONObject(payload);
            json.optString("iss");
            json.optString("aud");
            json.optString("sub");
            token.primary = Long.valueOf(json.optLong("iat"));
            token.secondary = Long.valueOf(json.optLong("exp"));
            json.optBoolean("is_anonymous");
            return token;
        } catch (JSONException e) {
            if (Log.isLoggable("JwtToken", Log.DEBUG)) {
                Log.d("JwtToken", "Failed to read JwtToken from JSONObject. ".concat(e.toString()));
            }
            throw new UnsupportedEncodingException("Failed to read JwtToken from JSONObject. ".concat(e.toString()));
        }
    }

    /**
     * Maps the curve ordinal to a kind 15 pair: 0 gives HmacSha256 with NIST_P256, 1 gives
     * HmacSha384 with NIST_P384, and 2 gives HmacSha512 with NIST_P521. Any other ordinal throws
     * GeneralSecurityException naming the curve. The returned pair holds the matching a0_2
     * constant, not the argument itself.
     */
    public static MultiHandler forCurve(a0_2 curve) throws GeneralSecurityException {
        int ordinal = curve.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    return new MultiHandler(new Y2_2("HmacSha512", 26, false), a0_2.NIST_P521);
                }
                throw new GeneralSecurityException("invalid curve type: ".concat(curve.toString()));
            }
            return new MultiHandler(new Y2_2("HmacSha384", 26, false), a0_2.NIST_P384);
        }
        return new MultiHandler(new Y2_2("HmacSha256", 26, false), a0_2.NIST_P256);
    }

    /**
     * Returns this so that writer calls can be chained.
     */
    public ObjectWriter writeNullValue() {
        ((io.sentry.vendor.gson.stream.JsonWriter) this.primary).nullValue();
        return this;
    }

    /**
     * Calls b on the g_2 in secondary before g on the h_2 in primary, both with the same view id,
     * and returns g's answer.
     */
    public boolean releaseAndCheck(int viewId) {
        ((io.flutter.plugin.platform.g_2) this.secondary).b(viewId);
        return ((io.flutter.plugin.platform.h_2) this.primary).g(viewId);
    }

    /**
     * Creates the map on first use, so a builder that never receives a property keeps a null
     * primary. The key is always Property.class, so each call replaces the previous value and the
     * map never holds more than one entry.
     */
    public void putProperty(PropertyValue value) {
        if (this.primary == null) {
            this.primary = new HashMap<>();
        }
        ((HashMap) this.primary).put(Property.class, value);
    }

    /**
     * Controls pretty-printing. A non-empty indent is stored and the name separator becomes ": ",
     * so pairs look like "a": 1. Null or empty clears the indent and uses a bare ":", so pairs
     * look like "a":1.
     */
    @Override
    public void E(String indent) {
        io.sentry.vendor.gson.stream.JsonWriter writer = (io.sentry.vendor.gson.stream.JsonWriter) this.primary;
        if (indent != null && indent.length() != 0) {
            writer.indent = indent;
            writer.separator = ": ";
            return;
        }
        writer.indent = null;
        writer.separator = ":";
    }

    /**
     * Wraps the operation in a U0_2 together with a fresh TaskCompletionSource and submits it to
     * the Executor in secondary. The returned task completes only when code holding that source
     * sets it, as complete() does.
     */
    public Task runOperation(T0_2 operation) {
        TaskCompletionSource source = new TaskCompletionSource<>();
        U0_2 runnable = new U0_2(this, operation, source);
        ((Executor) this.secondary).execute(runnable);
        return source.getTask();
    }

    /**
     * Looks up a constructor keyed by the pair of the key's exact runtime class and the primitive
     * class from secondary, in the map found in primary's b. With no match it throws
     * GeneralSecurityException naming both classes; with a match it builds the primitive from the
     * key.
     */
    public Object createPrimitive(a3_2 keyHolder) throws GeneralSecurityException {
        Class primitiveClass = ((R5) this.secondary).a;
        N0_2 key = keyHolder.a;
        Class keyClass = key.getClass();
        P5 index = new P5(keyClass, primitiveClass);
        J5 constructor = (J5) ((Map) ((R4) this.primary).b).get(index);
        if (constructor == null) {
            throw new GeneralSecurityException("No PrimitiveConstructor registered for key class " + keyClass.getName()
                    + " and primitive " + primitiveClass.getName());
        }
        return constructor.c.b_4(key);
    }

    /**
     * Settles the TaskCompletionSource in secondary. A null status means success, and result is
     * set. Otherwise there are three paths: a pending multi-factor record on the operation becomes
     * a FactorRequiredException with a resolver; an operation carrying a credential gets a
     * collision exception for three status codes and a mapped exception for the rest; everything
     * else gets the exception mapped from the status. The trySet calls leave a source that is
     * already settled unchanged.
     */
    public void complete(Object result, Status status) {
        TaskCompletionSource source = (TaskCompletionSource) this.secondary;
        Checks.checkNotNullWithMessage(source, "completion source cannot be null");
        if (status != null) {
            T0_2 operation = (T0_2) this.primary;
            if (operation.p != null) {
                FirebaseAuth auth = FirebaseAuth.getInstance(operation.c);
                R4 pending = operation.p;
                // The resolver keeps the operation's user only for the two reauthenticate
                // operation names; every other operation passes null.
                SessionUser user = !"reauthenticateWithCredential".equals(operation.a())
                        && !"reauthenticateWithCredentialWithData".equals(operation.a()) ? null : operation.d;
                // Code and message come from the fixed entry 17078 of I0.a, whatever status
                // actually arrived.
                Pair pair = (Pair) I0.a.get(17078);
                String code = (String) pair.first;
                String message = (String) pair.second;
                ArrayList entries = (ArrayList) pending.c;
                // The same entries are converted three times: once filtered to phone factors, once
                // to TOTP factors, and once for the session lists below.
                ArrayList phoneSource = FactorLists.toFactorList(entries);
                ArrayList phoneFactors = new ArrayList<>();
                for (FactorInfo info : (ArrayList<FactorInfo>) phoneSource) {
                    if (info instanceof PhoneFactorInfo) {
                        phoneFactors.add((PhoneFactorInfo) info);
                    }
                }
                ArrayList totpSource = FactorLists.toFactorList(entries);
                ArrayList totpFactors = new ArrayList<>();
                for (FactorInfo info : (ArrayList<FactorInfo>) totpSource) {
                    if (info instanceof TotpFactorInfo) {
                        totpFactors.add((TotpFactorInfo) info);
                    }
                }
                ArrayList sessionSource = FactorLists.toFactorList(entries);
                String pendingCredential = (String) pending.b;
                // The pending credential string must be non-empty before it is stored in the
                // session.
                Checks.checkNotEmpty(pendingCredential);
                FactorSession session = new FactorSession();
                session.phoneFactors = new ArrayList<>();
                session.totpFactors = new ArrayList<>();
                // Unlike the two filters above, this loop throws IllegalArgumentException for a
                // factor that is neither phone nor TOTP. The exception leaves complete() without
                // the source being set.
                for (FactorInfo info : (ArrayList<FactorInfo>) sessionSource) {
                    if (info instanceof PhoneFactorInfo) {
                        session.phoneFactors.add((PhoneFactorInfo) info);
                        continue;
                    }
                    if (!(info instanceof TotpFactorInfo)) {
                        String text = "MultiFactorInfo must be either PhoneMultiFactorInfo or TotpMultiFactorInfo. The factorId of this MultiFactorInfo: "
                                .concat(info.getFactorId());
                        throw new IllegalArgumentException(text);
                    }
                    session.totpFactors.add((TotpFactorInfo) info);
                }
                session.pendingCredential = pendingCredential;
                AppInstance app = auth.a;
                app.checkNotDeleted();
                String appName = app.name;
                FactorHints hints = (FactorHints) pending.d;
                FactorResolver resolver = new FactorResolver(phoneFactors, session, appName, hints, user, totpFactors);
                source.trySetException(new FactorRequiredException(code, message, resolver));
                return;
            }
            Credential credential = operation.n;
            if (credential != null) {
                String email = operation.o;
                int statusCode = status.getStatusCode();
                AppException exception;
                // Codes 17012, 17007 and 17025 produce a CredentialCollisionException carrying the
                // operation's credential and email. If I0.a has no entry for the code, the generic
                // internal-error text is used. Other codes go through I0.a(status), as on the
                // plain path.
                if (statusCode != 17012 && statusCode != 17007 && statusCode != 17025) {
                    exception = I0.a(status);
                } else {
                    Pair pair = (Pair) I0.a.get(statusCode);
                    String message = I0.c(pair != null ? (String) pair.second : "An internal error has occurred.", status);
                    String code = I0.b(statusCode);
                    CredentialCollisionException collision = new CredentialCollisionException(code, message);
                    collision.credential = credential;
                    collision.email = email;
                    exception = collision;
                }
                source.trySetException(exception);
                return;
            }
            source.trySetException(I0.a(status));
            return;
        }
        source.trySetResult(result);
    }

    /**
     * Kind 15 maps curve ordinals 0, 1 and 2 to W4.c, W4.d and W4.e and throws for any other
     * ordinal. Every other kind requires the Y2_2 in primary to report bytes equal to W4.f, then
     * returns W4.b; any other bytes throw.
     */
    public byte[] getKemId() throws GeneralSecurityException {
        switch (this.kind) {
            case 15:
                {
                    int ordinal = ((a0_2) this.primary).ordinal();
                    byte[] id;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                throw new GeneralSecurityException("Could not determine HPKE KEM ID");
                            }
                            id = W4.e;
                        } else {
                            id = W4.d;
                        }
                    } else {
                        id = W4.c;
                    }
                    return id;
                }
            default:
                if (!Arrays.equals(((Y2_2) this.primary).b(), W4.f)) {
                    throw new GeneralSecurityException("Could not determine HPKE KEM ID");
                }
                return W4.b;
        }
    }

    /**
     * If the credential's provider is already in the user's provider list, returns a task failed
     * with status 17015 and runs nothing. Otherwise it picks an operation by credential type,
     * gives it the same app, user and callback in c, d, e and f, and runs it through runOperation.
     */
    public Task applyCredential(AppInstance app, SessionUser user, Credential credential, String details, UserUpdateCallback callback) {
        Checks.checkNotNull(app);
        Checks.checkNotNull(credential);
        Checks.checkNotNull(user);
        List providerIds = user.providerIds;
        if (providerIds != null && providerIds.contains(credential.getProvider())) {
            return Tasks.forException(I0.a(new Status(17015, null, null)));
        }
        if (credential instanceof EmailCredential) {
            EmailCredential emailCredential = (EmailCredential) credential;
            // A null or empty password selects w0_2, which also receives details. A non-empty
            // password selects r0.
            if (TextUtils.isEmpty(emailCredential.password)) {
                T0_2 operation = new w0_2(emailCredential, details);
                operation.c = app;
                operation.d = user;
                operation.e = callback;
                operation.f = callback;
                return runOperation(operation);
            }
            T0_2 operation = new r0(emailCredential);
            operation.c = app;
            operation.d = user;
            operation.e = callback;
            operation.f = callback;
            return runOperation(operation);
        }
        if (credential instanceof PhoneCredential) {
            PhoneCredential phoneCredential = (PhoneCredential) credential;
            X0_2.a();
            T0_2 operation = new y0_2(phoneCredential, 0);
            operation.c = app;
            operation.d = user;
            operation.e = callback;
            operation.f = callback;
            return runOperation(operation);
        }
        // Any credential that is neither email nor phone goes through x0.
        T0_2 operation = new x0(credential);
        operation.c = app;
        operation.d = user;
        operation.e = callback;
        operation.f = callback;
        return runOperation(operation);
    }

    /**
     * Begins a JSON object. writeDeferredName runs before the brace, so y(name) followed by a()
     * emits the name first and then the brace.
     */
    @Override
    public ObjectWriter a() {
        try {
            io.sentry.vendor.gson.stream.JsonWriter writer = (io.sentry.vendor.gson.stream.JsonWriter) this.primary;
            writer.writeDeferredName();
            writer.beforeValue();
            // Grow the scope stack when full, then push a new object scope and write '{'.
            int depth = writer.stackSize;
            int[] stack = writer.stack;
            if (depth == stack.length) {
                writer.stack = Arrays.copyOf(stack, depth * 2);
            }
            // The 3 pushed here must match the first scope code that c() passes to close.
            writer.stack[writer.stackSize++] = 3;
            // 123 is the character code of '{'.
            writer.out.write(123);
            return this;
        } catch (Throwable thrown) {
            // Lets an IOException from the underlying Writer pass through unchanged even though
            // this method declares no checked exception.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Lenient mode lets h() and i() write NaN and the infinities, which they otherwise reject.
     */
    @Override
    public void b(boolean lenient) {
        ((io.sentry.vendor.gson.stream.JsonWriter) this.primary).lenient = lenient;
    }

    /**
     * Closes the object opened by a(), passing the scope codes 3 and 5 and the closing brace to
     * the JsonWriter's close.
     */
    @Override
    public ObjectWriter c() {
        ((io.sentry.vendor.gson.stream.JsonWriter) this.primary).close(3, 5, '}');
        return this;
    }

    /**
     * Routes by input size, with the same outputLength either way: inputs of up to 64 bytes go to
     * the l6 in primary, longer ones to the LargeInputPrf in secondary. A 64-byte input uses
     * primary, a 65-byte input uses secondary.
     */
    @Override
    public byte[] d(byte[] data, int outputLength) throws GeneralSecurityException {
        return data.length <= 64 ? ((l6) this.primary).d(data, outputLength) : ((LargeInputPrf) this.secondary).d(data, outputLength);
    }

    /**
     * Messages are forwarded only when a delegate exists and isEnabled() allows the level.
     */
    @Override
    public void log(SentryLevel level, String message, Object... args) {
        ILogger delegate = (ILogger) this.secondary;
        if (delegate != null && isEnabled(level)) {
            delegate.log(level, message, args);
        }
    }

    /**
     * Writes the long as decimal text after any pending name. No finiteness check is needed for
     * integer input.
     */
    @Override
    public ObjectWriter f(long value) {
        try {
            io.sentry.vendor.gson.stream.JsonWriter writer = (io.sentry.vendor.gson.stream.JsonWriter) this.primary;
            writer.writeDeferredName();
            writer.beforeValue();
            writer.out.write(Long.toString(value));
            return this;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * True only when the options have debug on and the level's ordinal is at or above the
     * diagnostic level's. With a diagnostic level of WARNING, ERROR passes and INFO does not. A
     * null level is always false.
     */
    @Override
    public boolean isEnabled(SentryLevel level) {
        SentryOptions options = (SentryOptions) this.primary;
        SentryLevel diagnosticLevel = options.getDiagnosticLevel();
        if (level == null) {
            return false;
        }
        return options.isDebug() && level.ordinal() >= diagnosticLevel.ordinal();
    }

    /**
     * A null number writes JSON null. Otherwise the number's toString text is written as is, so
     * any Number subclass is emitted in its own format. Only the exact texts -Infinity, Infinity
     * and NaN are refused, and only when the writer is not lenient.
     */
    @Override
    public ObjectWriter h(Number number) {
        try {
            io.sentry.vendor.gson.stream.JsonWriter writer = (io.sentry.vendor.gson.stream.JsonWriter) this.primary;
            if (number == null) {
                writer.nullValue();
                return this;
            }
            writer.writeDeferredName();
            String text = number.toString();
            if (!writer.lenient && (text.equals("-Infinity") || text.equals("Infinity") || text.equals("NaN"))) {
                throw new IllegalArgumentException("Numeric values must be finite, but was " + number);
            }
            writer.beforeValue();
            writer.out.append(text);
            return this;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Applies the same finiteness rule as h, using Double tests. Double.toString formats the
     * value, so 1e20 is written as 1.0E20.
     */
    @Override
    public ObjectWriter i(double value) {
        try {
            io.sentry.vendor.gson.stream.JsonWriter writer = (io.sentry.vendor.gson.stream.JsonWriter) this.primary;
            writer.writeDeferredName();
            if (!writer.lenient && (Double.isNaN(value) || Double.isInfinite(value))) {
                throw new IllegalArgumentException("Numeric values must be finite, but was " + value);
            }
            writer.beforeValue();
            writer.out.append(Double.toString(value));
            return this;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The behaviour depends on kind. Kind 7 continues only when both token fields are non-empty,
     * and otherwise reports a sign-out status. Kind 8 picks its callback method by request type.
     * Kind 9 always continues. Any other kind calls zzd.
     */
    @Override
    public void j(P0_2 response) {
        switch (this.kind) {
            case 7:
                {
                    R1_2 tokenResponse = (R1_2) response;
                    boolean empty = TextUtils.isEmpty(tokenResponse.a);
                    F0_2 callback = (F0_2) this.primary;
                    if (!empty && !TextUtils.isEmpty(tokenResponse.b)) {
                        // N0_2.a derives the expiry from field a, which also becomes the token's
                        // second argument. The token type is always Bearer.
                        long expiresIn = N0_2.a(tokenResponse.a);
                        t1_2 token = new t1_2(tokenResponse.b, tokenResponse.a, Long.valueOf(expiresIn), "Bearer");
                        ((d0_2) ((MessageChannel) this.secondary).delegate).v(token, null, null, Boolean.FALSE, null, callback, this);
                    } else {
                        callback.q(StatusCodes.toStatus("INTERNAL_SUCCESS_SIGN_OUT"));
                    }
                    return;
                }
            case 8:
                {
                    E1_2 request = (E1_2) this.primary;
                    // H1_2 requests pass only enrollmentResponse.b() to zzb. J1_2 requests pass
                    // the whole response to e. Any other request type throws
                    // IllegalArgumentException.
                    boolean phoneRequest = request instanceof H1_2;
                    F1_2 enrollmentResponse = (F1_2) response;
                    F0_2 callback = (F0_2) this.secondary;
                    if (phoneRequest) {
                        callback.zzb(enrollmentResponse.b());
                    } else {
                        if (!(request instanceof J1_2)) {
                            throw new IllegalArgumentException("startMfaEnrollmentRequest must be an instance of either StartPhoneMfaEnrollmentRequest or StartTotpMfaEnrollmentRequest but was "
                                    + request.getClass().getName() + ".");
                        }
                        callback.e(enrollmentResponse);
                    }
                    return;
                }
            case 9:
                {
                    j1_2 tokenResponse = (j1_2) response;
                    // Builds the token exactly as kind 7 does, but continues through pending.d
                    // without checking either field for emptiness.
                    long expiresIn = N0_2.a(tokenResponse.a);
                    t1_2 token = new t1_2(tokenResponse.b, tokenResponse.a, Long.valueOf(expiresIn), "Bearer");
                    ((d0_2) ((R4) this.secondary).d).v(token, null, null, Boolean.FALSE, null, (F0_2) this.primary, this);
                    return;
                }
            default:
                ((F0_2) this.primary).zzd();
                return;
        }
    }

    /**
     * Treats a newline as a value: any pending name and separator are written first, followed by a
     * raw, unquoted newline character.
     */
    @Override
    public ObjectWriter k() {
        try {
            io.sentry.vendor.gson.stream.JsonWriter writer = (io.sentry.vendor.gson.stream.JsonWriter) this.primary;
            writer.writeDeferredName();
            writer.beforeValue();
            writer.out.append("\n");
            return this;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Forwards key down and key up events over the key-event channel as a map of event fields and
     * answers result through the channel's reply. Any other action is answered as unhandled at
     * once, and nothing is sent.
     */
    @Override
    public void handleEvent(KeyEvent event, KeyEventResult result) {
        int action = event.getAction();
        if (action != KeyEvent.ACTION_DOWN && action != KeyEvent.ACTION_UP) {
            result.onHandled(false);
            return;
        }
        // combine sees every down and up event's code point in arrival order.
        Character character = ((CharacterCombiner) this.secondary).combine(event.getUnicodeChar());
        boolean keyUp = action != KeyEvent.ACTION_DOWN;
        ResultCallback callback = new ResultCallback(result, 9);
        KeyEventChannel channel = (KeyEventChannel) this.primary;
        HashMap map = new HashMap<>();
        map.put("type", keyUp ? "keyup" : "keydown");
        map.put("keymap", "android");
        map.put("flags", event.getFlags());
        // plainCodePoint is the character with no meta state applied, while codePoint reflects the
        // current modifiers. Shift+a gives 97 and 65.
        map.put("plainCodePoint", event.getUnicodeChar(0));
        map.put("codePoint", event.getUnicodeChar());
        map.put("keyCode", event.getKeyCode());
        map.put("scanCode", event.getScanCode());
        map.put("metaState", event.getMetaState());
        // combine must return a non-null Character, because toString is called on it here.
        map.put("character", character.toString());
        map.put("source", event.getSource());
        map.put("deviceId", event.getDeviceId());
        map.put("repeatCount", event.getRepeatCount());
        // The channel's reply is routed through a ReplyForwarder to the ResultCallback that wraps
        // result.
        ReplyForwarder reply = new ReplyForwarder(callback, 0);
        ((MessageChannel) channel.channel).send(map, reply);
    }

    /**
     * Uses the same gate as the other log overloads and passes the throwable through to the
     * delegate unchanged.
     */
    @Override
    public void log(SentryLevel level, Throwable throwable, String message, Object... args) {
        ILogger delegate = (ILogger) this.secondary;
        if (delegate != null && isEnabled(level)) {
            delegate.log(level, throwable, message, args);
        }
    }

    /**
     * A null string becomes JSON null, not an empty string. Otherwise string() writes the quoted
     * text after any pending name.
     */
    @Override
    public ObjectWriter n(String value) {
        io.sentry.vendor.gson.stream.JsonWriter writer = (io.sentry.vendor.gson.stream.JsonWriter) this.primary;
        if (value == null) {
            writer.nullValue();
            return this;
        }
        writer.writeDeferredName();
        writer.beforeValue();
        writer.string(value);
        return this;
    }

    /**
     * Only reaches the delegate when one is set and isEnabled passes.
     */
    @Override
    public void log(SentryLevel level, String message, Throwable throwable) {
        ILogger delegate = (ILogger) this.secondary;
        if (delegate != null && isEnabled(level)) {
            delegate.log(level, message, throwable);
        }
    }

    /**
     * Opens the Uri returned by the task in an external viewer. Kind 0 serves GenericIdpActivity
     * and every other kind RecaptchaActivity. If no activity resolves a plain VIEW intent, the
     * activity's q() is called instead. If any custom tabs service is installed, a tab intent from
     * TabsFactory is used; otherwise a browser VIEW intent is started in a new task without
     * history.
     */
    @Override
    public void onComplete(Task task) {
        switch (this.kind) {
            case 0:
                {
                    Intent viewIntent = new Intent("android.intent.action.VIEW");
                    GenericIdpActivity activity = (GenericIdpActivity) this.primary;
                    // An action-only VIEW intent checks that some viewer exists at all before
                    // custom tabs services are queried.
                    if (activity.getPackageManager().resolveActivity(viewIntent, 0) != null) {
                        List<ResolveInfo> services = activity.getPackageManager()
                                .queryIntentServices(new Intent("android.support.customtabs.action.CustomTabsService"),
                                0);
                        if (services != null && !services.isEmpty()) {
                            io.sentry.X0_2 tabsIntent = new TabsFactory(5).create();
                            Log.i("GenericIdpActivity", "Opening IDP Sign In link in a custom chrome tab.");
                            Uri uri = (Uri) task.getResult();
                            Intent intent = (Intent) tabsIntent.b;
                            intent.setData(uri);
                            activity.startActivity(intent, (Bundle) tabsIntent.c);
                        } else {
                            Intent browserIntent = new Intent("android.intent.action.VIEW", (Uri) task.getResult());
                            // Secondary must be the package name string that is sent as the
                            // browser application id extra.
                            browserIntent.putExtra("com.android.browser.application_id", (String) this.secondary);
                            Log.i("GenericIdpActivity", "Opening IDP Sign In link in a browser window.");
                            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(browserIntent);
                        }
                    } else {
                        Log.e("GenericIdpActivity", "Device cannot resolve intent for: android.intent.action.VIEW");
                        activity.q();
                    }
                    return;
                }
            default:
                {
                    Intent viewIntent = new Intent("android.intent.action.VIEW");
                    RecaptchaActivity activity = (RecaptchaActivity) this.primary;
                    if (activity.getPackageManager().resolveActivity(viewIntent, 0) != null) {
                        List<ResolveInfo> services = activity.getPackageManager()
                                .queryIntentServices(new Intent("android.support.customtabs.action.CustomTabsService"),
                                0);
                        if (services != null && !services.isEmpty()) {
                            io.sentry.X0_2 tabsIntent = new TabsFactory(5).create();
                            Intent intent = (Intent) tabsIntent.b;
                            // Unlike the kind 0 branch, this branch also adds NO_HISTORY and
                            // NEW_TASK to the custom tab intent.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData((Uri) task.getResult());
                            activity.startActivity(intent, (Bundle) tabsIntent.c);
                        } else {
                            Intent browserIntent = new Intent("android.intent.action.VIEW", (Uri) task.getResult());
                            browserIntent.putExtra("com.android.browser.application_id", (String) this.secondary);
                            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(browserIntent);
                        }
                    } else {
                        Log.e("RecaptchaActivity", "Device cannot resolve intent for: android.intent.action.VIEW");
                        activity.q();
                    }
                    return;
                }
        }
    }

    /**
     * Appends name=value to the kind 18 list. String.valueOf turns a null value into the text
     * null. The builder is sized exactly: name id and value 7 give capacity 2+1+1=4 for id=7.
     */
    public void addField(Object value, String name) {
        int nameLength = name.length();
        String text = String.valueOf(value);
        int textLength = text.length();
        String entry = new StringBuilder(nameLength + 1 + textLength).append(name).append("=").append(text).toString();
        ((ArrayList) this.primary).add(entry);
    }

    /**
     * Passes any value to the ValueSerializer together with this writer, so the serializer's
     * output goes through the same JsonWriter and its current scope.
     */
    @Override
    public ObjectWriter q(ILogger logger, Object value) {
        ((ValueSerializer) this.secondary).serialize(this, logger, value);
        return this;
    }

    /**
     * Copies the property map before wrapping it as unmodifiable, so putProperty calls after build
     * do not change a Descriptor already returned. A builder with no properties gets the shared
     * Collections.EMPTY_MAP.
     */
    public Descriptor build() {
        Map map;
        if (this.primary == null) {
            map = Collections.EMPTY_MAP;
        } else {
            HashMap properties = (HashMap) this.primary;
            map = Collections.unmodifiableMap(new HashMap<>(properties));
        }
        String name = (String) this.secondary;
        return new Descriptor(name, map);
    }

    /**
     * Boxed counterpart of z: null writes JSON null, otherwise the unquoted literal true or false
     * follows any pending name.
     */
    @Override
    public ObjectWriter s(Boolean value) {
        try {
            io.sentry.vendor.gson.stream.JsonWriter writer = (io.sentry.vendor.gson.stream.JsonWriter) this.primary;
            if (value == null) {
                writer.nullValue();
                return this;
            }
            writer.writeDeferredName();
            writer.beforeValue();
            String text = value.booleanValue() ? "true" : "false";
            writer.out.write(text);
            return this;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads the metaData of the service named by options.serviceClass in this context's package.
     * It returns one RegistrarLoader per key that carries the components prefix and whose value is
     * the ComponentRegistrar marker. A missing PackageManager, missing service info,
     * NameNotFoundException or null metadata is logged and yields an empty list rather than an
     * exception. The key com.google.firebase.components:a.b.Reg with the marker value yields a
     * loader for a.b.Reg.
     */
    public ArrayList discoverRegistrars() {
        ArrayList registrars = new ArrayList<>();
        DiscoveryOptions options = (DiscoveryOptions) this.secondary;
        Context context = (Context) this.primary;
        Class serviceClass = (Class) options.serviceClass;
        BaseBundle metadata = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                Log.w("ComponentDiscovery", "Context has no PackageManager.");
            } else {
                // GET_META_DATA asks for the metaData bundle read below.
                ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, serviceClass), PackageManager.GET_META_DATA);
                if (serviceInfo == null) {
                    Log.w("ComponentDiscovery", serviceClass + " has no service info.");
                } else {
                    metadata = serviceInfo.metaData;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("ComponentDiscovery", "Application info not found.");
        }
        List names;
        if (metadata == null) {
            Log.w("ComponentDiscovery", "Could not retrieve metadata, returning empty list of registrars.");
            names = Collections.EMPTY_LIST;
        } else {
            ArrayList found = new ArrayList<>();
            names = found;
            // A key whose value is not the marker, or that lacks the prefix, is skipped. The order
            // of the result follows the bundle's keySet.
            for (String key : metadata.keySet()) {
                if ("com.google.firebase.components.ComponentRegistrar".equals(metadata.get(key))
                        && key.startsWith("com.google.firebase.components:")) {
                    // 31 is the length of the "com.google.firebase.components:" prefix.
                    found.add(key.substring(31));
                }
            }
        }
        for (String name : (List<String>) names) {
            registrars.add(new RegistrarLoader(name, 0));
        }
        return registrars;
    }

    /**
     * Turns the fetched s1_2 config into a reCAPTCHA tasks client for the tenant in secondary. A
     * failed input task becomes a RecaptchaConfigException with the same message, and a path
     * rejected by N0_2.q fails with the no-site-key message. On success the returned client task
     * becomes the continuation's result, so the chain proceeds with it.
     */
    @Override
    public Object then(Task task) {
        if (!task.isSuccessful()) {
            Throwable exception = task.getException();
            Checks.checkNotNull(exception);
            String message = exception.getMessage();
            Checks.checkNotNull(message);
            return Tasks.forException(new RecaptchaConfigException(message));
        }
        s1_2 config = (s1_2) task.getResult();
        String siteKeyPath = config.a;
        if (N0_2.q(siteKeyPath)) {
            String text = "No Recaptcha Enterprise siteKey configured for tenant/project "
                    .concat(String.valueOf((String) this.secondary));
            return Tasks.forException(new RecaptchaConfigException(text));
        }
        F3_2 separator = new F3_2('/');
        d0_2 splitterBase = new d0_2(separator, 19);
        List parts = new d0_2(splitterBase, 22).F(siteKeyPath);
        String siteKey;
        // Only a path that F returns as exactly four parts yields a key, taken from the last part.
        // Any other count leaves the key null and leads to the format error below.
        if (parts.size() != 4) {
            siteKey = null;
        } else {
            siteKey = (String) parts.get(3);
        }
        if (TextUtils.isEmpty(siteKey)) {
            String text = "Invalid siteKey format ".concat(siteKeyPath);
            // This failure uses a plain Exception, unlike the RecaptchaConfigException of the two
            // earlier checks.
            return Tasks.forException(new Exception(text));
        }
        if (Log.isLoggable("RecaptchaHandler", Log.INFO)) {
            Log.i("RecaptchaHandler",
                    "Successfully obtained site key for tenant ".concat(String.valueOf((String) this.secondary)));
        }
        RecaptchaClients clients = (RecaptchaClients) this.primary;
        AppInstance app = (AppInstance) clients.app;
        app.checkNotDeleted();
        Task<RecaptchaTasksClient> clientTask = Recaptcha.fetchTaskClient((Application) app.context, siteKey);
        String tenant = (String) this.secondary;
        // The config and the tenant's client task are written together under clients.lock, so code
        // that locks on the same object sees both or neither. A null tenant becomes the HashMap's
        // null key.
        synchronized (clients.lock) {
            clients.config = config;
            ((HashMap) clients.clients).put(tenant, clientTask);
            return clientTask;
        }
    }

    /**
     * Kind 18 prints SimpleName{a=1, b=2} from the fields added by addField, with ", " only
     * between entries, so no fields give SimpleName{}. Kind 22 prints the bundle path, library
     * path and function name and ends with " )". Every other kind falls back to Object.toString.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 18:
                StringBuilder sb = new StringBuilder(100);
                sb.append(this.secondary.getClass().getSimpleName());
                sb.append('{');
                ArrayList fields = (ArrayList) this.primary;
                int size = fields.size();
                for (int i = 0; i < size; i++) {
                    sb.append((String) fields.get(i));
                    if (i < size - 1) {
                        sb.append(", ");
                    }
                }
                sb.append('}');
                return sb.toString();
            case 22:
                StringBuilder builder = new StringBuilder("DartCallback( bundle path: ").append((String) this.secondary)
                        .append(", library path: ");
                FlutterCallbackInformation info = (FlutterCallbackInformation) this.primary;
                return TextConcat.join(builder.append(info.callbackLibraryPath).append(", function: "), info.callbackName, " )");
            default:
                return super.toString();
        }
    }

    /**
     * Returns the current indent, which is null once E has turned pretty-printing off.
     */
    @Override
    public String u() {
        return ((io.sentry.vendor.gson.stream.JsonWriter) this.primary).indent;
    }

    /**
     * Walks children from fromIndex toward toIndex, in either direction and excluding toIndex
     * itself. The first child that passes preferredFlags is returned at once; otherwise the result
     * is the last child that passed acceptableFlags, or null. A zero flag set skips that test.
     * Scanning 0 to 3 where only children 0 and 2 pass the acceptable test returns child 2.
     */
    public View findViewInBounds(int fromIndex, int toIndex, int preferredFlags, int acceptableFlags) {
        ChildHelper helper = (ChildHelper) this.primary;
        int parentStart = helper.getParentStart();
        int parentEnd = helper.getParentEnd();
        int step = toIndex > fromIndex ? 1 : -1;
        View acceptable = null;
        for (; fromIndex != toIndex; fromIndex += step) {
            View child = helper.getChildAt(fromIndex);
            int childStart = helper.getChildStart(child);
            int childEnd = helper.getChildEnd(child);
            // flags.flags is overwritten before each test, so the preferred and acceptable checks
            // can share one object with the same edges.
            BoundFlags flags = (BoundFlags) this.secondary;
            flags.parentStart = parentStart;
            flags.parentEnd = parentEnd;
            flags.childStart = childStart;
            flags.childEnd = childEnd;
            if (preferredFlags != 0) {
                flags.flags = preferredFlags;
                if (flags.passes()) {
                    return child;
                }
            }
            if (acceptableFlags != 0) {
                flags.flags = acceptableFlags;
                if (flags.passes()) {
                    acceptable = child;
                }
            }
        }
        return acceptable;
    }

    /**
     * Makes the same first call as releaseAndCheck, then calls d on primary instead of g and
     * returns nothing.
     */
    public void releaseAndDispatch(int viewId) {
        ((io.flutter.plugin.platform.g_2) this.secondary).b(viewId);
        ((io.flutter.plugin.platform.h_2) this.primary).d(viewId);
    }

    /**
     * Looks up a string resource by name in the package captured at construction. getIdentifier
     * returns 0 when no such string exists, and that case returns null rather than throwing.
     * getString("x") with no string named x returns null.
     */
    public String getString(String name) {
        String packageName = (String) this.secondary;
        Resources resources = (Resources) this.primary;
        int identifier = resources.getIdentifier(name, "string", packageName);
        if (identifier == 0) {
            return null;
        }
        return resources.getString(identifier);
    }

    /**
     * Stores a name to be written just before the next value. It throws on a null name, on a
     * second y call before a value has consumed the first name, and when the writer has no open
     * scope.
     */
    @Override
    public ObjectWriter y(String name) {
        io.sentry.vendor.gson.stream.JsonWriter writer = (io.sentry.vendor.gson.stream.JsonWriter) this.primary;
        if (name == null) {
            throw new NullPointerException("name == null");
        }
        if (writer.deferredName != null) {
            throw new IllegalStateException();
        }
        if (writer.stackSize == 0) {
            throw new IllegalStateException("JsonWriter is closed.");
        }
        writer.deferredName = name;
        return this;
    }

    /**
     * Writes the unquoted literal true or false after any pending name. Unlike s, it cannot
     * receive null.
     */
    @Override
    public ObjectWriter z(boolean value) {
        try {
            io.sentry.vendor.gson.stream.JsonWriter writer = (io.sentry.vendor.gson.stream.JsonWriter) this.primary;
            writer.writeDeferredName();
            writer.beforeValue();
            String text = value ? "true" : "false";
            writer.out.write(text);
            return this;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The error path matching j. Kinds 7 and 9 turn the error string into a Status for the
     * callback in primary, and kind 8 for the callback in secondary, because kind 8 keeps its
     * request in primary. Every other kind hands the raw string to the j0_2 in secondary.
     */
    @Override
    public void zza(String error) {
        switch (this.kind) {
            case 7:
                {
                    Status status = StatusCodes.toStatus(error);
                    ((F0_2) this.primary).q(status);
                    return;
                }
            case 8:
                {
                    Status status = StatusCodes.toStatus(error);
                    ((F0_2) this.secondary).q(status);
                    return;
                }
            case 9:
                {
                    Status status = StatusCodes.toStatus(error);
                    ((F0_2) this.primary).q(status);
                    return;
                }
            default:
                ((j0_2) this.secondary).zza(error);
                return;
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is. The
        // declared RuntimeException return type lets callers write throw sneakyThrow(e), and the
        // method never returns normally.
        throw (T) thrown;
    }
}
